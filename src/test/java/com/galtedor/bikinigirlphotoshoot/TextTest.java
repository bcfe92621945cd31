/*
 * Checks the text-sticker path between PasteActivity and TextEditActivity under Robolectric.
 * addTextSticker taps "Text" on the paste screen, builds the editor from the intent that tap
 * started, types into it, taps "Done", and feeds the editor's result back to the paste screen by
 * hand. It then reads the newest item in the PhotoSorterView and returns that sticker's bitmap
 * width. Further tests cover the editor's font list and preview, and the font-name reader's answer
 * for a file that is not a font.
 */
package com.galtedor.bikinigirlphotoshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtedor.bikinigirlphotoshoot.util.BitmapHandler;
import com.galtedor.bikinigirlphotoshoot.view.ImageObject;
import com.galtedor.bikinigirlphotoshoot.view.PhotoSorterView;
import com.peltafen.text.R;
import com.peltafen.text.TTFAnalyzer;
import com.peltafen.text.TextEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Text from TextEditActivity, in the device's fonts, becomes a sticker on the picture. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {

	private int addTextSticker(PasteActivity paste, String text) {
		Host.click(paste, "Text");
		Intent start = Host.nextStarted(paste);
		TextEditActivity editor = Robolectric.buildActivity(TextEditActivity.class, start).setup().get();
		((EditText) editor.findViewById(R.id.edittext_textart)).setText(text);
		Host.click(editor, "Done");
		// Robolectric does not pass a finished activity's result back to its caller, so the
		// editor's result code and intent are handed to the paste screen here, the same way the
		// system would on return.
		shadowOf(paste).receiveResult(start, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		PhotoSorterView view = paste.findViewById(com.galtedor.bikinigirlphotoshoot.R.id.photoshortorview);
		List<Object> images = view.getImages();
		// The newest sticker is read from the end of the list, so this assumes each added image is
		// appended last.
		ImageObject sticker = (ImageObject) images.get(images.size() - 1);
		assertTrue(sticker.isSticker());
		return sticker.getBitmap().getWidth();
	}

	@Test
	public void typedTextBecomesAStickerThatGrowsWithTheText() {
		// The paste screen is built after the shared static photo is set to a blank 100×100
		// bitmap.
		BitmapHandler.bitmapPhoto = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		PasteActivity paste = Robolectric.buildActivity(PasteActivity.class, new Intent()).setup().get();
		int shortWidth = addTextSticker(paste, "Hi");
		int longWidth = addTextSticker(paste, "Hello there");
		// "Hello there" has 11 characters to the 2 in "Hi", so its width must be more than double:
		// a 40 px "Hi" needs more than 80 px. On failure the message shows both widths.
		assertTrue(shortWidth + " < " + longWidth, longWidth > shortWidth * 2);
	}

	@Test
	public void fontListShowsTheFamilyNamesAndATapSetsTheTypeface() {
		TextEditActivity editor = Robolectric.buildActivity(TextEditActivity.class, new Intent()).setup().get();
		ListView fonts = editor.findViewById(R.id.listview_fonts);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < fonts.getAdapter().getCount(); i++) {
			names.add((String) fonts.getAdapter().getItem(i));
		}
		// The list is sorted because the test does not rely on the adapter's order.
		names.sort(null);
		assertEquals(Arrays.asList("DejaVu Sans", "DejaVu Serif"), names);

		TextView preview = editor.findViewById(R.id.textview_preview_textart);
		assertEquals("Cool", preview.getText().toString());
		assertEquals(Color.RED, preview.getCurrentTextColor());
		Typeface first = preview.getTypeface();
		// This taps row 1 with id 1 and no row view. The tap must leave a typeface that is not the
		// same object as the one shown before.
		fonts.performItemClick(null, 1, 1);
		assertNotNull(preview.getTypeface());
		assertNotSame(first, preview.getTypeface());
	}

	@Test
	public void analyzerGivesNullForAFileThatIsNotAFont() throws Exception {
		File notAFont = File.createTempFile("notafont", ".ttf");
		try (FileWriter writer = new FileWriter(notAFont)) {
			writer.write("just some text, no font tables here");
		}
		// The file ends in ".ttf" but holds plain text, so the reader must give null rather than a
		// name.
		assertNull(new TTFAnalyzer().getTtfFontName(notAFont.getPath()));
	}
}
