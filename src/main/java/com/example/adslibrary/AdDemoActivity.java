/*
 * Demo screen that starts fetching end-wall ads as soon as it is created, then hands the back
 * press to AdWall.
 */
package com.example.adslibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

public class AdDemoActivity extends Activity{

private AdWall adwall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_demo);
	adwall = new AdWall();
	
	adwall.loadEndWallAds(AdDemoActivity.this, "http://ads.example/webController/page_details_on_json/3",
			"Try our new attractive apps", Color.parseColor("#3F51B5"), //setting primary color 
			Color.parseColor("#d05548"), //setting background color
			Color.WHITE); // setting Text color
	}

	@Override
	public void onBackPressed() {
		// super is not called: AdWall either shows its dialog or finishes this activity itself.
		adwall.showEndwallAdDialog(AdDemoActivity.this);
		
	}
}
