/*
 * Each event first refreshes the shared PointInfo. ACTION_DOWN picks the object through the
 * listener and records the gesture start; moves rebuild a PositionAndScale from that start plus
 * the midpoint's travel; up or cancel drops the selection. The listener owns the objects, while
 * this class keeps only the selected one, the start snapshot and the last tap for double-tap
 * checks. A change in finger count restarts the gesture so the object does not jump.
 */
package com.galtedor.bikinigirlphotoshoot.view;

import android.view.MotionEvent;

/**
 * Turns touch events into moves of the object under the finger: one finger drags it, two fingers
 * scale and rotate it as the listener's mode flags allow, and a double tap on it is reported as a
 * long click.
 */
public class CustomTouch {

	/**
	 * A second down on the same object within 300 ms and within 30 pixels on each axis counts as a
	 * double tap.
	 */
	private static final long DOUBLE_TAP_TIME = 300;
	private static final float DOUBLE_TAP_SLOP = 30;
	/**
	 * A span of 10 pixels or less is not used as a scale base, so fingers nearly on top of each
	 * other cannot blow up the ratio.
	 */
	private static final float MIN_SPAN = 10;

	private CommonListener listener;
	private PointInfo currentPoint = new PointInfo();
	/**
	 * Two reusable snapshots: the object's state when the gesture started, and the state handed to
	 * the listener on each move.
	 */
	private ImageObject.PositionAndScale startPosAndScale = new ImageObject.PositionAndScale();
	private ImageObject.PositionAndScale newPosAndScale = new ImageObject.PositionAndScale();
	private Object selectedObject;
	private int gesturePoints;
	private float startX, startY, startSpan, startSpanX, startSpanY, startAngle;
	private Object lastTapObject;
	private long lastTapTime;
	private float lastTapX, lastTapY;

	public CustomTouch(CommonListener listener) {
		this.listener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		currentPoint.set(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			selectedObject = listener.getDraggableObjectAtPoint(currentPoint);
			listener.selectObject(selectedObject, currentPoint);
			// Example: a tap at (100, 100) at time 1000, then another at (110, 95) at 1250 on the
			// same object. 250 <= 300 and both offsets are <= 30, so it is reported as a long
			// click.
			if (selectedObject != null && selectedObject == lastTapObject
					&& event.getEventTime() - lastTapTime <= DOUBLE_TAP_TIME
					&& Math.abs(currentPoint.getX() - lastTapX) <= DOUBLE_TAP_SLOP
					&& Math.abs(currentPoint.getY() - lastTapY) <= DOUBLE_TAP_SLOP) {
				// Clearing the last tap means a third quick tap starts a new pair instead of
				// firing again.
				lastTapObject = null;
				listener.onLongClick(selectedObject, currentPoint);
				// Returning before startGesture means no drag starts from this down.
				return true;
			}
			// Recorded even when no object is hit; a null object never matches, because the check
			// needs a non-null selection.
			lastTapObject = selectedObject;
			lastTapTime = event.getEventTime();
			lastTapX = currentPoint.getX();
			lastTapY = currentPoint.getY();
			startGesture();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			selectedObject = null;
			listener.selectObject(null, currentPoint);
		} else if (selectedObject != null) {
			// This branch is reached on pointer down or up. The count changed, so the start is
			// taken again from the current points and the object's present state, and the
			// midpoint's sudden shift does not show as a jump.
			if (currentPoint.getNumTouchPoints() != gesturePoints) {
				startGesture();
			} else if (action == MotionEvent.ACTION_MOVE) {
				moveSelected();
			}
		}
		// Reports the event as handled only while an object is held, so touches on empty space are
		// left unconsumed.
		return selectedObject != null;
	}

	/**
	 * Remembers where the gesture starts, so later points move the object relative to it.
	 */
	private void startGesture() {
		// Does nothing when the down hit nothing; later moves are ignored too, since onTouchEvent
		// checks selectedObject.
		if (selectedObject == null) {
			return;
		}
		gesturePoints = currentPoint.getNumTouchPoints();
		listener.getPositionAndScale(selectedObject, startPosAndScale);
		startX = currentPoint.getX();
		startY = currentPoint.getY();
		startSpanX = currentPoint.getSpanX();
		startSpanY = currentPoint.getSpanY();
		startSpan = currentPoint.getSpan();
		startAngle = currentPoint.getAngle();
	}

