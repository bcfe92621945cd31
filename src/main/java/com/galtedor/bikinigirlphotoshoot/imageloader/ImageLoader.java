package com.galtedor.bikinigirlphotoshoot.imageloader;

import android.content.Context;

/**
 * Loads menu thumbnails of one fixed size.
 */
public class ImageLoader {

	private Context context;
	private int width;
	private int height;

	public ImageLoader(Context context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
	}
}
