/*
 * Manages AdMob ads for the app: one shared interstitial, plus banner and native banners added
 * into layouts the caller supplies. getInstance builds the singleton, which becomes the
 * interstitial's listener and starts its first load. showIntreistal displays the interstitial once
 * it is loaded, and closing it triggers the next load. A failed interstitial load drops both the
 * singleton and the interstitial, so the next getInstance call starts over with a fresh instance
 * and request. The two banner methods stand apart: each creates its own view, requests an ad, then
 * either shows the parent or removes the view.
 */
package com.galtedor.bikinigirlphotoshoot.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.galtedor.bikinigirlphotoshoot.R;

public class AdHelper extends AdListener{

	/**
	 * Shared singleton; onAdFailedToLoad resets it to null so that a later getInstance call
	 * rebuilds it.
	 */
	private static AdHelper adsHelper;
	private static InterstitialAd mInterstitialAd;
	/**
	 * Stops show() from being called again while an interstitial is on screen; it is cleared on
	 * close or on a failed load.
	 */
	private boolean isShowingIntAds = false;
	
	/**
	 * When true, banner requests register the emulator and DEVICE_ID as test devices.
	 */
	private static final boolean isForTesting = false;
	private static final String DEVICE_ID = "YOUR_TEST_DEVICE_ID";

	private AdHelper(Context context) {

		mInterstitialAd = new InterstitialAd(context);

		mInterstitialAd.setAdUnitId(context.getResources().getString(
				R.string.ad_mob_id_interstial));

		// The helper itself receives the interstitial's callbacks, so onAdClosed and
		// onAdFailedToLoad below drive the reload cycle.
		mInterstitialAd.setAdListener(this);
	}

	public static AdHelper getInstance(Context context) {
		if (adsHelper == null) {
			adsHelper = new AdHelper(context);
			// The first load starts only when the singleton is created; later loads come from
			// onAdClosed.
			requestNewInterstitial();
		}
		return adsHelper;
	}

	private static void requestNewInterstitial() {

		AdRequest adRequest = new AdRequest.Builder().build();

			mInterstitialAd.loadAd(adRequest);
			Log.e("ad", "start loading ad");
			
	}

	public void showIntreistal(Context context) {
		
			// Does nothing if no ad has loaded yet or if the instance was cleared after a failed
			// load, and the caller gets no signal either way.
			if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
				if(!isShowingIntAds)
				{
					mInterstitialAd.show();
					isShowingIntAds = true;
					Log.e("ad", "ad showing");
				}
			}
	}
	
	@Override
	public void onAdClosed() {
		// Clearing the flag and requesting the next ad here lets the following showIntreistal call
		// show a fresh interstitial.
		isShowingIntAds = false;
		requestNewInterstitial();
		super.onAdClosed();
	}
	
	@Override
	public void onAdOpened() {
		Log.e("ad", "on ad open");
		super.onAdOpened();
	}
	
	@Override
	public void onAdLoaded() {
		Log.e("ad", "on ad loaded");
		super.onAdLoaded();
	}
	
		
	@Override
	public void onAdFailedToLoad(int errorCode) {
		// With both statics null, getInstance will create a new InterstitialAd and request again;
		// an AdHelper reference held from before finds mInterstitialAd null and skips showing.
		adsHelper = null;
		mInterstitialAd = null;
		isShowingIntAds = false;
		Log.e("ad", "on ad failed");
		super.onAdFailedToLoad(errorCode);
	}
	
	public static void showBannerAds(final Context context,final View parent)
	{
		final AdView mAdView = new AdView(context);
        mAdView.setAdUnitId(context.getResources().getString(R.string.ad_mob_id_banner));
        mAdView.setAdSize(AdSize.SMART_BANNER);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.MATCH_PARENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
        ((ViewGroup) parent).addView(mAdView,params);
        AdRequest adRequest = null;
        if(isForTesting)
        {
        	adRequest = new AdRequest.Builder()
        							 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        							 .addTestDevice(DEVICE_ID)
        						     .build();
        }else
        {
        	adRequest = new AdRequest.Builder()
             				 		 .build();
        }
        
        mAdView.loadAd(adRequest);
        // The listener is attached right after loadAd; on success the parent is made visible, and
        // on failure the banner view is removed again.
        mAdView.setAdListener(new AdListener() {
        	
        	@Override
        	public void onAdLoaded() {
        		parent.setVisibility(View.VISIBLE);
        		super.onAdLoaded();
        	}
        	
			@Override
			public void onAdFailedToLoad(int errorCode) {				
					((ViewGroup) parent).removeView(mAdView);
				super.onAdFailedToLoad(errorCode);
			}
		});
	}
	
	public void showNativeBanner(final Context context, final LinearLayout parent){
		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = vi.inflate(R.layout.native_banner_ads_320_x_150_style_2, null);
		final NativeExpressAdView mAdView = (NativeExpressAdView)view.findViewById(R.id.adView);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// The inflated layout must contain a NativeExpressAdView with id adView, otherwise the
		// cast or the loadAd call fails.
		parent.addView(view, params);
		
		AdRequest adRequest = null;
        if(isForTesting)
        {
        	adRequest = new AdRequest.Builder()
        							 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        							 .addTestDevice(DEVICE_ID)
        						     .build();
        }else
        {
        	adRequest = new AdRequest.Builder()
             				 		 .build();
        }
        mAdView.loadAd(adRequest);
        
       mAdView.setAdListener(new AdListener() {
        	@Override
        	public void onAdLoaded() {
				parent.setVisibility(View.VISIBLE);	        		        		
        		super.onAdLoaded();
        	}
        	@Override
        	public void onAdFailedToLoad(int errorCode) {
				// On failure the whole parent is hidden with GONE so that no empty space is left.
				parent.removeView(mAdView);
        		parent.setVisibility(View.GONE);
        		super.onAdFailedToLoad(errorCode);
        	}
		});
	}
	
}