	private void moveSelected() {
		ImageObject.PositionAndScale start = startPosAndScale;
		float scale = start.getScale();
		float scaleX = start.getScaleX();
		float scaleY = start.getScaleY();
		float angle = start.getAngle();
		// With one finger, scale, scaleX, scaleY and angle keep their start values, and only the
		// centre moves.
		if (gesturePoints > 1) {
			if (startSpan > MIN_SPAN) {
				// Example: fingers start 100 apart at scale 1.5 and are now 150 apart, so scale
				// becomes 1.5 * 150 / 100 = 2.25.
				scale *= currentPoint.getSpan() / startSpan;
			}
			if (Math.abs(startSpanX) > MIN_SPAN) {
				// abs keeps the ratio positive when the fingers cross over along that axis.
				scaleX *= Math.abs(currentPoint.getSpanX() / startSpanX);
			}
			if (Math.abs(startSpanY) > MIN_SPAN) {
				scaleY *= Math.abs(currentPoint.getSpanY() / startSpanY);
			}
			// Angles come from atan2 in radians, the unit ImageObject stores.
			angle += currentPoint.getAngle() - startAngle;
		}
		// The update flags are copied from the start state, so what the listener allows a gesture
		// to change holds for every move. The new centre is the start centre plus how far the
		// midpoint has moved.
		newPosAndScale.set(start.getXOff() + currentPoint.getX() - startX,
				start.getYOff() + currentPoint.getY() - startY, start.isUpdateScale(), scale,
				start.isUpdateScaleXY(), scaleX, scaleY, start.isUpdateAngle(), angle);
		listener.setPositionAndScale(selectedObject, newPosAndScale, currentPoint);
	}

	/**
	 * What the view that owns the objects answers for a gesture.
	 */
	public interface CommonListener {
		Object getDraggableObjectAtPoint(PointInfo touchPoint);

		void selectObject(Object obj, PointInfo touchPoint);

		void getPositionAndScale(Object obj, ImageObject.PositionAndScale objPosAndScaleOut);

		boolean setPositionAndScale(Object obj, ImageObject.PositionAndScale newObjPosAndScale, PointInfo touchPoint);

		void onLongClick(Object obj, PointInfo touchPoint);
	}

	/**
	 * The first two touch points of an event; getX/getY give their midpoint.
	 */
	public static class PointInfo {
		private int numPoints;
		private float[] xs = new float[2];
		private float[] ys = new float[2];
		private float[] pressures = new float[2];
		private boolean isDown;

		/**
		 * Only the first two pointers are kept; a third finger is ignored.
		 */
		void set(MotionEvent event) {
			int action = event.getActionMasked();
			numPoints = Math.min(event.getPointerCount(), 2);
			for (int i = 0; i < numPoints; i++) {
				xs[i] = event.getX(i);
				ys[i] = event.getY(i);
				pressures[i] = event.getPressure(i);
			}
			isDown = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
			// On pointer up the event still lists the lifted finger. When that finger was slot 0,
			// the remaining one moves into slot 0, and the count drops to 1 so getX and getY
			// follow the finger that stays.
			if (action == MotionEvent.ACTION_POINTER_UP && numPoints == 2) {
				// the lifted finger no longer counts
				int up = event.getActionIndex();
				if (up == 0) {
					xs[0] = xs[1];
					ys[0] = ys[1];
					pressures[0] = pressures[1];
				}
				numPoints = 1;
			}
		}

		/**
		 * Copies the arrays, so the copy does not change when this PointInfo is refilled by the
		 * next event.
		 */
		public void set(PointInfo other) {
			numPoints = other.numPoints;
			xs = other.xs.clone();
			ys = other.ys.clone();
			pressures = other.pressures.clone();
			isDown = other.isDown;
		}

		public boolean isDown() {
			return isDown;
		}

		public int getNumTouchPoints() {
			return numPoints;
		}

		/**
		 * Returns the live arrays, which set(MotionEvent) overwrites in place.
		 */
		public float[] getXs() {
			return xs;
		}

		public float[] getYs() {
			return ys;
		}

		public float[] getPressures() {
			return pressures;
		}

		public float getX() {
			return numPoints > 1 ? (xs[0] + xs[1]) / 2 : xs[0];
		}

		public float getY() {
			return numPoints > 1 ? (ys[0] + ys[1]) / 2 : ys[0];
		}

		/**
		 * Signed, second finger minus first, and 0 with one finger, so span and angle are also 0
		 * then.
		 */
		float getSpanX() {
			return numPoints > 1 ? xs[1] - xs[0] : 0;
		}

		float getSpanY() {
			return numPoints > 1 ? ys[1] - ys[0] : 0;
		}

		float getSpan() {
			return (float) Math.hypot(getSpanX(), getSpanY());
		}

		/**
		 * The angle of the line from the first finger to the second, in radians in -pi..pi.
		 */
		float getAngle() {
			return (float) Math.atan2(getSpanY(), getSpanX());
		}
	}
}
