/*
 * Stand-in for the device's media store, which Robolectric lacks: a small provider for authority
 * "media", registered by the start and the tests as the device would have it. insert() makes an
 * image row whose file sits under external storage (or at the _data it is given), query() answers
 * the rows' columns, openFile() opens a row's file, delete() drops rows.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaProvider extends ContentProvider {

	private final List<ContentValues> rows = new ArrayList<ContentValues>();
	private long lastId;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		long id = ++lastId;
		row.put(MediaStore.Images.Media._ID, id);
		if (!row.containsKey(MediaStore.Images.Media.DATA)) {
			File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
			folder.mkdirs();
			row.put(MediaStore.Images.Media.DATA, new File(folder, "IMG_" + id + ".jpg").getPath());
		}
		rows.add(row);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		if (projection == null) {
			projection = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
		}
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : rowsOf(uri)) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = row.get(projection[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		List<ContentValues> found = rowsOf(uri);
		if (found.isEmpty()) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(new File(found.get(0).getAsString(MediaStore.Images.Media.DATA)),
				ParcelFileDescriptor.parseMode(mode));
	}

	/** The row a uri with an id names, or every row. */
	private synchronized List<ContentValues> rowsOf(Uri uri) {
		List<ContentValues> found = new ArrayList<ContentValues>();
		String last = uri.getLastPathSegment();
		for (ContentValues row : rows) {
			if (last == null || !last.matches("\\d+") || row.getAsLong(MediaStore.Images.Media._ID) == Long.parseLong(last)) {
				found.add(row);
			}
		}
		return found;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		List<ContentValues> found = rowsOf(uri);
		rows.removeAll(found);
		return found.size();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
