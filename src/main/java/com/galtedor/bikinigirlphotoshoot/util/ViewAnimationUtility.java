/*
 * Applies custom transition animations when activities open or close, and runs a given animation
 * resource on a view.
 */
package com.galtedor.bikinigirlphotoshoot.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galtedor.bikinigirlphotoshoot.R;

public class ViewAnimationUtility {
	
	public static void activityOpenAnim(Activity activity)
	{
		// overridePendingTransition only affects a transition when it is called right after
		// startActivity or finish.
		activity.overridePendingTransition(R.anim.activity_open_translate,
				   						   R.anim.activity_close_scale);
	}
	
	public static void activityCloseAnim(Activity activity)
	{
		// Skipped at API level 11 and below, where the default transition stays in place.
		if(Build.VERSION.SDK_INT > 11)
			activity.overridePendingTransition (R.anim.activity_open_scale,
											 		R.anim.activity_close_translate);
	}
	
	public static void viewScrollDownAnim(Context context, View view, int animationID, Animation.AnimationListener listener){
		Animation scaleAnim = AnimationUtils.loadAnimation(context, animationID);
		// The listener is attached before the animation starts, so its onAnimationStart callback
		// also fires.
		scaleAnim.setAnimationListener(listener);
		view.startAnimation(scaleAnim);
	}
}
