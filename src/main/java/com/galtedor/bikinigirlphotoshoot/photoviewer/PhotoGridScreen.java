/*
 * Builds its grid in code, with no layout file. The saved-photo folder is listed once in onCreate,
 * and the adapter decodes each file to a THUMB_SIZE thumbnail as its cell is shown.
 */
package com.galtedor.bikinigirlphotoshoot.photoviewer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.galtedor.bikinigirlphotoshoot.util.BitmapSaveUtil;
import com.galtedor.bikinigirlphotoshoot.util.BitmapUtil;

import java.io.File;

/**
 * Shows the photos the app saved, in a grid.
 */
public class PhotoGridScreen extends Activity {

	private static final int THUMB_SIZE = 150;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// listFiles returns null when the folder is missing or unreadable, and getCount turns that
		// into an empty grid. The list is not refreshed while the screen is open.
		final File[] photos = BitmapSaveUtil.getFolder().listFiles();
		GridView gridView = new GridView(this);
		// AUTO_FIT with a fixed column width fits as many 150-pixel columns as the width allows,
		// for example 3 on a 480-pixel-wide grid.
		gridView.setNumColumns(GridView.AUTO_FIT);
		gridView.setColumnWidth(THUMB_SIZE);
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return photos == null ? 0 : photos.length;
			}

			@Override
			public Object getItem(int position) {
				return photos[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is reused, but it still gets a freshly decoded bitmap, since the
				// position it shows may have changed.
				ImageView imageView = (ImageView) convertView;
				if (imageView == null) {
					imageView = new ImageView(PhotoGridScreen.this);
					imageView.setLayoutParams(new AbsListView.LayoutParams(THUMB_SIZE, THUMB_SIZE));
				}
				// Decoding runs on the main thread for each shown cell. A file that is not an
				// image gives a null bitmap and so an empty cell.
				imageView.setImageBitmap(BitmapUtil.getBitmapFromPath(photos[position].getPath(), THUMB_SIZE, THUMB_SIZE));
				return imageView;
			}
		});
		setContentView(gridView);
	}
}
