/*
 * The activity, bitmap and file name are fixed at construction. execute runs the save on a
 * background thread, and onPostExecute, back on the main thread, shows one of two toasts depending
 * on the result.
 */
package com.galtedor.bikinigirlphotoshoot.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Writes the picture through BitmapSaveUtil off the main thread, then tells the user the result.
 */
public class SaveImageAsync extends AsyncTask<Void, Void, Boolean> {

	private Activity activity;
	private Bitmap bitmap;
	private String fileName;

	public SaveImageAsync(Activity activity, Bitmap bitmap, String fileName) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.fileName = fileName;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// The bitmap's own width and height are passed, so the image is saved at the size it
		// already has.
		return BitmapSaveUtil.saveImage(bitmap, bitmap.getWidth(), bitmap.getHeight(), fileName);
	}

	@Override
	protected void onPostExecute(Boolean saved) {
		Toast.makeText(activity, saved ? "Image saved in " + BitmapSaveUtil.getFolederPath(activity)
				: "Image could not be saved", Toast.LENGTH_SHORT).show();
	}
}
