/*
 * Stand-in for Google Mobile Ads (not served here, and an ad service is not rebuilt): it serves no
 * ad. Every load is answered with onAdFailedToLoad later on the main looper, never inside the call.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements AdRequest.AdListenerSource {
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad is served, so the unit is not kept. */
	public void setAdUnitId(String adUnitId) {
	}

	/** No ad is served, so the size is not kept. */
	public void setAdSize(AdSize adSize) {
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
}
