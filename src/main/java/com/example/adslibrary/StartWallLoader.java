/*
 * Fills a LinearLayout with an ad wall of up to six tiles in two rows of three. Each tile shows an
 * image and a name, and tapping it opens the store page of the package named in its description.
 * loadStartWall draws the given list at once. It then schedules one refresh two minutes later that
 * downloads a new list through JsonResponder and redraws the same layout if the Activity is still
 * alive. The context must be an Activity, since it is cast for the isFinishing checks.
 */
package com.example.adslibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StartWallLoader {

	public void loadStartWall(final Context context,
			final LinearLayout linearLayout, final String url,
			final List<JsonBean> list, final int textcolor) {
		
		// The Handler is bound to the calling thread's looper, so the delayed message is handled
		// there. It fires once, since nothing sends it again.
		Handler handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (context == null || ((Activity) context).isFinishing()) {

				} else {

					// showloading is false, so the refresh shows no progress dialog; on failure
					// the current wall stays as it is.
					JsonResponder task = new JsonResponder(context,
							new JsonResponder.OnJsonLoadListener() {
								@Override
								public void onNetworkFailed() {

								}
								@Override
								public void onJsonLoadingFailed() {

								}

								@Override
								public void onJsonLoaded(List<JsonBean> pageList) {
									if (pageList != null) {
										// Checked again because the download may finish after the
										// Activity has started closing.
										if (context != null
												&& !((Activity) context).isFinishing()) {
											populate(context, linearLayout,
													pageList, textcolor);
										}
									}

								}
							}, false);
					task.execute(url);
				}
				return true;
			}
		});
		// refresh the wall after two minutes
		handler.sendEmptyMessageDelayed(0, 120000L);
		populate(context, linearLayout, list, textcolor);
	}

	private void populate(final Context context, LinearLayout layout,
			final List<JsonBean> list, int textcolor) {
		if (context == null) {
			return;
		}
		if (layout == null) {
			return;
		}
		if (list == null) {
			return;
		}
		// Clearing first makes each call replace the previous wall instead of appending to it.
		layout.removeAllViews();
		ImageLoader imgLoader = ImageLoader.getInstance();
		for (int i = 0; i < 2; i++) {
			LinearLayout innerLayout = new LinearLayout(context);

			innerLayout.setOrientation(LinearLayout.HORIZONTAL);
			android.widget.LinearLayout.LayoutParams innerLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
			innerLayoutParams.gravity = Gravity.CENTER;
			innerLayout.setLayoutParams(innerLayoutParams);
			for (int j = 0; j < 3; j++) {
				// Tiles are numbered row by row: row 1, column 2 gives 1*3+2 = 5. With a four-item
				// list, the second row holds one tile and the inner loop stops at index 4.
				final int index = i * 3 + j;
				if (index >= list.size()) {
					break;
				}
				LinearLayout outerLayout = new LinearLayout(context);
				outerLayout.setOrientation(LinearLayout.VERTICAL);
				android.widget.LinearLayout.LayoutParams outerLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
						1);
				outerLayoutParams.gravity = Gravity.CENTER;
				outerLayout.setPadding(8, 8, 8, 8);
				outerLayout.setLayoutParams(outerLayoutParams);

				android.widget.LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
						1);
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(imgLayoutParams);
				// A resource id other than -1 means a bundled image; otherwise the shared
				// ImageLoader fetches the image from its URL.
				if (list.get(index).getResId() != -1) {
					imageView.setImageResource(list.get(index).getResId());
				} else {
					imgLoader.displayImage(list.get(index).getImgUrl(),
							imageView);
				}

				TextView textView = new TextView(context);
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				textView.setLayoutParams(textParams);

				textView.setText(list.get(index).getName() + "");
				textView.setTextColor(textcolor);
				textView.setSingleLine(true);
				textView.setEllipsize(TruncateAt.END);
				textView.setGravity(Gravity.CENTER);

				outerLayout.addView(imageView);
				outerLayout.addView(textView);
				innerLayout.addView(outerLayout);

				outerLayout.setClickable(true);
				outerLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startPlayStore(context, list.get(index)
								.getDescription() + "");

					}
				});
			}
			// Rows without tiles are skipped, so a list of three or fewer items adds only one row.
			if (innerLayout.getChildCount() > 0)
				layout.addView(innerLayout);
		}
	}

	private void startPlayStore(Context context, String packagename) {
		// Removing "<br>" and the surrounding spaces leaves the description usable as a package
		// id.
		packagename = packagename.replace("<br>", "").trim();

		try {
			// The market scheme is tried first; if no activity handles it, the same details page
			// is opened in a browser.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + packagename)));
		} catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ packagename)));
		}
	}

}
