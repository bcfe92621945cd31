/*
 * Writes downloaded icon bitmaps as PNG files into a localads folder at the external storage root.
 * It creates the folder and a .nomedia marker as needed, and reuses a file that already has the
 * requested name.
 */
package com.example.adslibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaveUtil {

	/**
	 * Builds a path string under adslib without creating the folder.
	 */
	public static String getFolederPath(Context context) {
		String filePath = Environment.getExternalStorageDirectory() + "/adslib/";
		return filePath;
	}

	/**
	 * Returns the saved or existing path, or null when writing fails. The first bitmap saved under
	 * a name is kept, so a later, different image with that name is never written.
	 */
	public static String saveImageIfNotExists(Context context,
			Bitmap bitmapSave, int originalbmpwidth, int originalbmpheight,
			String filename) {
		String savedPath = null;
		File m_file = null;
		// bitmapSave to file
		File m_dir = getFolder(context);
		if (!m_dir.exists()) {
			m_dir.mkdirs();
		}
		File noMedia = new File(m_dir, ".nomedia");
		try {
			// createNewFile returns false without error when the marker already exists.
			noMedia.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		m_file = new File(m_dir, filename);
		if (m_file.exists()) {
			savedPath = m_file.getPath();
		} else {

			try (FileOutputStream out = new FileOutputStream(m_file)) {
				bitmapSave.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				savedPath = m_file.getPath();
			} catch (Exception e) {
				e.printStackTrace();
				savedPath = null;
			}
		}
		return savedPath;
	}

	public static File getFolder(Context context) {
		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/localads/");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder;
	}
}
