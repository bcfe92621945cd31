/*
 * A custom Android view that stacks base images, stickers and text objects in one list and keeps a
 * second list of layer thumbnails, one per base image. Each base image carries the position of its
 * layer, and rearrange and delete match images to layers through that shared number. A normal draw
 * paints the background, then base images and text, then any live erase stroke, a bottom-centered
 * overlay bitmap, stickers and text again, and finally free-hand strokes. Touches go to the erase
 * path, to the drawing handler or to the multitouch controller, which calls back here to find,
 * read and move objects. When an erase stroke ends, the base images and text are rendered with the
 * stroke into one bitmap, which replaces them as a new base image.
 */
package com.galtedor.bikinigirlphotoshoot.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galtedor.bikinigirlphotoshoot.util.DrawingHandler;

import java.util.ArrayList;

public class PhotoSorterView extends View implements CustomTouch.CommonListener {

	/**
	 * Bit flag tested with & in getPositionAndScale; when set, rotation is offered to the touch
	 * controller.
	 */
	private static final int UI_MODE_ROTATE = 1;
	/**
	 * Static, so every instance shares it; initPaintErase reads it each time init runs, and
	 * setEraseStrokeWidth writes it.
	 */
	public static  int strokeWidth=20;

	/**
	 * Bit flag; when set, X and Y scale separately instead of one uniform scale. trackballClicked
	 * cycles mUIMode through 1, 2 and 0.
	 */
	private static final int UI_MODE_ANISOTROPIC_SCALE = 2;
	/**
	 * Layers in the same order as their position numbers, one per base image added through init.
	 */
	private ArrayList<Layer> mLayers;
	/**
	 * Mixed TextObject and ImageObject entries; list order is draw order, and hit testing walks it
	 * backwards.
	 */
	private ArrayList<Object> mImages;
	/**
	 * rectDest is read only by getStickerTop, which returns 0 while it is null.
	 */
	private Rect rectSource, rectDest;
	private CustomTouch multiTouchController = new CustomTouch(this);
	private CustomTouch.PointInfo currTouchPoint;
	/**
	 * While true, onDraw's normal pass also draws the current touch points.
	 */
	private boolean mShowDebugInfo = true;
	private Paint mPaint;
	private int mUIMode ;
	/**
	 * Target rectangle for the overlay bitmap; onDraw moves it in place to the bottom center on
	 * every normal draw.
	 */
	private Rect rectSaree;
	/**
	 * Current erase stroke; stays null until the first ACTION_DOWN in erase mode.
	 */
	private Path pathErase;
	/** Whether free-hand drawing is active. */
	private boolean  isDrawingMode = false;


	/** The current drawing handler. */
	private DrawingHandler drawingHandler = new DrawingHandler();

	/** drawing binding **/

	public void setStrokeWidth(int i) {
		// Sets the free-hand drawing stroke only; the erase stroke width is set through
		// setEraseStrokeWidth.
		if (drawingHandler != null){
			drawingHandler.setDrawingStrokeWidth(i);
		}
	}

	public boolean isDrawingMode() {
		return isDrawingMode;
	}

	public void setDrawingMode(boolean isDrawingMode) {
		this.isDrawingMode = isDrawingMode;
	}

	/********************
	 * Internal variable
	 ********************/

	private Bitmap bitmapSaree;
	/**
	 * True only during the off-screen draw in handleTouchUpErase, so that pass skips the
	 * background, overlay, stickers and free-hand strokes.
	 */
	private boolean isDrawForErase;
	/********************
	 * Listener
	 ********************/
	private ClickListener mListener;
	/**
	 * Built only by initPaintErase inside init, so setEraseStrokeWidth needs at least one init
	 * call first.
	 */
	private Paint paintErase;
	private boolean isEraseMode;
	/**
	 * Zero until setBackgroundColor is called, so the background starts fully transparent.
	 */
	private int bgColor;

