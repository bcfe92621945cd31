/*
 * Lets the user pick stickers from a server-side catalogue and hands their image URLs back to the
 * calling screen. onCreate checks the network and starts JsonLoader, which fetches the JSON,
 * parses it into beans and groups them by image_type on a background thread. When the task
 * finishes, the groups are stored in list, and setupViewPager builds one page fragment per group,
 * with this activity as the fragments' selection listener. Each selection is prepended to
 * listSelected, which the RemoteStickerAdapter strip shows and edits directly. onDone turns that
 * list into URL strings for the result Intent.
 */
package com.example.remotegallery;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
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

public class RemoteStickers extends FragmentActivity implements onImageSelectListener {

	/**
	 * Key of the result Intent's ArrayList of selected sticker URLs, newest selection first.
	 */
	public static final String EXTRA_SELECTED_STICKERS = "selected_stickers";

	/**
	 * The {@link ViewPager} that will host the section contents.
	 */
	private ViewPager viewPager;

	/**
	 * Groups of stickers that share an image_type, one per pager page. It is set only in
	 * JsonLoader.onPostExecute, just before setupViewPager, and SectionsPagerAdapter reads it.
	 */
	private List<List<RemoteStickerBean>> list;

	ImageLoader imageLoader;
	private LayoutInflater inflator;

	private ListView mListViewSelected;
	private RemoteStickerAdapter mAdapterSelected;

	/**
	 * The same list object backs mAdapterSelected, so removals made in the adapter are also what
	 * onDone reads.
	 */
	private List<RemoteStickerBean> listSelected = new ArrayList<RemoteStickerBean>();
	/**
	 * Receives the first bean's type of every group each time getCategorizedList runs.
	 */
	private List<String> imageCategories;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages come anew from the server, so the pages of an earlier instance, which would
		// stand in for them empty and with no listener, are not brought back.
		super.onCreate(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.remote_sticker);

		mListViewSelected = (ListView) findViewById(R.id.listview_selected);

		imageCategories = new ArrayList<String>();
		inflator = getLayoutInflater();
		// Load json data
		if (NetworkUtil.isNetworkOnline(this)) {
			AdHelper.getInstance(this);
			AdHelper.showBannerAds(RemoteStickers.this,
					findViewById(R.id.layoutAdtop));

			new JsonLoader().execute();

			imageLoader = ImageLoader.getInstance();
			mAdapterSelected = new RemoteStickerAdapter(listSelected);
			mListViewSelected.setAdapter(mAdapterSelected);
		} else {
			Toast.makeText(this, "Check network connection!", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Returns the whole response with its lines joined without separators, or null if opening or
	 * reading the URL throws anything.
	 */
	private String getRemoteGalleryJson() {
		String json = null;
		try {

			// Connect to the URL using java's native library
			URL url = new URL(getString(R.string.sticker_url));

			try (BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(url.openStream()))) {

				json = "";
				String line = "";
				while ((line = bufferReader.readLine()) != null) {
					json += line;

				}
			}

		} catch (Exception e) {
			json = null;
		}
		return json;
	}

	/**
	 * Reads the "remote_stickers" array into beans with url and image_type. A JSONException, such
	 * as a missing key in the third entry, stops parsing and returns the beans already built (two
	 * in that case).
	 */
	private List<RemoteStickerBean> parseJson(String json) {
		List<RemoteStickerBean> list = new ArrayList<RemoteStickerBean>();
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(json);
			JSONArray jArr = jsonObj.getJSONArray("remote_stickers");

			if (jArr != null && jArr.length() > 0) {
				for (int i = 0; i < jArr.length(); i++) {

					JSONObject obj = jArr.getJSONObject(i);

					RemoteStickerBean bean = new RemoteStickerBean();

					bean.setUrl(obj.getString("url"));
					bean.setImage_type(obj.getString("image_type"));

					list.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;

	}

	/**
	 * Splits the list into runs of adjacent beans whose types match ignoring case, so types
	 * a,a,b,c give [[a,a],[b],[c]] and a,b,a gives three groups. From the second run on, each
	 * group is added as soon as it starts, so the final check only adds a group when every bean
	 * shares one type. An empty input gives an empty list.
	 */
	private List<List<RemoteStickerBean>> getCategorizedList(
			List<RemoteStickerBean> list) {
		List<List<RemoteStickerBean>> catList = new ArrayList<List<RemoteStickerBean>>();

		String id = "";
		List<RemoteStickerBean> galleryBeans = new ArrayList<RemoteStickerBean>();
		for (int i = 0; i < list.size(); i++) {
			if (id == "" || list.get(i).getImage_type().equalsIgnoreCase(id)) {
				galleryBeans.add(list.get(i));
				id = list.get(i).getImage_type();
			} else {
				// the first category is not in the list yet
				if (catList.isEmpty())
					catList.add(galleryBeans);
				galleryBeans = new ArrayList<RemoteStickerBean>();
				galleryBeans.add(list.get(i));
				catList.add(galleryBeans);
				id = list.get(i).getImage_type();
			}

		}
		
		if(galleryBeans!=null && galleryBeans.size()>0)
		{
			if(!catList.contains(galleryBeans))
				catList.add(galleryBeans);
		}
		
		for (int i = 0; i < catList.size(); i++) {
			// Each group holds at least one bean by construction, so get(0) is present.
			imageCategories.add(catList.get(i).get(0).getImage_type());
		}

		return catList;
	}

	private void setupViewPager() {
		// Set up the ViewPager with the sections adapter.
		viewPager = (ViewPager) findViewById(R.id.pager);

		SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager());
		viewPager.setAdapter(mSectionsPagerAdapter);
	}

	/**
	 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		List<RemoteStickerFragment> fragments = new ArrayList<RemoteStickerFragment>();

		/**
		 * Builds every page fragment up front and hands each one its group and this activity as
		 * listener, so getItem only returns prebuilt fragments.
		 */
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);

			for (int i = 0; i < list.size(); i++) {
				RemoteStickerFragment g = new RemoteStickerFragment();
				fragments.add(g);
			}

			for (int i = 0; i < list.size(); i++) {
				if (i < fragments.size())
					fragments.get(i).setStickerFragment(list.get(i),
							RemoteStickers.this);
			}

			notifyDataSetChanged();

		}

