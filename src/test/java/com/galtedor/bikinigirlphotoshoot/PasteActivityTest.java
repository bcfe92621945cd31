/*
 * Drives the compose screen directly, with a photo placed in BitmapHandler before the activity is
 * built, using clicks and synthetic touch events on PhotoSorterView. Most checks render the whole
 * picture through getBitmapForSave and compare single pixels with a per-channel tolerance, while
 * others inspect the view's image list and layers. The tests cover the overlay bar, the background
 * swatches, drag and pinch, drawing with undo and redo, the colour picker, erasing, deleting a
 * sticker by double tap, and the menu notch. Dialogs and posted work are settled by idling the
 * main looper before asserting.
 */
package com.galtedor.bikinigirlphotoshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galtedor.bikinigirlphotoshoot.util.BitmapHandler;
import com.galtedor.bikinigirlphotoshoot.view.ImageObject;
import com.galtedor.bikinigirlphotoshoot.view.Layer;
import com.galtedor.bikinigirlphotoshoot.view.PhotoSorterView;
import com.peltafen.text.TextInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** The compose screen by hand. The photo is 200x150 blue, top-left at (60, 160). */
@RunWith(RobolectricTestRunner.class)
public class PasteActivityTest {

	private PasteActivity activity;
	private PhotoSorterView view;

	@Before
	public void setUp() {
		Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		// Set before buildActivity so that setup places this photo on the canvas.
		BitmapHandler.bitmapPhoto = photo;
		activity = Robolectric.buildActivity(PasteActivity.class, new Intent()).setup().get();
		view = activity.findViewById(R.id.photoshortorview);
	}

	/**
	 * Renders the full composition again on each call, so a pixel reflects background, overlay,
	 * photo and drawing as they stand.
	 */
	private int pixel(int x, int y) {
		return view.getBitmapForSave().getPixel(x, y);
	}

	/**
	 * Alpha is ignored and each of red, green and blue may differ by less than 20. For example,
	 * expected 0x2196f3 against 0x2a90ee passes, since the differences 9, 6 and 5 are all below
	 * 20.
	 */
	private static void assertColor(int expected, int actual) {
		assertTrue(String.format("expected %08x, was %08x", expected, actual),
				Math.abs(Color.red(expected) - Color.red(actual)) < 20
						&& Math.abs(Color.green(expected) - Color.green(actual)) < 20
						&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 20);
	}

