/*
 * Shows a grid of remote image thumbnails filtered to the categories passed in the "category"
 * intent extra, and returns the chosen image's URL to the caller. When a network is up, onCreate
 * shows a banner ad and starts JsonLoader; otherwise it finishes at once. JsonLoader downloads and
 * parses the gallery JSON off the UI thread, keeps the entries whose image_type is in the category
 * list, and gives them to the adapter; an empty result also finishes the Activity. Tapping a
 * thumbnail loads the full image and, once it has loaded, sets RESULT_OK with the URL under
 * "imgpath" and finishes.
 */
package com.example.remotegallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galtedor.bikinigirlphotoshoot.R;
import com.galtedor.bikinigirlphotoshoot.util.AdHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteGallery extends Activity implements onImageSelectListener {
	private GridView mGalleryGridView;
	ImageLoader imageLoader;
	private LayoutInflater inflator;
	/**
	 * Holds the loader's result; only its first inner list is ever shown.
	 */
	private List<List<RemoteGalleryBean>> list;
	private List<String> imageCategories = new ArrayList<String>();
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.remote_gallery);
		mGalleryGridView = (GridView) findViewById(R.id.gridview_remote_gallery);
		imageLoader = ImageLoader.getInstance();
		// The caller must supply this extra, since getCategorizedList calls contains on it from
		// the background thread.
		imageCategories = getIntent().getStringArrayListExtra("category");
		inflator = getLayoutInflater();
		if (NetworkUtil.isNetworkOnline(this)) {
			AdHelper.getInstance(this);
			final View topAdLay=findViewById(R.id.layoutAdtop);
			AdHelper.showBannerAds(this, topAdLay);
			new JsonLoader().execute();
		} else {
			Toast.makeText(this, "Check network connection!", Toast.LENGTH_SHORT)
					.show();
			finish();
		}

	}

	/**
	 * Runs from doInBackground, off the UI thread. Lines are joined without newline characters,
	 * and any failure to open or read returns null.
	 */
	private String getRemoteGalleryJson() {
		String json = null;
		try {
			URL textUrl = new URL("http://adserver.example/uploads/remote_gallery/remote_gallery.json");
			try (BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(textUrl.openStream()))) {

				String text = "";
				String stringLine;
				while ((stringLine = bufferReader.readLine()) != null) {
					text += stringLine;
				}
				json = text;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Expects an object with a "remote_gallery" array whose items each have url, thumbnail and
	 * image_type strings. On a JSONException, the entries parsed before the failure are returned,
	 * so the result may be partial or empty but is never null.
	 */
	private List<RemoteGalleryBean> parseJson(String json) {
		List<RemoteGalleryBean> beans = new ArrayList<RemoteGalleryBean>();
		JSONObject rootJsonObj = null;
		JSONArray rootJsonArray = null;
		try {
			rootJsonObj = new JSONObject(json);

			rootJsonArray = rootJsonObj.getJSONArray("remote_gallery");

			if (rootJsonArray != null && rootJsonArray.length() > 0) {
				for (int i = 0; i < rootJsonArray.length(); i++) {
					JSONObject obj = rootJsonArray.getJSONObject(i);
					RemoteGalleryBean bean = new RemoteGalleryBean();
					bean.setUrl(obj.getString("url"));
					bean.setThumbnail(obj.getString("thumbnail"));
					bean.setImage_type(obj.getString("image_type"));
					beans.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beans;
	}

	/**
	 * Collects every entry whose type is in imageCategories into one list, in input order, and
	 * wraps it as the only element; with no match the outer list is empty. For example, categories
	 * [a] and types a, b, a give one inner list holding the first and third entries.
	 */
	private List<List<RemoteGalleryBean>> getCategorizedList(
			List<RemoteGalleryBean> inputList) {
		List<List<RemoteGalleryBean>> catList = new ArrayList<List<RemoteGalleryBean>>();

		List<RemoteGalleryBean> innerList = new ArrayList<RemoteGalleryBean>();
		for (int i = 0; i < inputList.size(); i++) {
			if (imageCategories.contains(inputList.get(i).getImage_type())) {
				innerList.add(inputList.get(i));
			}
		}
		if (innerList != null && innerList.size() > 0) {
			if (!catList.contains(innerList)) {
				catList.add(innerList);
			}
		}

		return catList;
	}

	private class JsonLoader extends
			AsyncTask<String, Integer, List<List<RemoteGalleryBean>>> {

		@Override
		protected List<List<RemoteGalleryBean>> doInBackground(String... params) {
			if (NetworkUtil.isNetworkOnline(RemoteGallery.this)) {
				String json = getRemoteGalleryJson();
				if (json != null) {
					List<RemoteGalleryBean> inputList = parseJson(json);
					return getCategorizedList(inputList);
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(List<List<RemoteGalleryBean>> result) {
			// A null result (no network or a failed download) and an empty one (no matching
			// entries) both close the Activity without setting a result.
			if (result != null && result.size() > 0) {
				list = result;
				RemoteGalleryAdapter galleryAdapter = new RemoteGalleryAdapter(
						list.get(0));
				mGalleryGridView.setAdapter(galleryAdapter);
			}else{
				finish();
			}

			super.onPostExecute(result);
		}

	}

	@Override
	public void onImageSelect(final RemoteGalleryBean bean) {
		if (NetworkUtil.isNetworkOnline(this)) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			// Shown in onLoadingStarted and dismissed in each of the three end callbacks.
			final ProgressDialog dialog = new ProgressDialog(this);
			imageLoader.loadImage(bean.getUrl(), new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					dialog.setMessage("loading...");
					dialog.setCancelable(false);
					dialog.show();
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					dialog.dismiss();
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					// Only the URL is returned; the loaded Bitmap is not passed back.
					Intent i = new Intent();
					i.putExtra("imgpath", bean.getUrl());
					setResult(Activity.RESULT_OK, i);
					dialog.dismiss();
					finish();
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					dialog.dismiss();
				}
			});

		} else {
			Toast.makeText(this, "Please check network connection.",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Stickers are not handled by this Activity, so this selection does nothing.
	 */
	@Override
	public void onImageSelect(RemoteStickerBean bean) {

	}

	/**
	 * getItem returns null and getItemId returns 0, so taps are handled by a listener on each
	 * ImageView rather than through the GridView.
	 */
	private class RemoteGalleryAdapter extends BaseAdapter {
		List<RemoteGalleryBean> beans;

		public RemoteGalleryAdapter(List<RemoteGalleryBean> beans) {
			this.beans = beans;
		}

		@Override
		public int getCount() {
			return beans.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A recycled view keeps its old image and listener until both are replaced below for
			// the new position.
			if (convertView == null) {
				convertView = inflator.inflate(R.layout.remote_gallery_item,
						null);
			}

			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.imageview_remote_gallery_item);
			imageLoader.displayImage(beans.get(position).getThumbnail(),
					imageView);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					RemoteGallery.this.onImageSelect(beans.get(position));
				}
			});
			Log.e("url " + position, beans.get(position).getThumbnail());
			return convertView;
		}
	}

}
