/*
 * Runs the photo-editing screen: the photo held in BitmapHandler.bitmapPhoto is placed on a
 * PhotoSorterView with a default sticker, and the user can then swap stickers, change the
 * background colour, draw, erase, add text or remote stickers and save the result. Button handlers
 * move the view between three modes (normal move and zoom, drawing and erase), and each handler
 * first clears any other active mode so that at most one is on. Text and remote stickers come back
 * through onActivityResult and are added to the view as sticker objects. onDestroy recycles the
 * shared static bitmaps, so BitmapHandler.bitmapPhoto must be set again before this screen is next
 * created.
 */
package com.galtedor.bikinigirlphotoshoot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.remotegallery.RemoteStickers;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galtedor.bikinigirlphotoshoot.util.AdHelper;
import com.galtedor.bikinigirlphotoshoot.util.BgColorMenuLoader;
import com.galtedor.bikinigirlphotoshoot.util.BgColorSelectListener;
import com.galtedor.bikinigirlphotoshoot.util.BitmapHandler;
import com.galtedor.bikinigirlphotoshoot.util.BitmapSaveUtil;
import com.galtedor.bikinigirlphotoshoot.util.BitmapUtil;
import com.galtedor.bikinigirlphotoshoot.util.MainMenuUtil;
import com.galtedor.bikinigirlphotoshoot.util.SaveImageAsync;
import com.galtedor.bikinigirlphotoshoot.util.StickerSaveUtil;
import com.galtedor.bikinigirlphotoshoot.util.StickerSelectListener;
import com.galtedor.bikinigirlphotoshoot.util.ViewAnimationUtility;
import com.galtedor.bikinigirlphotoshoot.view.ImageObject;
import com.galtedor.bikinigirlphotoshoot.view.PhotoSorterView;
import com.galtedor.colorpicker.AmbilWarnaDialog;
import com.peltafen.text.TextEditActivity;
import com.peltafen.text.TextInfo;
import com.peltafen.text.TextToBitmap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PasteActivity extends Activity implements
		StickerSelectListener, BgColorSelectListener, SeekBar.OnSeekBarChangeListener {
	private PhotoSorterView photoSorterView;
	/**
	 * Display size in pixels, filled by updateScreenDimension and used to centre the photo and
	 * scale stickers.
	 */
	private int screenWidth;
	private int screenHeight;
	private SeekBar seekbarBrushSize;
	private SeekBar seekBarEraseStrokeWidth;
	private List<Integer> stickerList;
	/**
	 * Background colour applied at start-up; it must be a string Color.parseColor accepts.
	 */
	private String initialColor = "#ffff66";
	
	/**
	 * Request codes that onActivityResult uses to tell the sticker picker's result from the text
	 * editor's.
	 */
	private static final int REQUEST_STICKERS = 1001;
	private static final int TEXT_REQUEST = 1002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_paste);
		this.photoSorterView = (PhotoSorterView) findViewById(R.id.photoshortorview);
		
		this.seekbarBrushSize = (SeekBar) findViewById(R.id.seekbar_brush_size);
		// The listener is attached after this call, so setting the starting brush value does not
		// reach onProgressChanged.
		this.seekbarBrushSize.setProgress(PhotoSorterView.strokeWidth);
		this.seekbarBrushSize.setOnSeekBarChangeListener(this);

		this.seekBarEraseStrokeWidth = (SeekBar) findViewById(R.id.seekbar_erase_stroke);
		// The listener is attached before setProgress(10), so that call moves progress from 0 to
		// 10 and runs onProgressChanged, which pushes 10 into the view at start-up.
		this.seekBarEraseStrokeWidth.setOnSeekBarChangeListener(this);
		this.seekBarEraseStrokeWidth.setMax(50);
		this.seekBarEraseStrokeWidth.setProgress(10);
		
		this.stickerList = StickerSaveUtil.getSareeList();
		// The sticker menu, the colour menu and the starting background are only set up when the
		// list has at least one entry.
		if(stickerList != null && stickerList.size() > 0) {
			MainMenuUtil mainMenuUtil = new MainMenuUtil(this);
			mainMenuUtil.loadImages(this, (LinearLayout)findViewById(R.id.linearLayout_effects), this.stickerList, this, null);
			BgColorMenuLoader.loadBgColorMenu(this, (LinearLayout)findViewById(R.id.linearLayout_bg_colors), this);
			
			onColorSelect(initialColor);
		}

		// Must run before loadImage, which reads screenWidth and screenHeight for centring and
		// sticker sizing.
		updateScreenDimension();
		loadImage();
	}
	
	@Override
	public void onBackPressed() {
		// The interstitial request is made before the default back handling finishes the activity.
		AdHelper.getInstance(this).showIntreistal(this);
		super.onBackPressed();
	}

	private void updateScreenDimension() {
		WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		w.getDefaultDisplay().getMetrics( metrics );
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	@Override
	public void onImageStickerSelected(Integer imageFile) {
		// The previous sticker bitmap is released before the new one is loaded so that two are not
		// held at once.
		this.photoSorterView.destroySareeImage();
		this.photoSorterView.setSaree(BitmapUtil.getBitmapFromResource(this, screenWidth, screenHeight, imageFile));
		Point p = this.photoSorterView.getSareeHeightWidth();
		float ratio = (float)p.x / (float)p.y;
		int height = (int)(this.screenHeight * 0.80f);
		int width = (int)(height * ratio);
		Rect sareeRect = new Rect(0, 0, width, height);
		this.photoSorterView.setSareeBitmapRect(sareeRect);
		this.photoSorterView.invalidate();
	}

	public void onClickUndo(View v) {
		this.photoSorterView.undoErase();
	}

	public void onClickRedo(View v) {
		this.photoSorterView.redoErase();
	}

	/**
	 * Requires BitmapHandler.bitmapPhoto to be non-null; the photo is given the screen centre
	 * minus half its size, so on a 1080-wide screen an 800-wide photo gets x = 540 - 400 = 140.
	 */
	private void loadImage() {
		ImageObject bmp = new ImageObject(BitmapHandler.bitmapPhoto, this.getResources());
		this.photoSorterView.init(bmp);

		int[] puttedPosition = { (screenWidth / 2 - (BitmapHandler.bitmapPhoto.getWidth() / 2)), ((screenHeight / 2) - (BitmapHandler.bitmapPhoto.getHeight() / 2)) };
		this.photoSorterView.loadImages(this, true, puttedPosition);
		this.photoSorterView.invalidate();
		
		// Every launch starts with this drawable as the sticker.
		onImageStickerSelected(R.drawable.bikini3);
	}

	@Override
	protected void onResume() {
		this.photoSorterView.invalidate();
		super.onResume();
	}
	
	public void onClickSave(View v) {
		this.fileSaveDialogOnExit(this, this.photoSorterView.getBitmapForSave());
	}
	
	/**
	 * Asks for a file name, suggesting one built from the current time; only the SAVE button
	 * starts writing the bitmap.
	 */
	public void fileSaveDialogOnExit(Context context, final Bitmap bmp) {
		Calendar c = Calendar.getInstance();
		// Calendar months count from 0, hence the +1; fields are not zero-padded.
		final String dstFileName = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE) + "-" 
				+ c.get(Calendar.HOUR_OF_DAY) + "-" + c.get(Calendar.MINUTE) + "_" + c.get(Calendar.SECOND);

		final EditText fileNameEdittext;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("File Save");
		builder.setMessage("You can rename file. Image will save at below given path ");

		LayoutInflater inflater = getLayoutInflater();
		// With cancel turned off, only SAVE or DISCARD can close the dialog.
		builder.setCancelable(false);

		View customView = inflater.inflate(R.layout.save_textview, null);
		fileNameEdittext = (EditText) customView.findViewById(R.id.save_edittext);
		fileNameEdittext.setText(dstFileName);

		TextView textViewPath = (TextView) customView.findViewById(R.id.textview_folder);
		textViewPath.setText(BitmapSaveUtil.getFolederPath(getApplicationContext()));
		builder.setView(customView);

		builder.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				final String fileName = fileNameEdittext.getText().toString();
				// getText().toString() never returns null, so this check only rejects an empty
				// name or a missing photo; in that case the dialog closes without saving.
				if (fileName != null && fileName.length() > 0 && BitmapHandler.bitmapPhoto != null) {
					// The bitmap captured when the dialog was opened is the one written, in the
					// background by SaveImageAsync.
					SaveImageAsync imageAsync = new SaveImageAsync(PasteActivity.this, bmp, fileName);
					imageAsync.execute();
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("DISCARD", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog fileSaveAlert = builder.create();
		fileSaveAlert.show();
	}

	@Override
	public void onColorSelect(String color) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		photoSorterView.setBackgroundColor(Color.parseColor(color));
	}

	/**
	 * Toggles drawing mode, turning erase mode and its controls off first.
	 */
	public void onClickDraw(View v) {
		if(photoSorterView.isEraseModeEnable()) {
			photoSorterView.setEraseModeEnable(false);
			((ImageView) findViewById(R.id.imageview_zoom)).setImageResource(R.drawable.ic_erase_white);
			this.seekbarBrushSize.setVisibility(View.GONE);
			findViewById(R.id.imageview_close_seekbar).setVisibility(View.GONE);
		}

		if(this.photoSorterView.isDrawingMode()) {
			this.photoSorterView.setDrawingMode(false);

			// The toolbar is hidden only when the slide-down animation ends, so it stays visible
			// while it moves.
			Animation a = AnimationUtils.loadAnimation(this, R.anim.move_bottom);
			a.setAnimationListener(new Animation.AnimationListener() {
				@Override public void onAnimationStart(Animation animation) {}
				@Override public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					findViewById(R.id.layout_drawing_tool).setVisibility(View.INVISIBLE);
				}
			});
			View drawingTool = findViewById(R.id.layout_drawing_tool);
			// Clearing any running animation keeps quick repeated taps from overlapping slides.
			drawingTool.clearAnimation();
			drawingTool.startAnimation(a);
		} else {
			this.photoSorterView.setDrawingMode(true);
			
			// On the way in the toolbar is made visible when the slide-up animation starts, so it
			// is seen during the whole animation.
			Animation a = AnimationUtils.loadAnimation(this, R.anim.move_top);
			a.setAnimationListener(new Animation.AnimationListener() {
				@Override public void onAnimationStart(Animation animation) {
					findViewById(R.id.layout_drawing_tool).setVisibility(View.VISIBLE);
				}
				@Override public void onAnimationRepeat(Animation animation) {}
				@Override public void onAnimationEnd(Animation animation) {}
			});
			View drawingTool = findViewById(R.id.layout_drawing_tool);
			drawingTool.clearAnimation();
			drawingTool.startAnimation(a);
		}
	}

	/**
	 * Toggles erase mode, closing the drawing toolbar first; the tapped button's icon switches to
	 * the zoom icon while erasing, to show that another tap returns to normal mode.
	 */
	public void onClickErase(View v) {
		if(this.photoSorterView.isDrawingMode()) {
			this.photoSorterView.setDrawingMode(false);
			
			Animation a = AnimationUtils.loadAnimation(this, R.anim.move_bottom);
			a.setAnimationListener(new Animation.AnimationListener() {
				@Override public void onAnimationStart(Animation animation) {}
				@Override public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					findViewById(R.id.layout_drawing_tool).setVisibility(View.INVISIBLE);
				}
			});
			View drawingTool = findViewById(R.id.layout_drawing_tool);
			drawingTool.clearAnimation();
			drawingTool.startAnimation(a);
		}
		
		if(photoSorterView.isEraseModeEnable()) {
			photoSorterView.setEraseModeEnable(false);
			((ImageView)v).setImageResource(R.drawable.ic_erase_white);
			this.seekbarBrushSize.setVisibility(View.GONE);
			findViewById(R.id.imageview_close_seekbar).setVisibility(View.GONE);
		} else {
			this.photoSorterView.setEraseModeEnable(true);
			((ImageView)v).setImageResource(R.drawable.ic_zoom_in_white_48dp);
			this.seekbarBrushSize.setVisibility(View.VISIBLE);
			findViewById(R.id.imageview_close_seekbar).setVisibility(View.VISIBLE);
		}
	}

	public void onClickZoom(View v) {
		// Only the view's flag is cleared; the erase icon and the seek bar keep their current
		// state.
		this.photoSorterView.setEraseModeEnable(false);
	}
	
	public void onClickPullTopMenus(View v) {
		final View hideView = findViewById(R.id.layout_top_menus);
		
		// The current visibility of the top menus picks the direction: visible slides up and ends
		// hidden, anything else slides down.
		if(hideView.getVisibility() == View.VISIBLE) {
			ViewAnimationUtility.viewScrollDownAnim(this, findViewById(R.id.layout_main_top_menus),
					R.anim.view_translate_up, new Animation.AnimationListener() {
						@Override public void onAnimationStart(Animation animation) {
							((ImageView)findViewById(R.id.imageview_pull_notch)).setImageResource(R.drawable.pull_down);
						}
						@Override public void onAnimationRepeat(Animation animation) {}
						@Override
						public void onAnimationEnd(Animation animation) {
							// GONE is set after the slide ends so the menus stay visible while
							// they move out.
							hideView.setVisibility(View.GONE);
						}
					});
		} else {
			// Made visible before the slide starts, otherwise the incoming menus would not be
			// drawn during the animation.
			hideView.setVisibility(View.VISIBLE);
			ViewAnimationUtility.viewScrollDownAnim(this, findViewById(R.id.layout_main_top_menus),
					R.anim.view_translate_down, new Animation.AnimationListener() {
						@Override public void onAnimationStart(Animation animation) {
							((ImageView)findViewById(R.id.imageview_pull_notch)).setImageResource(R.drawable.pull_up);
						}
						@Override public void onAnimationRepeat(Animation animation) {}
						@Override public void onAnimationEnd(Animation animation) {}
					});
		}
	}

	/**
	 * Hides the brush seek bar and the tapped close button; erase mode itself stays on.
	 */
	public void onClickCloseSeekBar(View v) {
		this.seekbarBrushSize.setVisibility(View.GONE);
		v.setVisibility(View.GONE);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean formuser) {
		if(seekBar.getId() == R.id.seekbar_brush_size) {
			photoSorterView.setEraseStrokeWidth(progress);
		} else if(seekBar.getId() == R.id.seekbar_erase_stroke) {
			photoSorterView.setStrokeWidth(progress);
		}
	}

	@Override public void onStartTrackingTouch(SeekBar seekBar) {}
	@Override public void onStopTrackingTouch(SeekBar seekBar) {}
	
	@Override
	protected void onDestroy() {
		// The shared static bitmaps are recycled and set to null so no later screen draws a
		// recycled bitmap.
		if(BitmapHandler.bitmapPhoto != null && !BitmapHandler.bitmapPhoto.isRecycled()) {
			BitmapHandler.bitmapPhoto.recycle();
			BitmapHandler.bitmapPhoto = null;
		}
		if(BitmapHandler.bitmapThumbnail != null && !BitmapHandler.bitmapThumbnail.isRecycled()) {
			BitmapHandler.bitmapThumbnail.recycle();
			BitmapHandler.bitmapThumbnail = null;
		}
		this.photoSorterView.destroyView();
		// The menus' static view lists would keep this closed screen alive.
		BgColorMenuLoader.shapeViews.clear();
		MainMenuUtil.stickerImage.clear();
		super.onDestroy();
	}

	/**
	 * Leaves drawing or erase mode before opening the remote sticker picker, whose result returns
	 * under REQUEST_STICKERS.
	 */
	public void onClickSticker(View v) {
		if(photoSorterView.isDrawingMode() || photoSorterView.isEraseModeEnable()) {
			setOnNormalMode();
		}
		
		startActivityForResult(new Intent(PasteActivity.this,RemoteStickers.class), REQUEST_STICKERS);
	}

	/**
	 * Returns to normal mode: slides the drawing toolbar out if it is open, then turns erase mode
	 * off and resets the erase icon, brush seek bar and close button.
	 */
	private void setOnNormalMode() {
		if (photoSorterView.isDrawingMode()) {
			photoSorterView.setDrawingMode(false);

			Animation a = AnimationUtils.loadAnimation(this, R.anim.move_bottom);
			a.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					findViewById(R.id.layout_drawing_tool).setVisibility(View.INVISIBLE);
				}
			});
			View drawingTool = findViewById(R.id.layout_drawing_tool);
			drawingTool.clearAnimation();
			drawingTool.startAnimation(a);
		}

		photoSorterView.setEraseModeEnable(false);
		((ImageView) findViewById(R.id.imageview_zoom)).setImageResource(R.drawable.ic_erase_white);
		this.seekbarBrushSize.setVisibility(View.GONE);
		findViewById(R.id.imageview_close_seekbar).setVisibility(View.GONE);

		photoSorterView.setDrawingMode(false);
	}

	public void onClickColor(View v) {
		// The picker opens on the current drawing colour; cancelling leaves that colour unchanged.
		AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(this, photoSorterView.getDrawingColor(), new AmbilWarnaDialog.OnAmbilWarnaListener() {
			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				photoSorterView.setDrawingColor(color);
			}
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {}
		});
		ambilWarnaDialog.show();
	}

	/**
	 * Each URI is loaded asynchronously, so stickers can arrive in any order; failed or cancelled
	 * loads are skipped without a message.
	 */
	private void loadStickers(ArrayList<String> uriList) {
		ImageLoader il = ImageLoader.getInstance();

		for(String uri : uriList) {
			il.loadImage(uri, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String uri, View view) {}
				@Override
				public void onLoadingFailed(String uri, View view, FailReason failReason) {}
				@Override
				public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
					// Each loaded bitmap becomes its own sticker object, placed at the centre of
					// the view's current size, with one toast per sticker.
					ImageObject bmp = new ImageObject(bitmap, PasteActivity.this.getResources());
					bmp.setSticker(true);
					PasteActivity.this.photoSorterView.init(bmp);
					int[] puttedPosition = {PasteActivity.this.photoSorterView.getWidth()/ 2, PasteActivity.this.photoSorterView.getHeight() / 2};
					PasteActivity.this.photoSorterView.loadImages(PasteActivity.this, true, puttedPosition);
					PasteActivity.this.photoSorterView.invalidate();
					Toast.makeText(PasteActivity.this, "Double tap over sticker to delete!", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onLoadingCancelled(String uri, View view) {}
			});
		}
	}
	

	public void onClickText(View v) {
		if(photoSorterView.isDrawingMode() || photoSorterView.isEraseModeEnable()) {
			setOnNormalMode();
		}
		
		Intent intent = new Intent(this, TextEditActivity.class);
		startActivityForResult(intent, TEXT_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK are ignored for both requests.
		if(resultCode == Activity.RESULT_OK) {
			if(requestCode == TEXT_REQUEST) {
				// The text editor returns its settings as a serialisable "textinfo" extra, which
				// is drawn into a bitmap and added as a sticker in the view's centre.
				TextInfo textInfo = (TextInfo) data.getSerializableExtra("textinfo");
				
				if(textInfo != null) {
					Bitmap b = TextToBitmap.getBitmapFromTextInfo(this, textInfo);

					if(b != null) {
						ImageObject bmp = new ImageObject(b, this.getResources());
						bmp.setSticker(true);
						this.photoSorterView.init(bmp);
						int[] puttedPosition = {this.photoSorterView.getWidth()/ 2, this.photoSorterView.getHeight() / 2};
						this.photoSorterView.loadImages(this, true, puttedPosition);
						this.photoSorterView.invalidate();
					}
				}
			} else if(requestCode == REQUEST_STICKERS) {
				// The picker returns its chosen image URIs as a string list under
				// "selected_stickers"; an empty or missing list adds nothing.
				ArrayList<String> uriList = data.getStringArrayListExtra("selected_stickers");
				if(uriList != null && uriList.size() > 0) {
					loadStickers(uriList);
				}
			}
			
		}
	}
}
