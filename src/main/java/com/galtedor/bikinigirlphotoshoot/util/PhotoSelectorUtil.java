/*
 * Opens the polypicker image picker for a result; the chosen images return to the caller's
 * onActivityResult under the given request code.
 */
package com.galtedor.bikinigirlphotoshoot.util;

import android.app.Activity;
import android.content.Intent;

import nl.changer.polypicker.ImagePickerActivity;

public class PhotoSelectorUtil {
	
	public static void selectMultipleImages(Activity context,int requestCode)
	{
		Intent intent = new Intent(context, ImagePickerActivity.class);
		context.startActivityForResult(intent, requestCode);
	}
	
	public static void selectNNumberOfNImages(Activity activity,int N,int requestCode)
	{
		Intent intent = new Intent(activity, ImagePickerActivity.class);
		intent.putExtra("nl.changer.polypicker.extra.selection_limit", N);
		// Multiple selection is flagged only when more than one image is allowed: N=1 gives false
		// and N=3 gives true.
		intent.putExtra("ismultipleselectio", (N > 1));
		activity.startActivityForResult(intent, requestCode);
	}
}
