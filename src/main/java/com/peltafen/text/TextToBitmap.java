package com.peltafen.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class TextToBitmap {

	/*
	 * input TextInfo : output Bitmap Object
	 */
	public static Bitmap getBitmapFromTextInfo(Context context,TextInfo textInfo) {
		Paint textPaint = new Paint();
		// The text is drawn at twice the stored size. The bitmap is 1.5 times that tall with the
		// baseline at half height, so size 30 gives paint size 60, height 90 and baseline 45.
		textPaint.setTextSize(textInfo.getTextSize() * 2);
		textPaint.setColor(textInfo.getTextColor());
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);
		if (textInfo.getFontPath() != null) {
			textPaint.setTypeface(SystemFontManager.getTypeFace(context, textInfo.getFontPath()));
		}
		float textWidth = textPaint.measureText(textInfo.getText());
		// a bitmap needs a width and height of at least one pixel, even for empty text or size 0
		Bitmap image = Bitmap.createBitmap(Math.max(1, (int) textWidth),
				Math.max(1, (int) (textPaint.getTextSize() * 1.5f)), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);

		canvas.drawText(textInfo.getText(), 0, canvas.getHeight() / 2,
				textPaint);

		return image;
	}
}