	public PhotoSorterView(Context context) {
		this(context, null);
	}

	public PhotoSorterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoSorterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mUIMode = UI_MODE_ROTATE;
		mImages = new ArrayList<Object>();
		mLayers = new ArrayList<Layer>();
		this.mPaint = new Paint();
		this.currTouchPoint = new CustomTouch.PointInfo();
		// A 1x1 placeholder until setSareeBitmapRect supplies the real size.
		rectSaree=new Rect(0,0, 1,1);
	}

	/********************
	 * Public Methods
	 ********************/
	/**
	 * Adds an object to the view.
	 *
	 * @param img
	 */
	public void init(Object img) {
		// Initialize paint.
		initPaintErase();


		// Text and stickers go on top; a base image goes below the stickers and gets a layer.
		if (img instanceof TextObject || ((ImageObject) img).isSticker()){

			mImages.add(img);
		}


		else {
			// Only base images get a layer; stickers and text never appear in mLayers.
			Layer layer = new Layer();
			int i = 0;
			// Insert before the first sticker (or before the last element)
			for (i = 0; i < mImages.size(); i++) {
				// With no sticker, the match falls on the last index. For example, with [A, B] the
				// new image goes to index 1, giving [A, new, B].
				if (((ImageObject) mImages.get(i)).isSticker()
						|| mImages.size() == i + 1) {
					mImages.add(i, img);
					break;
				}
			}
			// An empty list skips the loop entirely, so the image is appended here as the only
			// entry.
			if (mImages.size() == 0) {
				mImages.add(img);
			}

			int position=0;

			//Getting Layers Count
			position=getLayers().size();
			if(position==0){
				layer.setPosition(0);

			}
			else{
				// Each layer takes the next position. For example, with 3 existing layers the new
				// one gets position 3.
				layer.setPosition(position);
			}
			// The image keeps its layer's position, so delete finds that layer.
			((ImageObject) img).setPosition(layer.getPosition());

			// A fixed 50x50 thumbnail, filtered, without keeping the aspect ratio.
			Bitmap thumb = Bitmap.createScaledBitmap(((ImageObject) img)
							.getBitmap(), 50, 50, true);
			layer.setThumb(thumb);
			// The layer is always appended, even when the image was inserted into the middle of
			// mImages.
			getLayers().add(layer);
		}
	}

	/**
	 * CLEAR makes the stroke empty the pixels it covers instead of painting them; a fresh Paint is
	 * built on every init.
	 */
	private void initPaintErase() {
		paintErase=new Paint();
		paintErase.setStyle(Paint.Style.STROKE);  // Do not fill
		paintErase.setStrokeWidth(strokeWidth);
		paintErase.setStrokeCap(Paint.Cap.ROUND);          // Use round ending for stroke
		paintErase.setStrokeJoin(Paint.Join.ROUND);          // Use round join for stroke
		paintErase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

	}

	/**
	 * Load the images of the corresponding Stickers.
	 *
	 * @param context
	 * @param isSticker
	 * @param stickerPost
	 *            位置 [ x , y ]
	 */
	public void loadImages(Context context, boolean isSticker,
						   int[] stickerPost) {
		Resources res = context.getResources();
		int len = mImages.size();
		// The sticker path assumes init has just appended the sticker at the end.
		if (isSticker) {
			// Load the last added object
			if (mImages.get(len - 1) instanceof ImageObject)
				((ImageObject) mImages.get(len - 1)).load(res, stickerPost);
		} else {
			// Finds the first sticker or the last entry and loads the entry just before it, which
			// is where init put the new base image. For example, init turns [A, S] into [A, N, S];
			// the loop stops at S (index 2) and loads index 1, which is N.
			for (int i = 0; i < mImages.size() ; i++) {
				// Check for the Current Element is a Sticker or Last Element of Array List if TRUE IMAGE OBJECT
				if (mImages.get(i) instanceof  ImageObject) {
					if (((ImageObject) mImages.get(i)).isSticker()
							|| mImages.size() == i+1) {
						((ImageObject) mImages.get(i!=0?i-1:i)).load(res, stickerPost);
						break;
					}
				}
				//Check for the Current Element is a Sticker or Last Element of Array List if TRUE Text ObJEct
				else{
					if (((TextObject) mImages.get(i)).isSticker()
							|| mImages.size() == i+1) {
						((ImageObject) mImages.get(i!=0?i-1:i)).load(res, stickerPost);
						break;
					}
				}

			}
		}
	}
	/**
	 * Loads only the last entry and only if it is a TextObject; the list must not be empty.
	 */
	public void loadImages(Context context, float stickerWidth, float stickerHeight, RectF stickerPost) {
		Resources res = context.getResources();
		int len = mImages.size();

		// Loads the last added Text Object

		if (mImages.get(len - 1) instanceof TextObject)
			((TextObject) mImages.get(len - 1)).load(res, stickerWidth,
					stickerHeight, stickerPost);

	}



	/**
	 * @deprecated Use getLayersCount()
	 */
	@Deprecated
	public int getStickersCount() {
		// Counts every object, text and stickers included.
		return mImages.size();
	}

	public int getLayersCount() {
		// One layer per base image added through init and not yet deleted.
		return mLayers.size();
	}


	/**
	 * Stores the listener that onLongClick calls for stickers; it does not replace View's own
	 * long-click listener.
	 */
	public void setOnLongClickListener(ClickListener listener) {
		this.mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Erase render pass: no background fill, so pixels cleared by the stroke stay transparent
		// in the bitmap.
		if(isDrawForErase){
			int cnt = mImages.size();
			for (int i = 0; i < cnt; i++) {
				if (mImages.get(i) instanceof TextObject) {
					((TextObject) mImages.get(i)).draw(canvas);
				} else {
					if (((ImageObject) mImages.get(i)).isSticker()) {

					} else {
						((ImageObject) mImages.get(i)).draw(canvas);
					}
				}
			}


			if(isEraseMode && pathErase!=null) {
				canvas.drawPath(pathErase, paintErase);
			}
		}else {
			// Normal pass, used both on screen and by getBitmapForSave.
			canvas.drawColor(bgColor);
			int cnt = mImages.size();
			//Step1 Draw the Saree
			for (int i = 0; i < cnt; i++) {
				if (mImages.get(i) instanceof TextObject) {
					((TextObject) mImages.get(i)).draw(canvas);
				} else {
					if (((ImageObject) mImages.get(i)).isSticker()) {

					} else {
						((ImageObject) mImages.get(i)).draw(canvas);
					}
				}

			}

			if(isEraseMode && pathErase!=null) {
				canvas.drawPath(pathErase, paintErase);

				// DST_OVER paints bgColor only beneath pixels that are not fully opaque, such as
				// those the CLEAR stroke just emptied, so the live preview shows background there.
				canvas.drawColor(bgColor, PorterDuff.Mode.DST_OVER);

			}

			if (mShowDebugInfo) {
				printOnScreen(canvas);
			}
			if(bitmapSaree!=null){
				// Bottom-centered. For example, in a 1080x1920 view a 600x400 rect moves to left
				// 240, top 1520.
				rectSaree.offsetTo((getWidth()-rectSaree.width())/2, getHeight()-rectSaree.height());
				canvas.drawBitmap(bitmapSaree, null, rectSaree,null);
			}

			//Step2 Draw the StickerOnly;

			cnt = mImages.size();

			// Text objects are drawn in this pass too, so they end up above the overlay as well as
			// in the first pass.
			for (int i = 0; i < cnt; i++) {
				if (mImages.get(i) instanceof TextObject) {
					((TextObject) mImages.get(i)).draw(canvas);
				} else {
					if (((ImageObject) mImages.get(i)).isSticker()) {
						((ImageObject) mImages.get(i)).draw(canvas);
					} else {

					}
				}
			}

			// Free-hand strokes are drawn last and sit above everything else.
			if (drawingHandler != null) {
				drawingHandler.draw(canvas);
			}
		}
	}
	/* GUI STUFF */

	public void trackballClicked() {
		// With the value 3 as the modulus, the mode goes 1 to 2 to 0 and back to 1. Mode 0 gives
		// uniform scaling with no rotation.
		mUIMode = (mUIMode + 1) % (UI_MODE_ANISOTROPIC_SCALE+1);
		invalidate();
	}

	/* DRAWING */

	private void printOnScreen(Canvas canvas) {
		// Show the current touch points.
		if (currTouchPoint.isDown()) {
			// At most two touch points get a green circle with radius 40 times pressure, joined by
			// a line when both are down.
			mPaint.setColor(0xff00ff00);
			mPaint.setStrokeWidth(1.0f);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setAntiAlias(true);
			final float[] xs = currTouchPoint.getXs();
			final float[] ys = currTouchPoint.getYs();
			final float[] pressures = currTouchPoint.getPressures();
			final int numPoints = Math.min(currTouchPoint.getNumTouchPoints(),
					2);
			for (int i = 0; i < numPoints; ++i)
				canvas.drawCircle(xs[i], ys[i], 20.0f * 2.0f * pressures[i],
						mPaint);
			if (numPoints == 2) {
				mPaint.setStrokeWidth(2.0f);
				canvas.drawLine(xs[0], ys[0], xs[1], ys[1], mPaint);
			}
		}

	}

	/* IMAGE MAPPING */

	public static Rect getScaledRect(Rect dst, int dst_width, int dst_height,
									 ScalingLogic scalingLogic) {
		// Uses dst's own size as the source size and the given width and height as the target.
		return calculateDstRect(dst.width(), dst.height(), dst_width,
				dst_height, scalingLogic);
	}

	public enum ScalingLogic {
		CROP, FIT
	}

	public static Rect calculateSrcRect(int src_width, int src_height,
										int dst_width, int dst_height, ScalingLogic scalingLogic) {
		// CROP returns a centered sub-rectangle of the source with the target's aspect ratio. For
		// example, source 400x200 (ratio 2) into 100x100 (ratio 1) gives width 200 and left 100,
		// so Rect(100, 0, 300, 200). FIT keeps the whole source.
		if (scalingLogic == ScalingLogic.CROP) {
			final float src_ratio = (float) src_width / (float) src_height;
			final float dst_ratio = (float) dst_width / (float) dst_height;

			if (src_ratio > dst_ratio) {
				final int srcRectWidth = (int) (src_height * dst_ratio);
				final int srcRectLeft = (src_width - srcRectWidth) / 2;
				return new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth,
						src_height);
			} else {
				final int srcRectHeight = (int) (src_width / dst_ratio);
				final int scrRectTop = (src_height - srcRectHeight) / 2;
				return new Rect(0, scrRectTop, src_width, scrRectTop
						+ srcRectHeight);
			}
		} else {
			return new Rect(0, 0, src_width, src_height);
		}
	}

	public static Rect calculateDstRect(int src_width, int src_height,
										int dst_width, int dst_height, ScalingLogic scalingLogic) {
		// FIT returns the largest rectangle at the origin that has the source ratio and fits the
		// target. For example, 400x200 into 100x100 gives Rect(0, 0, 100, 50). CROP fills the
		// whole target.
		if (scalingLogic == ScalingLogic.FIT) {
			final float src_ratio = (float) src_width / (float) src_height;
			final float dst_ratio = (float) dst_width / (float) dst_height;

			if (src_ratio > dst_ratio) {
				return new Rect(0, 0, dst_width, (int) (dst_width / src_ratio));
			} else {
				return new Rect(0, 0, (int) (dst_height * src_ratio),
						dst_height);
			}
		} else {
			return new Rect(0, 0, dst_width, dst_height);
		}
	}

	/**
	 * ユーザの操作を伝える为のcallback
	 *
	 */
	public interface ClickListener {
		public void onClickListener(Object img, CustomTouch.PointInfo touchPoint);
	}

	// Handle touch event
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Erase mode wins over drawing mode, and drawing mode wins over multitouch dragging.
		boolean handled = false ;
		if(isEraseMode){
			handled=handleErase(event);
		}else{
			if(isDrawingMode){
				if (drawingHandler != null){
					drawingHandler.handleFreeHandDrawing(event);
				}
				invalidate();
				handled = true;
			}else {
				handled = multiTouchController.onTouchEvent(event);
			}
		}
		return handled;
	}

	private boolean handleErase(MotionEvent event) {
		// Follows a single pointer; every event is consumed and triggers a redraw.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pathErase = new Path();
				pathErase.moveTo(event.getX(), event.getY());

				break;

			case MotionEvent.ACTION_MOVE:
				pathErase.lineTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
				pathErase.lineTo(event.getX(), event.getY());
				// The finished stroke is baked into the images straight away.
				handleTouchUpErase();
				break;

			default:
				break;
		}

		invalidate();
		return  true;
	}
	/**
	 * Delegates to the drawing handler's history; handleTouchUpErase does not record its work
	 * there.
	 */
	public void undoErase(){
		if(drawingHandler!=null) {
			drawingHandler.undoDrawing();
			invalidate();
		}
	}
	public void redoErase(){
		if(drawingHandler!=null) {
			drawingHandler.redoDrawing();
			invalidate();
		}
	}

	private void handleTouchUpErase() {
		// Render the base images with the erase path, then replace the base images with the result.
		isDrawForErase=true;
		// Sized to the view, so the view must already be laid out, because createBitmap rejects a
		// zero width or height.
		final Bitmap bitmap = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_4444);
		final Canvas canvas = new Canvas(bitmap);
		// Runs onDraw with isDrawForErase set, so only base images, text and the erase stroke
		// reach the bitmap.
		this.draw(canvas);
		isDrawForErase=false;
		final int cnt = mImages.size();
		// Text objects met before the first non-sticker image are drawn onto the bitmap canvas.
		for (int i = 0; i < cnt; i++) {
			if (mImages.get(i) instanceof TextObject) {
				((TextObject) mImages.get(i)).draw(canvas);

			} else {
				if (((ImageObject) mImages.get(i)).isSticker()) {

				} else {
					break;
				}
			}
		}
		// The bitmap holds every text object and base image, so it replaces them all, base images
		// with their layers.
		for (int i = cnt - 1; i >= 0; i--) {
			// Walks backwards so removals do not shift indices that are still to be visited;
			// delete also drops each base image's layer.
			if (mImages.get(i) instanceof TextObject) {
				mImages.remove(i);
			} else if (!((ImageObject) mImages.get(i)).isSticker()) {
				delete((ImageObject) mImages.get(i));
			}
		}
		// A fresh empty path keeps the old stroke from being drawn again over the new image.
		pathErase = new Path();
		// init puts the new base image before the first sticker, where loading with isSticker
		// false on the next line finds it, and loads it at position 0,0. Keep this call order.
		init(new ImageObject(bitmap, getResources()));
		loadImages(getContext(), false, new int[]{0, 0});
		invalidate();
	}

	@Override
	public Object getDraggableObjectAtPoint(CustomTouch.PointInfo touchPoint) {
		final float x = touchPoint.getX();
		final float y = touchPoint.getY();
		final int n = mImages.size();
		// Searches from the end, so the topmost drawn object wins, and stickers win over the base
		// images below them; returns null when nothing is hit.
		for (int i = n - 1; i >= 0; i--) {
			final Object img = mImages.get(i);
			if (img instanceof TextObject) {
				if (((TextObject) img).containsPoint(x, y))
					return img;
			} else if (img instanceof ImageObject) {
				if (((ImageObject) img).containsPoint(x, y)) {
					return img;
				}
			}

		}
		return null;
	}

	@Override
	public void selectObject(Object img, CustomTouch.PointInfo touchPoint) {
		// Only records the touch for the on-screen touch display.
		currTouchPoint.set(touchPoint);
		invalidate();
	}

	@Override
	public void getPositionAndScale(Object img,
									ImageObject.PositionAndScale objPosAndScaleOut) {
		if (img instanceof TextObject) {
			final TextObject obj = (TextObject) img;
			// Flags come from mUIMode: mode 1 gives uniform scale and rotation, mode 2 gives
			// separate X and Y scale without rotation, and mode 0 gives uniform scale only.
			objPosAndScaleOut.set(obj.getCenterX(), obj.getCenterY(),
					(mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
					(obj.getScaleX() + obj.getScaleY()) / 2.0F,
					(mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, obj.getScaleX(),
					obj.getScaleY(), (mUIMode & UI_MODE_ROTATE) != 0,
					obj.getAngle());
		} else {
			final ImageObject obj = (ImageObject) img;
			objPosAndScaleOut.set(obj.getCenterX(), obj.getCenterY(),
					(mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
					(obj.getScaleX() + obj.getScaleY()) / 2.0F,
					(mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, obj.getScaleX(),
					obj.getScaleY(), (mUIMode & UI_MODE_ROTATE) != 0,
					obj.getAngle());
		}
	}

	@Override
	public boolean setPositionAndScale(Object img,
									   ImageObject.PositionAndScale newImgPosAndScale, CustomTouch.PointInfo touchPoint) {
		// The touch is recorded even when the move is rejected.
		currTouchPoint.set(touchPoint);
		boolean ok = false;
		if (img instanceof ImageObject)
			ok = ((ImageObject) img).setPos(newImgPosAndScale);
		else
			ok = ((TextObject) img).setPos(newImgPosAndScale);
		// Redraws only when the object accepted the new position and scale.
		if (ok)
			invalidate();
		return ok;
	}
	//	This Method Called from Custom Touch which is overridden by photo Sorter View
	@Override
	public void onLongClick(Object img, CustomTouch.PointInfo touchPoint){
		// Only stickers react. The listener, when one is set, is called right away, before the
		// user answers the dialog.
		if( ((ImageObject) img).isSticker()){
			// Choosing YES removes the sticker from mImages only; stickers have no layer to
			// remove.
			showStickerDeleteDialog(getContext(),(ImageObject) img);

			if (mListener != null)
				mListener.onClickListener(img, touchPoint);

		}


	}
	/**
	 * The first getLayers().size() entries of mImages must be ImageObjects, because they are
	 * renumbered by index. For example, moving from 0 to 2 turns [L0, L1, L2] into [L1, L2, L0],
	 * and the positions are renumbered 0, 1, 2.
	 */
	public void rearrange(int from, int to, ImageObject currentObject) {
		mImages.remove(currentObject);
		mImages.add(to, currentObject);
		getLayers().add(to, getLayers().remove(from));
		for (int i = 0; i < getLayers().size(); i++) {
			((ImageObject) mImages.get(i)).setPosition(i);
			getLayers().get(i).setPosition(i);
		}

		invalidate();

	}
	public void delete(ImageObject currentObject){
		Log.e("View", "******delete********");
		mImages.remove(currentObject);
		Log.e("View", "removed from stickers also!");

		for (int i = 0; i < getLayers().size(); i++) {
			// Matches the first layer whose position equals the image's position; the remaining
			// positions are not renumbered.
			if(getLayers().get(i).getPosition() == currentObject.getPosition()){
				getLayers().remove(i);
				Log.e("View", "removed from layers also!");
				break;
			}

		}

		invalidate();
	}

	public ArrayList<Object> getImages() {
		// Returns the live list, so the caller's changes affect drawing and hit testing.
		return mImages;
	}
	public ArrayList<Layer> getLayers() {
		return mLayers;
	}
	public void setLayers(ArrayList<Layer> layers) {
		// Replacing the list keeps delete working only if the layer positions still match the
		// image positions.
		this.mLayers = layers;

	}
	public int[] getViewDimension() {
		int[] dimension = { getWidth(), getHeight() };
		return dimension;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only asks the runtime to collect garbage before the normal detach.
		System.gc();
		super.onDetachedFromWindow();

	}


	//To Generate Bitmap to be saved

	public Bitmap getBitmapForSave(){
		// Renders the same layers as the on-screen normal pass, into a 16-bit ARGB bitmap the size
		// of the view.
		final Bitmap bitmap = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_4444);
		final Canvas canvas = new Canvas(bitmap);

		this.draw(canvas);

		return bitmap;
	}



	public void showStickerDeleteDialog(Context context, final ImageObject object) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("Are you sure want to delete sticker?");
		// Not cancelable, so the user must choose YES or NO.
		builder.setCancelable(false);
		builder.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						mImages.remove(object);
						invalidate();

						dialog.dismiss();

					}
				});
		builder.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();



					}
				});

		AlertDialog stickerDeleteAlert = builder.create();

		stickerDeleteAlert.show();

	}




	// Methods for the Saree Rendering
	public void setSaree(Bitmap bitmapFromResource) {
		// The previous overlay is recycled, so passing the bitmap that is already set would
		// recycle it before use.
		if(bitmapSaree!=null){
			bitmapSaree.recycle();
			bitmapSaree=null;
			System.gc();
		}
		bitmapSaree=bitmapFromResource;
		invalidate();
	}

	public Point getSareeHeightWidth() {
		// Falls back to the view's size when no overlay is set.
		Point point=new Point(getWidth(),getHeight());
		if(bitmapSaree!=null){
			point.x=bitmapSaree.getWidth();
			point.y=bitmapSaree.getHeight();
		}
		return point;
	}

	public int getStickerTop() {
		return rectDest!=null?rectDest.top:0;
	}

	@Override
	public void setBackgroundColor(int bgColor) {
		// Stores the color for onDraw's fill instead of calling the superclass, so the View's own
		// background is left unchanged.
		this.bgColor = bgColor;
		invalidate();
	}



	public void setEraseModeEnable(boolean eraseModeEnable) {
		// Erase mode takes precedence over drawing mode in onTouchEvent.
		this.isEraseMode = eraseModeEnable;
	}

	public boolean isEraseModeEnable() {
		return isEraseMode;
	}

	public void setEraseStrokeWidth(int strokeWidth) {
		// Updates both the shared value, for later init calls, and the current erase paint.
		PhotoSorterView.strokeWidth=strokeWidth;
		paintErase.setStrokeWidth(strokeWidth);
	}

	public void destroySareeImage() {
		if(bitmapSaree!=null && !bitmapSaree.isRecycled()){

			bitmapSaree.recycle();
			bitmapSaree = null;
		}
	}
	public void destroyView(){
		// Clears the objects but leaves mLayers as it is.
		destroySareeImage();
		if(mImages!=null){
			mImages.clear();
		}
	}

	public void setSareeBitmapRect(Rect bitmapRect) {
		// The same Rect object is kept and moved in place by onDraw, so the caller's instance
		// changes too.
		this.rectSaree=bitmapRect;
	}



	/**
	 * Gets the color currently used/set for drawing.
	 *
	 * @return the color used for drawing.
	 */
	public int getDrawingColor() {
		// Reads the color from the drawing handler, which also receives it in setDrawingColor.
		return drawingHandler.getDrawColor();
	}

	/**
	 * Sets the color for the next drawing.
	 *
	 * @param color
	 *            the color for the next drawing.
	 */
	public void setDrawingColor(int color) {
		drawingHandler.setDrawColor(color);
	}


}
