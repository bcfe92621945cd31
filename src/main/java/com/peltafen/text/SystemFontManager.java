/*
 * Finds fonts in the two system font directories and loads a Typeface from a path.
 * getSystemFontList maps each font name that TTFAnalyzer reports to its file path, while
 * getFontList collects the same names into a list. Callers pair the two by looking list entries up
 * in the map. getTypeFace then turns the looked-up path into a Typeface.
 */
package com.peltafen.text;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Contains font related methods.
 * 
 */
public class SystemFontManager {

	/**
	 * Tries the path as a file first and then as an asset path; if both throw, the exceptions are
	 * swallowed and null is returned.
	 */
	public static Typeface getTypeFace(Context context, String path) {
		Typeface typeface = null;
		try {
			typeface = Typeface.createFromFile(path);
		} catch (Exception e) {

			try {
				typeface = Typeface.createFromAsset(context.getAssets(), path);
			} catch (Exception e1) {

			}
		}
		return typeface;
	}

	/**
	 * Files for which no name is found are skipped, and a later file with the same name replaces
	 * the earlier path. Returns null rather than an empty map when no name was found in either
	 * directory.
	 */
	public static HashMap<String, String> getSystemFontList() {
		String[] systemfontpaths = { "/system/fonts", "/system/font" };
		HashMap<String, String> fonts = new HashMap<String, String>();
		TTFAnalyzer analyze = new TTFAnalyzer();
		for (String fontdir : systemfontpaths) {
			File dir = new File(fontdir);
			if (!dir.exists()) {
				continue;
			}
			File[] files = dir.listFiles();
			if (files == null) {
				continue;
			}
			for (File font : files) {

				String fontName = analyze.getTtfFontName(font.getAbsolutePath());
				if (fontName != null) {
					fonts.put(fontName, font.getAbsolutePath());
				}
			}

		}

		if (fonts.isEmpty()) {
			return null;
		}
		return fonts;
	}
	
	/**
	 * Unlike the map, this keeps duplicate names and returns an empty list, not null, when nothing
	 * is found.
	 */
	public List<String> getFontList() {
		String[] systemfontpaths = { "/system/fonts", "/system/font" };
		TTFAnalyzer analyze = new TTFAnalyzer();
		List<String> fonts = new ArrayList<String>();
		for (String fontdir : systemfontpaths) {
			File dir = new File(fontdir);
			if (!dir.exists()) {
				continue;
			}
			File[] files = dir.listFiles();
			if (files == null) {
				continue;
			}
			for (File font : files) {

				String fontName = analyze.getTtfFontName(font.getAbsolutePath());
				if (fontName != null) {

					fonts.add(fontName);
				}
			}

		}
		return fonts;
	}
}