	/**
	 * One finger goes down, moves to the midpoint, then to the end, and lifts, 10 ms apart. All
	 * four events share down time t, so the view sees them as a single gesture.
	 */
	private void stroke(float fromX, float fromY, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	/**
	 * Builds a two-pointer event with ids 0 and 1 and pressure 1 on both. For POINTER_DOWN and
	 * POINTER_UP, the caller must already have shifted the pointer index into the action.
	 */
	private static MotionEvent twoFingers(long t, int action, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		properties[1].id = 1;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		coords[0].x = x0;
		coords[0].y = y0;
		coords[1].x = x1;
		coords[1].y = y1;
		coords[0].pressure = coords[1].pressure = 1;
		return MotionEvent.obtain(t, t, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * The photo is the first image the view holds; stickers added later come after it.
	 */
	private ImageObject photoObject() {
		return (ImageObject) view.getImages().get(0);
	}

	@Test
	public void overlayBarChangesTheOverlay() {
		ViewGroup bar = activity.findViewById(R.id.linearLayout_effects);
		// Each overlay entry is a group whose first child is the clickable thumbnail.
		assertEquals(11, bar.getChildCount());
		assertColor(Color.rgb(33, 150, 243), pixel(160, 300)); // bikini3 at the start
		((ViewGroup) bar.getChildAt(1)).getChildAt(0).performClick();
		assertColor(Color.rgb(156, 39, 176), pixel(160, 300)); // bikini2
	}

	@Test
	public void swatchPaintsTheBackground() {
		assertColor(Color.parseColor("#ffff66"), pixel(5, 5));
		ViewGroup swatches = activity.findViewById(R.id.linearLayout_bg_colors);
		// Each swatch is a group whose first child takes the click, as in the overlay bar.
		assertEquals(15, swatches.getChildCount());
		((ViewGroup) swatches.getChildAt(1)).getChildAt(0).performClick();
		assertColor(Color.parseColor("#7bfff4"), pixel(5, 5));
	}

	@Test
	public void oneFingerDragsAndTwoFingersScaleThePhoto() {
		// Dragging from (70,170), inside the photo, to (100,200) moves it by (30,30). Its centre
		// goes from (60+100, 160+75) = (160,235) to (190,265).
		stroke(70, 170, 100, 200);
		assertEquals(190, photoObject().getCenterX(), 0.01);
		assertEquals(265, photoObject().getCenterY(), 0.01);
		// The moved photo spans x 90 to 290 and y 190 to 340, so (92,192) lies just inside its new
		// top-left corner.
		assertColor(Color.BLUE, pixel(92, 192));

		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 265, 0));
		// The fingers start at x 150 and 230, 80 apart, and spread to 110 and 270, 160 apart,
		// around the centre x 190. That doubles the scale to 2, and since both stay on y 265 the
		// angle stays 0.
		view.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 265, 230, 265));
		view.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 110, 265, 270, 265));
		view.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 265, 270, 265));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 110, 265, 0));
		assertEquals(2, photoObject().getScaleX(), 0.01);
		assertEquals(0, photoObject().getAngle(), 0.01);
	}

	@Test
	public void drawStrokeThenUndoAndRedo() {
		Activity a = activity;
		Host.click(a, "Draw");
		// Lets work posted by the Draw click finish before the mode is checked.
		shadowOf(a.getMainLooper()).idle();
		assertTrue(view.isDrawingMode());
		// A horizontal stroke along y 60, above the photo, from x 20 to 120; the pixel at (70,60)
		// lies on it.
		stroke(20, 60, 120, 60);
		assertColor(Color.RED, pixel(70, 60));
		Host.click(a, "Undo");
		assertColor(Color.parseColor("#ffff66"), pixel(70, 60));
		Host.click(a, "Redo");
		assertColor(Color.RED, pixel(70, 60));
		// A second Draw click toggles drawing mode off.
		Host.click(a, "Draw");
		assertFalse(view.isDrawingMode());
	}

	@Test
	public void colourPickerOkSetsTheDrawingColour() {
		Host.click(activity, "Draw");
		// Idles a full second so changes posted after entering draw mode are done; withText only
		// finds views that are shown, and the Colour button must be among them.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Host.click(activity, "Colour");
		shadowOf(activity.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		View satVal = dialog.findViewById(R.id.ambilwarna_viewSatBri);
		long t = SystemClock.uptimeMillis();
		// Touching the top centre of the saturation/brightness square sets saturation 0.5 and
		// brightness 1. The hue stays at 0, the hue of the red the picker opened with, giving HSV
		// (0, 0.5, 1).
		satVal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, satVal.getWidth() / 2f, 0, 0));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(Color.HSVToColor(new float[] { 0, 0.5f, 1 }), view.getDrawingColor());
	}

	/**
	 * Adds a text sticker the way the Text button does: it takes the intent the button started and
	 * returns a TextInfo for black "Hi" text as that activity's result.
	 */
	private void addText() {
		Host.click(activity, "Text");
		Intent textEdit = Host.nextStarted(activity);
		shadowOf(activity).receiveResult(textEdit, Activity.RESULT_OK,
				new Intent().putExtra("textinfo", new TextInfo(null, 30, Color.BLACK, "Hi")));
	}

	@Test
	public void eraseStrokeClearsThePhotoWhereItWasDrawn() {
		addText();
		ImageObject sticker = (ImageObject) view.getImages().get(1);
		float stickerX = sticker.getCenterX();
		// Pressing this button toggles erase mode and shows the brush size bar.
		View eraseButton = activity.findViewById(R.id.imageview_zoom);
		eraseButton.performClick();
		assertTrue(view.isEraseModeEnable());
		View brushSize = activity.findViewById(R.id.seekbar_brush_size);
		assertEquals(View.VISIBLE, brushSize.getVisibility());
		// The erase stroke runs along y 170 across the photo's top strip. The background shows
		// through at (80,170), while pixels lower down at y 250 and 300 stay blue.
		stroke(70, 170, 250, 170);
		assertColor(Color.parseColor("#ffff66"), pixel(80, 170));
		assertColor(Color.BLUE, pixel(80, 250));
		assertColor(Color.BLUE, pixel(250, 300));
		// the erased photo takes the old one's place and layer, under the sticker, which stays put
		assertEquals(2, view.getImages().size());
		assertSame(sticker, view.getImages().get(1));
		assertEquals(stickerX, sticker.getCenterX(), 0.01);
		assertEquals(1, view.getLayersCount());
		// Close hides the brush bar but leaves erase mode on: the next toggle press turns it off
		// rather than on.
		Host.click(activity, "Close");
		assertEquals(View.GONE, brushSize.getVisibility());
		eraseButton.performClick();
		assertFalse(view.isEraseModeEnable());
	}

	@Test
	public void eachBaseImageHasItsOwnLayerAndAnEraseReplacesThemAll() {
		// Each base image added by init gets its own layer, and delete removes that layer again,
		// leaving only the photo's.
		Layer photoLayer = view.getLayers().get(0);
		ImageObject second = new ImageObject(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), null);
		ImageObject third = new ImageObject(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), null);
		view.init(second);
		view.init(third);
		view.delete(second);
		view.delete(third);
		assertEquals(Arrays.asList(photoLayer), view.getLayers());

		// With two base images present, a single erase stroke, even one drawn outside the photo,
		// replaces them with one image on one layer.
		view.init(second);
		activity.findViewById(R.id.imageview_zoom).performClick();
		stroke(20, 20, 40, 20);
		assertEquals(1, view.getImages().size());
		assertEquals(1, view.getLayersCount());
	}

	@Test
	public void doubleTapOnAStickerAsksAndYesDeletesIt() {
		addText();
		assertEquals(2, view.getImages().size());

		// A double tap at this point hits the text sticker and asks for confirmation; answering No
		// leaves both images in place.
		doubleTap(170, 250);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(2, view.getImages().size());
		doubleTap(170, 250);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(1, view.getImages().size());
	}

	private void doubleTap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Two taps 100 ms apart, each lifted 30 ms after going down, fall within the platform's
		// double-tap timeout.
		for (long tap : new long[] { t, t + 100 }) {
			view.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, x, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(tap, tap + 30, MotionEvent.ACTION_UP, x, y, 0));
		}
	}

	@Test
	public void pullNotchHidesAndShowsTheMenusAndBackCloses() {
		View notch = activity.findViewById(R.id.imageview_pull_notch);
		notch.performClick();
		// Idles a second so work timed from the first click finishes; showing the menus again
		// after the second click needs no wait.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, activity.findViewById(R.id.layout_top_menus).getVisibility());
		notch.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_top_menus).getVisibility());
		// Back on the compose screen finishes it straight away.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
