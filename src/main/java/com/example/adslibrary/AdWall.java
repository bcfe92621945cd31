/*
 * Fetches a list of app ads, drops those whose package is already installed, downloads and saves
 * each remaining icon, and later shows the saved ads in a dialog sized to 90% of the screen.
 * loadEndWallAds must be called first: it records the title, colors and activity, then hands the
 * URL to JsonResponder, which calls back onJsonLoaded. That callback runs the installed-app filter
 * and starts the icon downloads in a background task. Each finished download is saved to disk in
 * its own task and appended to adInfos on the main thread. showEndwallAdDialog reads whatever
 * adInfos holds at that moment, so ads still loading are simply absent.
 */
package com.example.adslibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdWall implements JsonResponder.OnJsonLoadListener {
	/**
	 * Filled only by finished icon saves, in completion order. It stays null until the first
	 * onJsonLoaded pass creates it, which showEndwallAdDialog treats as having no ads.
	 */
	private ArrayList<AdInfo> adInfos;
	private Activity activity;
	private ImageLoader imageLoader;
	private LayoutInflater inflator;
	private List<String> installedAppPackages;
	/**
	 * Title background; colorPrimaryDark fills the dialog body and bottom bar, and colorText
	 * colors the title and every app name.
	 */
	private int colorPrimary;
	private int colorPrimaryDark;
	private int colorText;
	private String mTitle;

	/**
	 * The activity stored here is also the one that later image saving, icon animation and store
	 * launches use, even if the dialog is shown for another activity.
	 */
	public void loadEndWallAds(Activity activity, String url, String title,
			int color, int backgroundColor, int textColor) {
		this.mTitle=title;
		this.colorPrimary = color;
		this.colorPrimaryDark = backgroundColor;
		this.colorText = textColor;
		this.activity = activity;
		JsonResponder jsonResponder = new JsonResponder(activity, this, false);
		jsonResponder.execute(url);
	}
	/**
	 * Collects the package name of every app with a launcher activity, lowercased and trimmed so
	 * the contains check in removeInstalledApp ignores case. An app with several launcher entries
	 * appears more than once, which does not change the result of contains.
	 */
	private List<String> getiInstalledAppList(Activity activity) {

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> pkgAppsList = activity.getPackageManager()
				.queryIntentActivities(mainIntent, 0);
		List<String> packageList = new ArrayList<>();
		for (ResolveInfo info : pkgAppsList) {
			Drawable icon = activity.getBaseContext().getPackageManager()
					.getApplicationIcon(info.activityInfo.applicationInfo);
			String path = info.activityInfo.applicationInfo.publicSourceDir
					.toString();
			String strPackageName = info.activityInfo.applicationInfo.packageName
					.toString();
			packageList.add(strPackageName.toLowerCase().trim());
			String label = (String) ((info != null) ? activity.getBaseContext()
					.getPackageManager()
					.getApplicationLabel(info.activityInfo.applicationInfo)
					: "???");

		}
		return packageList;
	}

	/**
	 * JsonResponder calls this with the ad list. The package query, the filter and the download
	 * requests all run in a background task, and each download finishes later in its own callback.
	 */
	@Override
	public void onJsonLoaded(final List<JsonBean> list) {

		new AsyncTask<String, Integer, String>() {

			@Override
			protected String doInBackground(String... params) {
				// Order matters: removeInstalledApp reads installedAppPackages, and
				// loadBimapsFromServer must walk the already filtered list.
				installedAppPackages = getiInstalledAppList(activity);
				imageLoader = ImageLoader.getInstance();
				inflator = activity.getLayoutInflater();
				removeInstalledApp(list);
				loadBimapsFromServer(list);
				return null;
			}
		}.execute();

	}

	/**
	 * Resets adInfos to empty, then starts one asynchronous icon download per bean. A bean becomes
	 * an AdInfo only after its download completes and the save task finishes. Failed or cancelled
	 * downloads add nothing, so adInfos can end up shorter than the list.
	 */
	private void loadBimapsFromServer(final List<JsonBean> list) {
		adInfos = new ArrayList<>();
		for (final JsonBean bean : list) {
			if (!bean.installed) {
				imageLoader.loadImage(bean.getImgUrl(),
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(
									final String imageUri, View view,
									final Bitmap loadedImage) {
								// The AdInfo is built only in onPostExecute, once the background
								// save has produced a path.
								new AsyncTask<String, Integer, String>() {

									@Override
									protected String doInBackground(
											String... params) {
										String savedPath = null;
										// params holds the image URI passed to execute, and its
										// last path segment becomes the file name. For example, a
										// URI ending in /icons/app1.png is saved as app1.png.
										if (params != null) {
											File file = new File(params[0]);
											String fName = file.getName();

											savedPath = BitmapSaveUtil.saveImageIfNotExists(
													activity, loadedImage,
													loadedImage.getWidth(),
													loadedImage.getHeight(),
													fName);
										}
										return savedPath;
									}

									@Override
									protected void onPostExecute(
											String savedPath) {
										// Runs on the main thread, and this is the only place
										// adInfos grows. A null savedPath is stored as it is.
										AdInfo adInfo = new AdInfo();
										adInfo.appName = bean.getName();
										adInfo.iconFilePath = savedPath;
										adInfo.isIconLoaded = true;
										adInfo.isInstalled = false;
										adInfo.appId = bean.getId();
										adInfo.index = bean.index;
										adInfo.description = bean
												.getDescription();
										adInfos.add(adInfo);
										super.onPostExecute(savedPath);
									}
								}.execute(imageUri);
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {

							}
						});
			}
		}
	}

	/**
	 * Keeps only the beans whose cleaned description is not an installed package, and flags each
	 * dropped bean as installed. For example, 'Com.Foo.App<br> ' becomes 'com.foo.app' and is
	 * dropped if that package has a launcher entry.
	 */
	private void removeInstalledApp(List<JsonBean> list) {
		List<JsonBean> jsonBeen = new ArrayList<>();
		for (JsonBean bean : list) {
			// The package name is the description, as the market link takes it.
			if (installedAppPackages.contains(bean.getDescription().replace("<br>", "").trim().toLowerCase())) {
				bean.installed = true;
			} else {
				jsonBeen.add(bean);
			}
		}
		// clear then addAll rewrites the list passed to onJsonLoaded in place rather than making a
		// new one.
		list.clear();
		list.addAll(jsonBeen);
	}

	/**
	 * Failures are ignored here. If no earlier load filled adInfos, a later back press just
	 * finishes the activity.
	 */
	@Override
	public void onJsonLoadingFailed() {

	}

	@Override
	public void onNetworkFailed() {

	}

	/**
	 * Strips '<br>' and surrounding whitespace, then opens the market: URI. If no app handles
	 * market:, it falls back to the https store page. For example, 'com.foo.app<br>' opens
	 * details?id=com.foo.app.
	 */
	private void startPlayStore(Activity activity, String packageName) {
		String pName = packageName.replace("<br>", "");
		pName = pName.trim();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + pName)));

		} catch (ActivityNotFoundException anfe) {
			activity.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ pName)));

		}
	}

	/**
	 * Shows the dialog only when at least two ads are ready; with zero or one ad, or before any
	 * load, it finishes the activity. Back presses and outside taps cannot dismiss the dialog.
	 * Exit dismisses it and finishes the activity, and Cancel only dismisses it.
	 */
	public void showEndwallAdDialog(final Activity activity) {
		if (adInfos != null && adInfos.size() >= 2) {
			sortList(adInfos);
			final Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Color 0 is fully transparent, so the window adds no background of its own.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.setCancelable(false);
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager windowManager = (WindowManager) activity
					.getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(metrics);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.copyFrom(dialog.getWindow().getAttributes());
			// For example, a 1080x1920 screen gives 972x1728. params.width also sets the icon size
			// in findIdsAndSetImage.
			params.width = (int) (metrics.widthPixels * 0.9f);
			params.height = (int) (metrics.heightPixels * 0.9f);
			dialog.show();
			dialog.getWindow().setAttributes(params);
			dialog.setContentView(R.layout.layout_dialog_endwall);
			dialog.findViewById(R.id.layout_dialog_main).setBackgroundColor(
					colorPrimaryDark);
			dialog.findViewById(R.id.layout_dialog_bottom)
					.setBackgroundColor(colorPrimaryDark);
			((TextView) dialog.findViewById(R.id.textview_ad_title))
					.setBackgroundColor(colorPrimary);
			((TextView) dialog.findViewById(R.id.textview_ad_title))
					.setTextColor(colorText);
			((TextView) dialog.findViewById(R.id.textview_ad_title)).setText(mTitle);
			Button ext = (Button) dialog.findViewById(R.id.button_exit);
			Button cncl = (Button) dialog.findViewById(R.id.button_cancel);
			findIdsAndSetImage(dialog, params.width, params.height);
			ext.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					activity.finish();
				}
			});
			cncl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();

		} else {
			activity.finish();
		}
	}

	/**
	 * Sorts ascending by index. Collections.sort is stable, so equal indexes keep their completion
	 * order. For example, indexes 5, 2, 9 become 2, 5, 9.
	 */
	private void sortList(ArrayList<AdInfo> list) {
		Collections.sort(list, new Comparator<AdInfo>() {

			@Override
			public int compare(AdInfo lhs, AdInfo rhs) {
				return lhs.index < rhs.index ? -1 : (lhs.index == rhs.index ? 0 : 1);
			}
		});
	}

	/**
	 * Fills the layout's 18 fixed slots in adInfos order. Ads past the 18th are not shown, and
	 * slots past the last ad are left as the layout defines them. Each filled slot is made visible
	 * and gets its icon decoded from file, its name in colorText, a square size and the shared
	 * zoom animation.
	 */
	private void findIdsAndSetImage(Dialog dialog, int width, int height) {
		List<ImageView> imageViews = new ArrayList<>();
		List<TextView> textViews = new ArrayList<>();
		List<View> views = new ArrayList<>();
		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon1));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name1));
		views.add(dialog.findViewById(R.id.ad_layout_1));

		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon2));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name2));
		views.add(dialog.findViewById(R.id.ad_layout_2));

		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon3));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name3));
		views.add(dialog.findViewById(R.id.ad_layout_3));

		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon4));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name4));
		views.add(dialog.findViewById(R.id.ad_layout_4));

		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon5));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name5));
		views.add(dialog.findViewById(R.id.ad_layout_5));

		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon6));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name6));
		views.add(dialog.findViewById(R.id.ad_layout_6));

		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon7));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name7));
		views.add(dialog.findViewById(R.id.ad_layout_7));

		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon8));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name8));
		views.add(dialog.findViewById(R.id.ad_layout_8));

		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon9));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name9));
		views.add(dialog.findViewById(R.id.ad_layout_9));

		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon10));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name10));
		views.add(dialog.findViewById(R.id.ad_layout_10));

		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon11));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name11));
		views.add(dialog.findViewById(R.id.ad_layout_11));

		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon12));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name12));
		views.add(dialog.findViewById(R.id.ad_layout_12));

		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon13));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name13));
		views.add(dialog.findViewById(R.id.ad_layout_13));

		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon14));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name14));
		views.add(dialog.findViewById(R.id.ad_layout_14));

		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon15));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name15));
		views.add(dialog.findViewById(R.id.ad_layout_15));

		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon16));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name16));
		views.add(dialog.findViewById(R.id.ad_layout_16));

		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon17));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name17));
		views.add(dialog.findViewById(R.id.ad_layout_17));

		imageViews.add((ImageView) dialog.findViewById(R.id.ad_icon18));
		textViews.add((TextView) dialog.findViewById(R.id.ad_app_name18));
		views.add(dialog.findViewById(R.id.ad_layout_18));

		// width / 4 is integer division before the value becomes a float. For example, 972 gives
		// 243, so each icon is 243 pixels square.
		float itemWidth = width / 4;
		Animation animation = AnimationUtils.loadAnimation(activity,
				R.anim.zoom);
		for (int k = 0; k < imageViews.size(); k++) {
			if (k >= adInfos.size()) {
				break;
			} else {
				views.get(k).setVisibility(View.VISIBLE);
				imageViews.get(k).setImageBitmap(
						BitmapFactory.decodeFile(adInfos.get(k).iconFilePath));
				textViews.get(k).setText(adInfos.get(k).appName);
				textViews.get(k).setTextColor(colorText);
				// The tag carries the package name, which the click listener reads back from the
				// tapped view.
				imageViews.get(k).setTag(adInfos.get(k).description);
				// The cast requires each icon's parent to be a LinearLayout; any other parent
				// throws ClassCastException.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageViews
						.get(k).getLayoutParams();
				params.width = (int) itemWidth;
				params.height = (int) itemWidth;
				imageViews.get(k).setLayoutParams(params);
				imageViews.get(k).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startPlayStore(activity, (String) v.getTag());
					}
				});
				imageViews.get(k).startAnimation(animation);
			}
		}

	}

	/**
	 * Adapter over adInfos for a grid item layout. getItemId returns 0 for every position, and
	 * tapping an icon opens the store and then finishes the activity.
	 */
	private class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return adInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return adInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A view is inflated only when none is recycled. Icon, name and listener are rebound
			// on every call, since a reused view still shows its previous item.
			if (convertView == null) {
				convertView = inflator
						.inflate(R.layout.grid_item_ad, null);
			}
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.ad_icon);
			imageView.setImageBitmap(BitmapFactory
					.decodeFile(adInfos.get(position).iconFilePath));
			TextView textView_name = (TextView) convertView
					.findViewById(R.id.ad_app_name);
			textView_name.setText("" + adInfos.get(position).appName);
			imageView.setClickable(true);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startPlayStore(activity, adInfos.get(position).description);
					activity.finish();
				}
			});
			return convertView;
		}

	}
}
