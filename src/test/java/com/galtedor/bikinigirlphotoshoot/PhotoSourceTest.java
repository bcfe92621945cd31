/*
 * Checks that a photo reaching the start screen from the gallery picker or the camera opens the
 * editor, and that a cancel or an unreadable file does not. The media content provider is
 * registered before launch, so gallery rows can be inserted and camera output written through the
 * content resolver. Each test hands an activity result back to MainActivity, then pumps the main
 * looper until the editor intent appears, or until decoding has had time to finish, and inspects
 * the static bitmaps the editor reads.
 */
package com.galtedor.bikinigirlphotoshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.providers.media.MediaProvider;
import com.galtedor.bikinigirlphotoshoot.util.BitmapHandler;

import nl.changer.polypicker.ImagePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** A photo from the gallery or the camera opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSourceTest {

	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp() {
		// Registered under the media authority before the start screen launches, so inserts and
		// output URIs resolve.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		controller = Host.launcher().setup();
		main = controller.get();
	}

	@Test
	public void galleryPickOpensTheEditorWithThePhotoFittedToTheScreen() throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "holiday.jpg");
		// An 800x600 image on external storage; the media row inserted below makes the picker list
		// it.
		Host.writePhoto(new FileOutputStream(file), Bitmap.CompressFormat.JPEG, 800, 600, Color.BLUE);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getPath());
		main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		Host.click(main, "Gallery");
		Intent pick = Host.nextStarted(main);
		Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
		// The picker's grid is found as the first child of the Done button's parent, the way a
		// user sees it.
		GridView grid = (GridView) ((ViewGroup) Host.withText(picker.getWindow().getDecorView(), "Done").getParent()).getChildAt(0);
		// Tapping the only listed photo finishes the picker with a result, which is then handed to
		// the start screen.
		grid.performItemClick(null, 0, 0);
		assertTrue(picker.isFinishing());
		shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		// Decoding runs off the main thread, so the looper is pumped until the editor launch is
		// queued.
		assertTrue(Host.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
		assertEquals(PasteActivity.class.getName(), Host.nextStarted(main).getComponent().getClassName());
		Bitmap photo = BitmapHandler.bitmapPhoto;
		// Fitted to the 320-wide screen at its 4:3 ratio, 800x600 becomes 320x240.
		assertEquals(320, photo.getWidth());
		assertEquals(240, photo.getHeight());
	}

	@Test
	public void cameraCaptureOpensTheEditorAndACancelledOneDoesNot() throws Exception {
		Host.click(main, "Camera");
		Intent capture = Host.nextStarted(main);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// A cancelled capture with no data starts nothing.
		shadowOf(main).receiveResult(capture, Activity.RESULT_CANCELED, null);
		shadowOf(main.getMainLooper()).idle();
		assertNull(Host.nextStarted(main));

		Host.click(main, "Camera");
		capture = Host.nextStarted(main);
		// The photo is written to the location the capture intent asked for, as a camera app
		// would.
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Host.writePhoto(main.getContentResolver().openOutputStream(output), Bitmap.CompressFormat.JPEG, 640, 480, Color.GREEN);
		// The result goes to the new instance, which must still know the pending output location
		// to find the photo.
		main = controller.recreate().get(); // the system recreated the start screen while the camera was open
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);

		assertTrue(Host.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
		assertEquals(PasteActivity.class.getName(), Host.nextStarted(main).getComponent().getClassName());
		assertEquals(100, BitmapHandler.bitmapThumbnail.getWidth());
	}

	@Test
	public void pickedFileThatIsNotAnImageOpensNothing() throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "notes.jpg");
		// An empty file with an image name, indexed like a photo, that cannot be decoded.
		new FileOutputStream(file).close();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getPath());
		Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		Host.click(main, "Gallery");
		// The result is built by hand, skipping the picker screen, with the URI array under the
		// picker's extra key.
		shadowOf(main).receiveResult(Host.nextStarted(main), Activity.RESULT_OK,
				new Intent().putExtra(ImagePickerActivity.EXTRA_IMAGE_URIS, new Uri[] { picked }));
		// Waits for background decoding to end before checking that no editor was started.
		Thread.sleep(300);
		shadowOf(main.getMainLooper()).idle();
		assertNull(Host.nextStarted(main));
	}
}
