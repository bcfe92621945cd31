package com.galtedor.bikinigirlphotoshoot.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A text bitmap on the PhotoSorterView, placed by the rectangle it should fill.
 */
public class TextObject extends ImageObject {

	public TextObject(Bitmap bitmap, Resources res) {
		super(bitmap, res);
	}

	/**
	 * Centres the text in the rectangle, scaled to width x height.
	 */
	public void load(Resources res, float width, float height, RectF position) {
		setPos(position.centerX(), position.centerY(), width / getBitmap().getWidth(),
				height / getBitmap().getHeight(), 0);
	}
}
