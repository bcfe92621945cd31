/*
 * Saves the compose screen's picture through the Save dialog, then opens the saved-photos grid
 * from the start screen. The save helper checks that the dialog shows the save folder and proposes
 * a name of digit groups joined by dashes and an underscore, then replaces that name and confirms.
 * One test follows a named save to its PNG on disk and into the grid; the other shows that an
 * empty name writes no file.
 */
package com.galtedor.bikinigirlphotoshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galtedor.bikinigirlphotoshoot.photoviewer.PhotoGridScreen;
import com.galtedor.bikinigirlphotoshoot.util.BitmapHandler;
import com.galtedor.bikinigirlphotoshoot.util.BitmapSaveUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Save the picture, then see the saved photos. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

	private PasteActivity paste;

	@Before
	public void setUp() {
		// A 100x100 photo, so the saved size checked below comes from the canvas, not from the
		// photo.
		BitmapHandler.bitmapPhoto = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		paste = Robolectric.buildActivity(PasteActivity.class, new Intent()).setup().get();
	}

	private void save(String name) {
		Host.click(paste, "Save");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(BitmapSaveUtil.getFolederPath(paste),
				((TextView) dialog.findViewById(R.id.textview_folder)).getText().toString());
		EditText fileName = dialog.findViewById(R.id.save_edittext);
		assertTrue(fileName.getText().toString().matches("\\d+-\\d+-\\d+-\\d+-\\d+_\\d+"));
		fileName.setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the save started by OK get under way before callers poll for its result.
		shadowOf(paste.getMainLooper()).idle();
	}

	@Test
	public void saveWritesThePictureAndTheGridShowsIt() throws Exception {
		File saved = new File(BitmapSaveUtil.getFolder(), "beach day.png");
		save("beach day");
		// Saving finishes off the main thread, and its toast marks the end.
		assertTrue(Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals("Image saved in " + BitmapSaveUtil.getFolederPath(paste), ShadowToast.getTextOfLatestToast());
		Bitmap png = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(320, png.getWidth());
		// The picture renders at 320x470 whatever the photo's size.
		assertEquals(470, png.getHeight());
		// The top-left corner shows the starting background colour.
		assertEquals(Color.parseColor("#ffff66"), png.getPixel(5, 5));

		MainActivity main = Host.launch();
		Host.click(main, "My Photos");
		Intent start = Host.nextStarted(main);
		PhotoGridScreen grid = Robolectric.buildActivity(PhotoGridScreen.class, start).setup().get();
		// The grid is the first child of the screen's content view.
		GridView gridView = (GridView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
		// The single saved file gives one grid entry.
		assertEquals(1, gridView.getAdapter().getCount());
		assertTrue(Host.idleUntil(() -> gridView.getChildCount() == 1));
	}

	@Test
	public void emptyNameSavesNothing() throws Exception {
		save("");
		// Gives any background save time to finish before the folder is checked for files.
		Thread.sleep(200);
		shadowOf(paste.getMainLooper()).idle();
		assertEquals(0, BitmapSaveUtil.getFolder().list().length);
	}
}
