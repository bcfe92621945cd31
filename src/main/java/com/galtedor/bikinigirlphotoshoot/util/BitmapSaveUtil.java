/*
 * Saves bitmaps as PNG files into a fixed folder at the root of external storage, creating the
 * folder when it is missing.
 */
package com.galtedor.bikinigirlphotoshoot.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapSaveUtil {
	
	public static String FOLDER = "Bikini Girls Photo Shoot";
	public static String FILE_EXTENSION = ".png";
	
	public static String getFolederPath(Context context){
		return Environment.getExternalStorageDirectory() + "/" + FOLDER + "/";
	}
	
	public static boolean saveImage(Bitmap bitmapSave,
									int originalbmpwidth,
									int originalbmpheight,
									String filename){
		boolean retVal = false;
		File mFolder = new File(Environment.getExternalStorageDirectory() + "/" + FOLDER + "/");
		if( !mFolder.exists()) {
             mFolder.mkdirs();
        }
		// The .png extension is appended to the name, and an existing file with the same name is
		// overwritten.
		File mFile = new File(mFolder, filename + FILE_EXTENSION);
		try (FileOutputStream mFileOutStream = new FileOutputStream(mFile)) {
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmapSave.compress(Bitmap.CompressFormat.PNG, 100, mFileOutStream);
			mFileOutStream.flush();
            // True means compress and flush finished without throwing; any exception is printed
            // and false is returned.
            retVal = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}
	
	public static File getFolder()
	{
		File mFolder = new File(Environment.getExternalStorageDirectory() + "/" + FOLDER + "/");
		if( !mFolder.exists()) {
             mFolder.mkdirs();
        }
		return mFolder;
	}
	
	public static Bitmap getBitmap(int drawable,Resources res)
	{
		Bitmap bm = BitmapFactory.decodeResource(res, drawable);
		return bm;
	}
}
