/*
 * Stand-in for Google Mobile Ads (not served here, and an ad service is not rebuilt): it serves no
 * ad. Every load is answered with onAdFailedToLoad later on the main looper, never inside the call.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements AdRequest.AdListenerSource {
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	/** No ad is served, so the unit is not kept. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	@Override
	public AdListener getAdListener() {
		return adListener;
	}

	public void loadAd(AdRequest request) {
		AdRequest.answerNoFill(this);
	}

	/** No ad is ever filled. */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
