/*
 * Shows a grid of remote sticker images and reports the tapped one to an onImageSelectListener.
 * setStickerFragment copies the given beans into the fragment's own list, and the adapter wraps
 * that same list object, so later calls refresh the grid in place. It may be called before or
 * after onCreateView, because both create the adapter only if it does not exist yet. The listener
 * must be set before a sticker is tapped.
 */
package com.example.remotegallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galtedor.bikinigirlphotoshoot.R;

import java.util.ArrayList;
import java.util.List;

public class RemoteStickerFragment extends Fragment {

	private GridView mGalleryGridView;
	ImageLoader imageLoader;
	private LayoutInflater inflator;
	private List<RemoteStickerBean> list = new ArrayList<RemoteStickerBean>();
	private onImageSelectListener listener;
	private RemoteGalleryAdapter galleryAdapter;

	public void setStickerFragment(List<RemoteStickerBean> imgList,
			final onImageSelectListener listener) {
		// Clearing and refilling, rather than reassigning, keeps the adapter's reference to this
		// list pointing at the current data.
		list.clear();
		list.addAll(imgList);
		this.listener = listener;

		if (galleryAdapter == null) {
			galleryAdapter = new RemoteGalleryAdapter(list);
		}
		galleryAdapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflator = inflater;
		View view = inflater.inflate(R.layout.remote_sticker_fragment,
				container, false);
		mGalleryGridView = (GridView) view
				.findViewById(R.id.gridview_remote_gallery);
		imageLoader = ImageLoader.getInstance();
		if (galleryAdapter == null) {
			galleryAdapter = new RemoteGalleryAdapter(list);
		}
		mGalleryGridView.setAdapter(galleryAdapter);
		return view;
	}

	public class RemoteGalleryAdapter extends BaseAdapter {
		List<RemoteStickerBean> beans;

		public RemoteGalleryAdapter(List<RemoteStickerBean> list) {
			beans = list;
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

			// Uses the inflater saved in onCreateView, which must therefore have run before the
			// grid asks for views.
			if (convertView == null) {
				convertView = inflator.inflate(R.layout.remote_sticker_item,
						null);
			}

			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.imageview_remote_gallery_item);
			imageLoader.displayImage(beans.get(position).getUrl(), imageView);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// listener is whatever was passed most recently to setStickerFragment.
					listener.onImageSelect(beans.get(position));
				}
			});
			Log.e("url " + position, beans.get(position).getUrl());
			return convertView;
		}
	}
}
