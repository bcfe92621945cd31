/*
 * Stand-in for Google Mobile Ads (not served here, and an ad service is not rebuilt): it serves no
 * ad. Every load is answered with onAdFailedToLoad later on the main looper, never inside the call.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
