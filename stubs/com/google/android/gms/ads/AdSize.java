/*
 * Stand-in for Google Mobile Ads (not served here, and an ad service is not rebuilt): it serves no
 * ad. Every load is answered with onAdFailedToLoad later on the main looper, never inside the call.
 */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
