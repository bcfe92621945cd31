/*
 * Home screen that takes one photo from a multi-image picker or the camera, decodes it, and opens
 * PasteActivity with its uri. The decoded full-size bitmap, plus a thumbnail for camera shots,
 * goes into BitmapHandler's static fields on a background thread. PasteActivity starts only once
 * those fields are set. mUriSelectedImage links a camera launch to its result, and
 * onSaveInstanceState keeps it across recreation. onCreate also sets up ads and the start wall,
 * and it creates the AdWall that the back key uses.
 */
package com.galtedor.bikinigirlphotoshoot;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.example.adslibrary.AdWall;
import com.example.adslibrary.JsonBean;
import com.example.adslibrary.StartWallLoader;
import com.galtedor.bikinigirlphotoshoot.photoviewer.PhotoGridScreen;
import com.galtedor.bikinigirlphotoshoot.util.AdHelper;
import com.galtedor.bikinigirlphotoshoot.util.BitmapHandler;
import com.galtedor.bikinigirlphotoshoot.util.BitmapUtil;
import com.galtedor.bikinigirlphotoshoot.util.PhotoSelectorUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

	private static final String END_WALL_URL = "http://apps.example/webController/page_details_on_json/46";
	/**
	 * Request codes that onActivityResult uses to tell a picker result from a camera result.
	 */
	private static final int FILE_REQUEST = 1000;
	private static final int OPEN_CAMERA_REQUEST = 1001;
	private static final String STATE_URI = "uri_selected_image";
	/**
	 * Bounds for decoding the chosen photo. They are set in onCreate before any pick can start.
	 */
	private int screenWidth, screenHeight;
	/**
	 * For the camera, this is the MediaStore row created before launch. For a pick, it is the
	 * first returned uri.
	 */
	private Uri mUriSelectedImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// The camera's uri outlives a recreation of this screen while the camera is open.
		if (savedInstanceState != null) {
			mUriSelectedImage = savedInstanceState.getParcelable(STATE_URI);
		}

		AdHelper.getInstance(this).showIntreistal(this);
		updateScreenDimension();
		AdHelper.getInstance(this).showNativeBanner(this,
				(LinearLayout) findViewById(R.id.layout_native_ad_small_banner));

		LoadStartWall();
		loadLocalAds();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(STATE_URI, mUriSelectedImage);
	}

	/**
	 * Creates adWall. onBackPressed depends on this having run in onCreate.
	 */
	private void loadLocalAds() {
		adWall = new AdWall();
		adWall.loadEndWallAds(this, END_WALL_URL,
				getString(R.string.tyr_our_more_apps),
				Color.parseColor("#607D8B"), Color.parseColor("#d05548"),
				Color.WHITE);
	}

	/**
	 * A 1080x1920 display gives screenWidth 1080 and screenHeight 1728, which is 90% of 1920.
	 */
	private void updateScreenDimension() {
		final WindowManager wm = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
		final DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		screenWidth = dm.widthPixels;
		screenHeight = (int) (dm.heightPixels * .9f);
	}

	public void onClickSelectImageFromGallery(View v)
	{
		// Asks the picker for at most one image, with its result tagged FILE_REQUEST.
		PhotoSelectorUtil.selectNNumberOfNImages(this, 1, FILE_REQUEST);
	}
	public void onClickSelectImageFromCamera(View v)
	{
		// An empty MediaStore entry is made first so the camera writes its photo there. If the
		// insert returns null, the camera is not launched.
		mUriSelectedImage = getNewUriForCameraPhoto();
		if (mUriSelectedImage != null) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriSelectedImage);
			startActivityForResult(intent, OPEN_CAMERA_REQUEST);
		}
	}
	public void onClickViewPhotos(View v)
	{
		startActivity(new Intent(this, PhotoGridScreen.class));
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks are ignored; a cancelled capture only drops its row.
		if (resultCode == RESULT_OK) {
			if (requestCode == FILE_REQUEST) {

				// The picker returns its choice as a Parcelable array under this extra key.
				Parcelable[] parcelableUris = data
						.getParcelableArrayExtra("nl.changer.polypicker.extra.selected_image_uris");
					
				// Java doesn't allow array casting, this is a little hack
				if (parcelableUris == null) {
					return;
				}

				Uri[] uris = new Uri[parcelableUris.length];
				// arraycopy stores each element into the Uri array one at a time, which a direct
				// array cast would not allow.
				System.arraycopy(parcelableUris, 0, uris, 0,
						parcelableUris.length);

				if (uris != null && uris.length > 0) {
					mUriSelectedImage = uris[0];

					// Decoding runs off the UI thread, bounded by the screen size. onPostExecute
					// then runs on the UI thread and opens the next screen only if decoding
					// produced a bitmap.
					new AsyncTask<Uri, Integer, String>() {
						@Override
						protected String doInBackground(Uri... param) {
							BitmapHandler.bitmapPhoto = BitmapUtil
									.getBitmapFromPath(
											BitmapUtil.getRealPathFromURI(
													MainActivity.this,
													param[0]), screenWidth,
											screenHeight);
							return null;
						}

						protected void onPostExecute(String result) {
							if (BitmapHandler.bitmapPhoto != null) {
								startNextScreen(mUriSelectedImage);
							}
						};
					}.execute(mUriSelectedImage);

				}
			} else if (requestCode == OPEN_CAMERA_REQUEST) {
				if (resultCode == RESULT_OK) {
					if (mUriSelectedImage != null) {
						// Unlike the gallery path, this one shows a non-cancelable dialog while
						// the photo and its thumbnail are decoded.
						new AsyncTask<Uri, Integer, String>() {
							ProgressDialog progressDialog;

							@Override
							protected void onPreExecute() {
								progressDialog = new ProgressDialog(
										MainActivity.this);
								progressDialog.setMessage("Loading...");
								progressDialog.setCancelable(false);
								progressDialog.show();
								super.onPreExecute();
							}

							@Override
							protected String doInBackground(Uri... param) {
								BitmapHandler.bitmapPhoto = BitmapUtil
										.getBitmapFromPath(
												BitmapUtil
														.getRealPathFromURI(
																MainActivity.this,
																param[0]),
												screenWidth, screenHeight);
								// The thumbnail is decoded from the same file within a 100 by 100
								// bound.
								BitmapHandler.bitmapThumbnail = BitmapUtil.getBitmapFromPath(BitmapUtil.getRealPathFromURI(MainActivity.this, param[0]), 100, 100);
								return null;
							}

							protected void onPostExecute(String result) {
								// The next screen needs both bitmaps, so if either decode fails
								// the user stays here.
								if (BitmapHandler.bitmapPhoto != null && BitmapHandler.bitmapThumbnail!=null) {
									startNextScreen(mUriSelectedImage);
								}
								// The dialog is dismissed whether or not the next screen was
								// started.
								progressDialog.dismiss();
							};

						}.execute(mUriSelectedImage);
					}
				}
			}
		} else if (requestCode == OPEN_CAMERA_REQUEST && mUriSelectedImage != null) {
			getContentResolver().delete(mUriSelectedImage, null, null);
		}
	}

	/**
	 * Only the uri travels in the Intent. The decoded bitmaps are shared through BitmapHandler's
	 * static fields.
	 */
	private void startNextScreen(Uri uri) {
		Intent intent = new Intent(MainActivity.this, PasteActivity.class);
		intent.setData(uri);
		startActivity(intent);
	}

	/**
	 * Inserts a titled, described row into external images and returns its uri, or null if the
	 * resolver inserts nothing.
	 */
	private Uri getNewUriForCameraPhoto() {
		String fileName = "Camera_Example.jpg";
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, fileName);
		values.put(MediaStore.Images.Media.DESCRIPTION,
				"Image capture by camera");
		Uri newImageUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return newImageUri;
	}

	AdWall adWall;

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called here, so the back key opens the end-wall dialog
		// instead of the default back handling.
		adWall.showEndwallAdDialog(this);
	}

	private void LoadStartWall() {
		List<JsonBean> beanList = new ArrayList<JsonBean>();
		JsonBean photoBackgroundChanger = new JsonBean();
		photoBackgroundChanger.setImgUrl("drawable://"
				+ R.drawable.ic_launcher_photo_bg_plus);
		photoBackgroundChanger
				.setDescription("com.example.photobackgroundchangerplus");
		photoBackgroundChanger.setName("Photo Background Changer Plus");
		photoBackgroundChanger.setResId(R.drawable.ic_launcher_photo_bg_plus);

		JsonBean sketchMe = new JsonBean();
		sketchMe.setImgUrl("drawable://" + R.drawable.ic_launcher_sketch_me);
		sketchMe.setDescription("com.example.sketchme");
		sketchMe.setName("Sketch Me Touch");
		sketchMe.setResId(R.drawable.ic_launcher_sketch_me);

		JsonBean photoBackgrounds = new JsonBean();
		photoBackgrounds.setImgUrl("drawable://"
				+ R.drawable.ic_launcher_famous_photo_bg);
		photoBackgrounds
				.setDescription("com.example.photocutpastefamousphotobg");
		photoBackgrounds.setName("Famous Photo Backgrounds");
		photoBackgrounds.setResId(R.drawable.ic_launcher_famous_photo_bg);

		JsonBean photoFrame = new JsonBean();
		photoFrame
				.setImgUrl("drawable://" + R.drawable.ic_launcher_love_photo_frame);
		photoFrame.setDescription("com.example.valentinephotoframe");
		photoFrame.setName("Love Photo Frame");
		photoFrame.setResId(R.drawable.ic_launcher_love_photo_frame);

		JsonBean cutpastebg = new JsonBean();
		cutpastebg
				.setImgUrl("drawable://" + R.drawable.ic_launcher_cut_paste_waterfall_bg);
		cutpastebg
				.setDescription("com.example.photocutpastewaterfallbg");
		cutpastebg.setName("Cut Paste Waterfall Backgrounds");
		cutpastebg.setResId(R.drawable.ic_launcher_cut_paste_waterfall_bg);

		JsonBean collage = new JsonBean();
		collage.setImgUrl("drawable://"
				+ R.drawable.ic_launcher_photo_collage_maker);
		collage.setDescription("com.example.photogridcollageultimate");
		collage.setName("Collage Maker");
		collage.setResId(R.drawable.ic_launcher_photo_collage_maker);

 		beanList.add(photoBackgroundChanger);
		beanList.add(sketchMe);
		beanList.add(photoBackgrounds);
		beanList.add(photoFrame);
		beanList.add(cutpastebg);
		beanList.add(collage);

		StartWallLoader startWallLoader = new StartWallLoader();
		startWallLoader.loadStartWall(this,
				(LinearLayout) findViewById(R.id.layout_start_wall), null,
				beanList, -1);

	}

	/**
	 * Tries the store app's market scheme first. If no activity handles it, it opens the developer
	 * page over https.
	 */
	public void onClickMore(View v) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://developer?id=EXAMPLE+DEVELOPER")));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=EXAMPLE+DEVELOPER")));
		}
	}

	/**
	 * Opens the store listing for the given package, falling back to the https page when no app
	 * handles the market scheme.
	 */
	private void startPlayStore(String packageName) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/details?id="
							+ packageName)));
		}
	}
}
