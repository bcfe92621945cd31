package com.galtedor.bikinigirlphotoshoot.view;

import android.graphics.Bitmap;

/**
 * One entry of the view's layer list: its position and a thumbnail.
 */
public class Layer {

	private int position;
	private Bitmap thumb;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setThumb(Bitmap thumb) {
		this.thumb = thumb;
	}
}
