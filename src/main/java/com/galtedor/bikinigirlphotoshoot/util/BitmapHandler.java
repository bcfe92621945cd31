/*
 * Static slots that hold the current photo, its thumbnail and its source Uri across screens.
 */
package com.galtedor.bikinigirlphotoshoot.util;

import android.graphics.Bitmap;
import android.net.Uri;

public class BitmapHandler {
	
	public static Bitmap bitmapPhoto;
	public static Bitmap bitmapThumbnail;
	public static Uri imageUri;
}
