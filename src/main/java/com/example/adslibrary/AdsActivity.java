/*
 * Screen that lists app ads in a grid, leaves out apps already installed, and opens the store page
 * for a tapped icon. init builds the installed-package list and then starts JsonResponder, whose
 * onJsonLoaded callback filters the list and sets the adapter; a load or network failure closes
 * the screen. onStop cancels the pending request, and onRestart repeats init if no adapter was
 * set. loadEndWall is a separate static path that fetches the list and requests every icon without
 * showing anything.
 */
package com.example.adslibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class AdsActivity extends Activity implements
		JsonResponder.OnJsonLoadListener {

	private List<String> installedAppPackages = new ArrayList<>();
	private GridView gridview;
	private JsonResponder jsonResponder;
	private ImageLoader imageLoader;
	private LayoutInflater inflator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ads);
		gridview = (GridView) findViewById(R.id.gridview_ads);
		init();
	}

	@Override
	protected void onStop() {
		// jsonResponder is never null here, because onCreate always runs init.
		jsonResponder.cancel(true);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop cancelled a list that had not come yet: ask for it again.
		if (gridview.getAdapter() == null) {
			init();
		}
	}

	/**
	 * The package list is built before the request starts, so onJsonLoaded filters against it.
	 */
	private void init() {
		installedAppPackages = getiInstalledAppList();
		imageLoader = ImageLoader.getInstance();
		inflator = getLayoutInflater();
		jsonResponder = new JsonResponder(this, this, true);
		jsonResponder.execute("http://ads.example/webController/page_details_on_json/3");
	}

	/**
	 * A non-null context must be an Activity, because the isFinishing checks cast it and throw
	 * ClassCastException otherwise. Nothing happens for a null or finishing activity. The loaded
	 * list is ignored if the activity finished in the meantime or the list is empty.
	 */
	public static void loadEndWall(final Context context) {
		if ((context != null && !((Activity) context).isFinishing())) {
			final ImageLoader imageLoader = ImageLoader.getInstance();
			JsonResponder jsonResponder = new JsonResponder(context,
					new JsonResponder.OnJsonLoadListener() {

						@Override
						public void onNetworkFailed() {
						}

						@Override
						public void onJsonLoadingFailed() {

						}

						@Override
						public void onJsonLoaded(List<JsonBean> list) {
							if ((context != null && !((Activity) context)
									.isFinishing()) && list != null
									&& list.size() > 0) {
								for (JsonBean item : list) {
									// Each icon is requested through the shared ImageLoader, and
									// the listener does nothing with the result.
									imageLoader.loadImage(item.getImgUrl(),
											new ImageLoadingListener() {

												@Override
												public void onLoadingStarted(
														String imageUri,
														View view) {

												}

												@Override
												public void onLoadingFailed(
														String imageUri,
														View view,
														FailReason failReason) {

												}

												@Override
												public void onLoadingComplete(
														String imageUri,
														View view,
														Bitmap loadedImage) {
												}

												@Override
												public void onLoadingCancelled(
														String imageUri,
														View view) {

												}
											});
								}
							}
						}
					}, true);
			jsonResponder.execute("http://ads.example/webController/page_details_on_json/3");
		}
	}

	@Override
	public void onJsonLoaded(List<JsonBean> list) {
		// Applies the same cleaning as the package names: '<br>' removed, then trimmed, then
		// lowercased. For example, 'com.foo.app<br>' matches the installed 'com.foo.app'. The
		// remaining beans keep their list order.
		List<JsonBean> imageloadingList = new ArrayList<>();
		for (JsonBean item : list) {
			String description = item.getDescription().replace("<br>", "");
			description = description.trim();
			if (!installedAppPackages.contains(description.toLowerCase())) {
				imageloadingList.add(item);
			}
		}
		GridViewAdapter adapter = new GridViewAdapter(imageloadingList);
		gridview.setAdapter(adapter);
	}

	/**
	 * Both failure callbacks close the screen instead of leaving an empty grid.
	 */
	@Override
	public void onJsonLoadingFailed() {
		finish();
	}

	@Override
	public void onNetworkFailed() {
		finish();
	}

	private void startPlayStore(String packageName) {
		String pName = packageName.replace("<br>", "");
		pName = pName.trim();
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + pName)));

		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ pName)));

		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	/**
	 * Adapter over the filtered beans. Icons are loaded by URL through the image loader on each
	 * bind, not from saved files.
	 */
	private class GridViewAdapter extends BaseAdapter {
		List<JsonBean> list;

		public GridViewAdapter(List<JsonBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = inflator.inflate(R.layout.ads_item,
						null);
			}
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.imageview_icon);
			imageLoader.displayImage(list.get(position).getImgUrl(),
					imageView);
			TextView textView_name = (TextView) convertView
					.findViewById(R.id.textview_app_name);
			textView_name.setText("" + list.get(position).getName());
			imageView.setClickable(true);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the store for the package held in the description. Unlike AdWall's
					// grid, this screen stays open.
					startPlayStore(list.get(position).getDescription());
				}
			});
			return convertView;
		}

	}

	/**
	 * The View parameter matches the signature that a layout's android:onClick attribute calls.
	 */
	public void onFinish(View v) {
		finish();
	}

	/**
	 * Runs the same launcher-activity query as AdWall and returns lowercased, trimmed package
	 * names, one per launcher entry.
	 */
	public List<String> getiInstalledAppList() {

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities(mainIntent,
				0);
		List<String> packageList = new ArrayList<>();
		for (ResolveInfo info : pkgAppsList) {
			Drawable icon = getBaseContext().getPackageManager()
					.getApplicationIcon(info.activityInfo.applicationInfo);
			String path = info.activityInfo.applicationInfo.publicSourceDir
					.toString();
			String strPackageName = info.activityInfo.applicationInfo.packageName
					.toString();
			packageList.add(strPackageName.toLowerCase().trim());
			String label = (String) ((info != null) ? getBaseContext()
					.getPackageManager().getApplicationLabel(
							info.activityInfo.applicationInfo) : "???");

		}
		return packageList;
	}
}
