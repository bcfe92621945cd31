/*
 * Stand-in for the third-party image picker nl.changer.polypicker (not served here): a small working
 * picker. It lists the device's images from the media store; each tap picks one, and reaching the
 * selection limit (or Done) returns the picked Uris as a Parcelable[] under EXTRA_IMAGE_URIS.
 */
package nl.changer.polypicker;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity {
	public static final String EXTRA_SELECTION_LIMIT = "nl.changer.polypicker.extra.selection_limit";
	public static final String EXTRA_IMAGE_URIS = "nl.changer.polypicker.extra.selected_image_uris";

	private final List<Uri> selected = new ArrayList<Uri>();
	private int limit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		limit = getIntent().getIntExtra(EXTRA_SELECTION_LIMIT, Integer.MAX_VALUE);
		final List<Uri> images = new ArrayList<Uri>();
		final List<String> paths = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				images.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
				paths.add(cursor.getString(1));
			}
			cursor.close();
		}

		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setAdapter(new ArrayAdapter<Uri>(this, 0, images) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView view = new ImageView(ImagePickerActivity.this);
				view.setLayoutParams(new AbsListView.LayoutParams(100, 100));
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 8;
				view.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
				return view;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selected.add(images.get(position));
				if (selected.size() >= limit) {
					done();
				}
			}
		});
		Button doneButton = new Button(this);
		doneButton.setText("Done");
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(doneButton);
		setContentView(layout);
	}

	private void done() {
		Intent data = new Intent();
		data.putExtra(EXTRA_IMAGE_URIS, selected.toArray(new Parcelable[0]));
		setResult(RESULT_OK, data);
		finish();
	}
}
