/*
 * Stores sticker bitmaps as PNG files in a fixed external-storage folder, lists the files in that
 * folder, and supplies the built-in list of drawable ids. saveImage returns the path of the file
 * it wrote so callers can load it back. getStickerList reads the same folder, creating it first if
 * needed.
 */
package com.galtedor.bikinigirlphotoshoot.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.galtedor.bikinigirlphotoshoot.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerSaveUtil {
	
	public static String FOLDER = "bg changer sticker dir";
	public static String FILE_EXTENSION = ".png";
	
	public static String getFolederPath(Context context){
		return Environment.getExternalStorageDirectory() + "/" + FOLDER + "/";
	}
	
	public static String saveImage(Bitmap bitmapSave,
									int originalbmpwidth,
									int originalbmpheight,
									String filename){
		// Stays null unless compress and flush both complete, so null signals a failed save.
		String retVal = null;
		File mFolder = new File(Environment.getExternalStorageDirectory() + "/" + FOLDER + "/");
		if( !mFolder.exists()) {
            mFolder.mkdirs();
        }
		File mFile = new File(mFolder, filename + FILE_EXTENSION);
		try (FileOutputStream mFileOutStream = new FileOutputStream(mFile)) {
			bitmapSave.compress(Bitmap.CompressFormat.PNG, 100, mFileOutStream);
			mFileOutStream.flush();
            // The returned path is the folder plus the name plus .png; for example, name "s1" ends
            // in "/bg changer sticker dir/s1.png".
            retVal = mFile.getPath();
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
	
	public static List<File> getStickerList(){
		List<File> files = new ArrayList<File>();
		
		File mFolder = getFolder();
		
		// Every entry in the folder is returned, with no filtering by extension or type; a missing
		// or unreadable folder yields an empty list, never null.
		if(mFolder != null && mFolder.exists() && mFolder.isDirectory()){
			File[] allFiles = mFolder.listFiles();
			// listFiles() returns null when the folder cannot be read
			if(allFiles != null){
				for(File temp : allFiles){
					files.add(temp);
				}
			}
		}
		return files;
	}
	
	/**
	 * getSareeList returns these ids in this order, and bikini1, bikini3 and bikini5 each appear
	 * twice.
	 */
	private static final Integer[] SAREES = {
		R.drawable.bikini1,
		R.drawable.bikini2,
		R.drawable.bikini3,
		R.drawable.bikini4,
		R.drawable.bikini5,
		R.drawable.bikini6,
		R.drawable.bikini7,
		R.drawable.bikini8,
		R.drawable.bikini1,
		R.drawable.bikini3,
		R.drawable.bikini5
		};
		
	public static List<Integer> getSareeList(){
		// A new list is built on each call, so callers may change it without touching the array.
		List<Integer> files = new ArrayList<Integer>();
		for(int i = 0; i< SAREES.length; i++)
		{
			files.add(SAREES[i]);
		}
		return files;
	}
}
