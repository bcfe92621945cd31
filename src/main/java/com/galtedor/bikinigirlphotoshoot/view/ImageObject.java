/*
 * setPos clamps the scales and reports a change, draw applies the stored transform to the canvas,
 * and containsPoint undoes it to hit-test, so all three agree on where the bitmap sits.
 * PositionAndScale carries a gesture's proposed state in, with flags that pick which of its fields
 * setPos takes. The bitmap is drawn at its own pixel size times the scales.
 */
package com.galtedor.bikinigirlphotoshoot.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A bitmap on the PhotoSorterView, placed by its centre, its x and y scale and its angle (radians).
 */
public class ImageObject {

	private static final float MIN_SCALE = 0.1f;
	private static final float MAX_SCALE = 10.0f;

	private Bitmap bitmap;
	private boolean isSticker;
	private int position;
	/**
	 * Scales start at 1, and the centre and angle at 0, until load or setPos places the object.
	 */
	private float centerX, centerY, scaleX = 1, scaleY = 1, angle;

	/**
	 * res is not used; only the bitmap is kept.
	 */
	public ImageObject(Bitmap bitmap, Resources res) {
		this.bitmap = bitmap;
	}

	/**
	 * Places the bitmap's top-left corner at position [x, y] at scale 1 and no rotation.
	 */
	public void load(Resources res, int[] position) {
		// Example: a 200x100 bitmap at position [10, 20] gets its centre at (110, 70).
		setPos(position[0] + bitmap.getWidth() / 2.0f, position[1] + bitmap.getHeight() / 2.0f, 1, 1, 0);
	}

	/**
	 * Takes the new position; the scale is kept inside MIN_SCALE..MAX_SCALE. Returns whether the
	 * object moved.
	 */
	public boolean setPos(PositionAndScale newPos) {
		// The per-axis scales take precedence over the uniform scale, and with neither flag set
		// the current scale is kept. Example: updateScale alone with scale 2 sets both axes to 2.
		float newScaleX = newPos.isUpdateScaleXY() ? newPos.getScaleX() : newPos.isUpdateScale() ? newPos.getScale() : scaleX;
		float newScaleY = newPos.isUpdateScaleXY() ? newPos.getScaleY() : newPos.isUpdateScale() ? newPos.getScale() : scaleY;
		// The offset is always taken as the new centre; only scale and angle have flags.
		return setPos(newPos.getXOff(), newPos.getYOff(), newScaleX, newScaleY,
				newPos.isUpdateAngle() ? newPos.getAngle() : angle);
	}

	protected boolean setPos(float centerX, float centerY, float scaleX, float scaleY, float angle) {
		// Example: a pinch asking for scale 15 is stored as 10, and one asking for 0.05 is stored
		// as 0.1.
		scaleX = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scaleX));
		scaleY = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scaleY));
		// Compared after clamping, so pushing past a limit again reports no move.
		boolean moved = centerX != this.centerX || centerY != this.centerY || scaleX != this.scaleX
				|| scaleY != this.scaleY || angle != this.angle;
		this.centerX = centerX;
		this.centerY = centerY;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.angle = angle;
		return moved;
	}

	public void draw(Canvas canvas) {
		canvas.save();
		// Translate, rotate, then scale: the bitmap is scaled about its centre, turned, then
		// moved, which is the transform containsPoint inverts.
		canvas.translate(centerX, centerY);
		canvas.rotate((float) Math.toDegrees(angle));
		canvas.scale(scaleX, scaleY);
		canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2.0f, -bitmap.getHeight() / 2.0f, null);
		canvas.restore();
	}

	/**
	 * Whether the point lies on the scaled and rotated bitmap.
	 */
	public boolean containsPoint(float x, float y) {
		double dx = x - centerX;
		double dy = y - centerY;
		// Rotates the offset from the centre by -angle into the bitmap's unrotated frame. Example:
		// with angle pi/2, a point 10 to the right of the centre gives localX 0 and localY -10.
		double localX = dx * Math.cos(-angle) - dy * Math.sin(-angle);
		double localY = dx * Math.sin(-angle) + dy * Math.cos(-angle);
		// The bounds are half the scaled size on each axis, and points on the edges count as
		// inside.
		return Math.abs(localX) <= bitmap.getWidth() * scaleX / 2
				&& Math.abs(localY) <= bitmap.getHeight() * scaleY / 2;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public boolean isSticker() {
		return isSticker;
	}

	public void setSticker(boolean isSticker) {
		this.isSticker = isSticker;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getAngle() {
		return angle;
	}

	/**
	 * A position, scale and angle, with flags telling which of them a gesture may change.
	 */
	public static class PositionAndScale {
		/**
		 * xOff and yOff hold the new centre itself, not a shift from it.
		 */
		private float xOff, yOff, scale, scaleX, scaleY, angle;
		private boolean updateScale, updateScaleXY, updateAngle;

		public void set(float xOff, float yOff, boolean updateScale, float scale,
				boolean updateScaleXY, float scaleX, float scaleY, boolean updateAngle, float angle) {
			this.xOff = xOff;
			this.yOff = yOff;
			this.updateScale = updateScale;
			this.scale = scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}

		public float getXOff() {
			return xOff;
		}

		public float getYOff() {
			return yOff;
		}

		public float getScale() {
			return scale;
		}

		public float getScaleX() {
			return scaleX;
		}

		public float getScaleY() {
			return scaleY;
		}

		public float getAngle() {
			return angle;
		}

		public boolean isUpdateScale() {
			return updateScale;
		}

		public boolean isUpdateScaleXY() {
			return updateScaleXY;
		}

		public boolean isUpdateAngle() {
			return updateAngle;
		}
	}
}
