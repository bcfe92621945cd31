/*
 * The colour is held as an HSV triple plus a separate alpha. Each touch listener writes its part
 * of that state and calls updateViews, and getColor joins the parts both when the views refresh
 * and when OK is pressed. The dialog is fully built in the constructor; show only displays it.
 * Both the Cancel button and cancelling the dialog reach onCancel.
 */
package com.galtedor.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.galtedor.bikinigirlphotoshoot.R;

/**
 * A colour picker dialog: touch the square for saturation and value, the bar for hue and, when
 * asked for, the checkered bar for alpha. It shows the old and the new colour; OK hands the new
 * colour on, Cancel (or back) hands on nothing.
 */
public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onCancel(AmbilWarnaDialog dialog);

		void onOk(AmbilWarnaDialog dialog, int color);
	}

	private final AlertDialog dialog;
	private final boolean supportsAlpha;
	private final View viewSatVal;
	private final View viewNewColor;
	private final View viewAlphaOverlay;
	/**
	 * Hue in 0..360, saturation and value in 0..1, as Color.colorToHSV fills them.
	 */
	private final float[] currentColorHsv = new float[3];
	private int alpha;

	public AmbilWarnaDialog(Context context, int color, OnAmbilWarnaListener listener) {
		this(context, color, false, listener);
	}

	public AmbilWarnaDialog(Context context, int color, boolean supportsAlpha,
			final OnAmbilWarnaListener listener) {
		this.supportsAlpha = supportsAlpha;
		if (!supportsAlpha) {
			// Without alpha support the colour is forced opaque, so both the old-colour swatch and
			// alpha start at 255.
			color = color | 0xff000000;
		}
		Color.colorToHSV(color, currentColorHsv);
		alpha = Color.alpha(color);

		View view = LayoutInflater.from(context).inflate(R.layout.ambilwarna_dialog, null);
		viewSatVal = view.findViewById(R.id.ambilwarna_viewSatBri);
		viewNewColor = view.findViewById(R.id.ambilwarna_newColor);
		viewAlphaOverlay = view.findViewById(R.id.ambilwarna_overlay);
		// The old swatch is set once and never updated, so it keeps showing the starting colour.
		view.findViewById(R.id.ambilwarna_oldColor).setBackgroundColor(color);
		View viewAlphaCheckered = view.findViewById(R.id.ambilwarna_alphaCheckered);
		viewAlphaCheckered.setVisibility(supportsAlpha ? View.VISIBLE : View.GONE);
		updateViews();

		view.findViewById(R.id.ambilwarna_viewHue).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Example: a touch 50 px down a 200 px bar gives hue 360 * 0.25 = 90.
				currentColorHsv[0] = 360f * fraction(event.getY(), v.getHeight());
				updateViews();
				return true;
			}
		});
		viewSatVal.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				currentColorHsv[1] = fraction(event.getX(), v.getWidth());
				// Left to right runs saturation from 0 to 1, and top to bottom runs value from 1
				// to 0.
				currentColorHsv[2] = 1f - fraction(event.getY(), v.getHeight());
				updateViews();
				return true;
			}
		});
		viewAlphaCheckered.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top of the bar is opaque: y 0 gives 255, and the bottom gives 0.
				alpha = Math.round(255 * (1f - fraction(event.getY(), v.getHeight())));
				updateViews();
				return true;
			}
		});

		dialog = new AlertDialog.Builder(context)
				.setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onOk(AmbilWarnaDialog.this, getColor());
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				})
				.create();
	}

	/**
	 * Clamps a touch to 0..1, since moves can run past the view's edge. A view with size 0 gives 0
	 * instead of an infinite or undefined ratio.
	 */
	private static float fraction(float position, int size) {
		return size <= 0 ? 0 : Math.max(0f, Math.min(1f, position / size));
	}

	private int getColor() {
		int opaque = Color.HSVToColor(currentColorHsv);
		// Example: alpha 128 and opaque red 0xffff0000 give 0x80ff0000.
		return supportsAlpha ? (alpha << 24) | (opaque & 0x00ffffff) : opaque;
	}

	private void updateViews() {
		// The square shows only the hue at full saturation and value, so it changes with the hue
		// bar but not with its own touches.
		viewSatVal.setBackgroundColor(Color.HSVToColor(new float[] { currentColorHsv[0], 1f, 1f }));
		viewNewColor.setBackgroundColor(getColor());
		// The overlay on the checkered bar gets the full colour, alpha included.
		viewAlphaOverlay.setBackgroundColor(getColor());
	}

	public void show() {
		dialog.show();
	}
}