		@Override
		public Fragment getItem(int position) {
			Fragment f = null;
			if (fragments != null && fragments.size() > position)
				f = fragments.get(position);
			return f;
		}

		@Override
		public int getCount() {
			// Show total pages.
			return list.size();

		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The page title is the shared type of the group, taken from its first bean.
			return list.get(position).get(0).getImage_type();
		}
	}

	@Override
	public void onImageSelect(RemoteGalleryBean bean) {

	}

	@Override
	public void onImageSelect(RemoteStickerBean bean) {
		// Inserting at index 0 shows the newest pick first.
		listSelected.add(0, bean);
		mAdapterSelected.notifyDataSetChanged();
	}

	/**
	 * Shows the selected stickers. It holds listSelected itself, not a copy.
	 */
	public class RemoteStickerAdapter extends BaseAdapter {
		List<RemoteStickerBean> beans;

		public RemoteStickerAdapter(List<RemoteStickerBean> beans) {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A null convertView means no row can be reused, so a new one is inflated.
				// Otherwise the old row is rebound.
				convertView = inflator.inflate(R.layout.remote_sticker_item,null);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview_remote_gallery_item);

			imageLoader.displayImage(beans.get(position).getUrl(), imageView);

			// Long click removes the sticker from the selection
			imageView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Removes from the shared selection list, so the sticker is also left out of
					// the result.
					beans.remove(position);
					notifyDataSetChanged();
					return true;
				}
			});
			
			return convertView;
		}
	}

	/**
	 * Sends RESULT_OK with the selected URLs in list order, newest first, and closes the screen.
	 */
	public void onDone(View v) {
		ArrayList<String> list = new ArrayList<String>();
		for (RemoteStickerBean bean : listSelected) {
			list.add(bean.getUrl());
		}
		
		Intent intent = new Intent();
		intent.putStringArrayListExtra(EXTRA_SELECTED_STICKERS, list);
		setResult(RESULT_OK, intent);
		finish();
	}

	private class JsonLoader extends
			AsyncTask<String, Integer, List<List<RemoteStickerBean>>> {

		@Override
		protected List<List<RemoteStickerBean>> doInBackground(String... args) {
			// The network is checked again because connectivity may have dropped since onCreate.
			// Offline or a failed fetch yields null.
			if (NetworkUtil.isNetworkOnline(RemoteStickers.this)) {
				String json = getRemoteGalleryJson();

				if (json != null) {
					List<RemoteStickerBean> beanList = parseJson(json);
					return getCategorizedList(beanList);
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(List<List<RemoteStickerBean>> result) {
			// Both a null result and an empty grouping close the screen, because a pager with no
			// pages would have nothing to show.
			if (result != null && result.size() > 0) {
				list = result;
				setupViewPager();
			} else {
				finish();
			}
			super.onPostExecute(result);
		}

	}
}
