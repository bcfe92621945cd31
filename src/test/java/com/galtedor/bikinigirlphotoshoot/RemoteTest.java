/*
 * Tests the sticker and remote gallery screens against a local folder that the ServedFolder rule
 * serves over HTTP. JSON indexes and PNGs are written before each screen starts. The sticker test
 * follows a selection from a pager of type groups, through the selected list, back to the compose
 * screen as added images. The gallery test filters by category and returns a URL, and the last
 * test checks that a missing index closes the sticker screen.
 */
package com.galtedor.bikinigirlphotoshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.example.remotegallery.RemoteGallery;
import com.example.remotegallery.RemoteStickers;
import com.galtedor.bikinigirlphotoshoot.util.BitmapHandler;
import com.galtedor.bikinigirlphotoshoot.view.PhotoSorterView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/** Stickers and the remote gallery from the app's server (the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {

	/**
	 * A fresh folder and server for each test; files written through it are fetched at the
	 * matching uploads paths.
	 */
	@Rule
	public ServedFolder server = new ServedFolder();

	@Test
	public void stickersGoOnThePictureOnePagePerTypeGroup() throws Exception {
		String base = "http://adserver.example/uploads/remote_stickers/";
		StringBuilder json = new StringBuilder("{\"remote_stickers\":[");
		// Four stickers, s0 to s3, of types a, a, b, a and widths 30, 40, 50 and 60.
		String[] types = { "a", "a", "b", "a" };
		for (int i = 0; i < types.length; i++) {
			server.png("uploads/remote_stickers/s" + i + ".png", 30 + 10 * i, 20, Color.MAGENTA);
			json.append(i > 0 ? "," : "").append("{\"url\":\"").append(base).append("s").append(i)
					.append(".png\",\"image_type\":\"").append(types[i]).append("\"}");
		}
		server.text("uploads/remote_stickers/remote_stickers.json", json.append("]}").toString());

		BitmapHandler.bitmapPhoto = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		PasteActivity paste = Robolectric.buildActivity(PasteActivity.class, new Intent()).setup().get();
		Host.click(paste, "Sticker");
		Intent start = Host.nextStarted(paste);
		ActivityController<RemoteStickers> controller = Robolectric.buildActivity(RemoteStickers.class, start).setup();
		ViewPager shown = controller.get().findViewById(R.id.pager);
		assertTrue(Host.idleUntil(() -> shown.getAdapter() != null));
		// Recreating the screen while its pages show checks that it loads them again after a
		// configuration change.
		RemoteStickers stickers = controller.recreate().get(); // the screen turns while the pages show
		ViewPager pager = stickers.findViewById(R.id.pager);
		assertTrue(Host.idleUntil(() -> pager.getAdapter() != null));
		// Types a, a, b, a give three pages, so consecutive runs of one type share a page and the
		// first page holds s0 and s1.
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(Host.idleUntil(() -> pager.findViewById(R.id.gridview_remote_gallery) != null
				&& ((GridView) pager.findViewById(R.id.gridview_remote_gallery)).getChildCount() == 2));

		GridView firstPage = pager.findViewById(R.id.gridview_remote_gallery);
		// Taps s0 once and s1 twice, which gives three entries in the selected list.
		firstPage.getChildAt(0).performClick();
		firstPage.getChildAt(1).performClick();
		firstPage.getChildAt(1).performClick();
		ListView selected = stickers.findViewById(R.id.listview_selected);
		// The result is not asserted; the wait only lets the list lay out its three rows before
		// one is long-clicked.
		Host.idleUntil(() -> selected.getChildCount() == 3);
		selected.getChildAt(0).performLongClick();
		Host.click(stickers, "Done");
		Intent result = shadowOf(stickers).getResultIntent();
		// After the long click on the first entry, Done returns s1 and s0 once each, in that
		// order.
		assertEquals(Arrays.asList(base + "s1.png", base + "s0.png"),
				result.getStringArrayListExtra(RemoteStickers.EXTRA_SELECTED_STICKERS));

		// Handing the result back adds the two chosen stickers over the photo, making three images
		// in all.
		shadowOf(paste).receiveResult(start, shadowOf(stickers).getResultCode(), result);
		PhotoSorterView view = paste.findViewById(R.id.photoshortorview);
		assertTrue(Host.idleUntil(() -> view.getImages().size() == 3));
	}

	@Test
	public void galleryShowsTheAskedCategoriesAndReturnsTheTappedUrl() throws Exception {
		String base = "http://adserver.example/uploads/remote_gallery/";
		server.png("uploads/remote_gallery/big.png", 60, 20, Color.CYAN);
		server.png("uploads/remote_gallery/thumb.png", 10, 20, Color.CYAN);
		// Both entries share one thumbnail, but only the beach one matches the category requested
		// below.
		server.text("uploads/remote_gallery/remote_gallery.json", "{\"remote_gallery\":["
				+ "{\"url\":\"" + base + "other.png\",\"thumbnail\":\"" + base + "thumb.png\",\"image_type\":\"city\"},"
				+ "{\"url\":\"" + base + "big.png\",\"thumbnail\":\"" + base + "thumb.png\",\"image_type\":\"beach\"}]}");

		Intent start = new Intent().putStringArrayListExtra("category", new ArrayList<>(Arrays.asList("beach")));
		RemoteGallery gallery = Robolectric.buildActivity(RemoteGallery.class, start).setup().get();
		GridView grid = gallery.findViewById(R.id.gridview_remote_gallery);
		assertTrue(Host.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 0));
		// Only the beach entry passes the category filter.
		assertEquals(1, grid.getAdapter().getCount());
		grid.getChildAt(0).performClick();
		assertTrue(Host.idleUntil(gallery::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		// The tapped item returns its full URL, not its thumbnail, under imgpath.
		assertEquals(base + "big.png", shadowOf(gallery).getResultIntent().getStringExtra("imgpath"));
	}

	@Test
	public void failedDownloadClosesTheStickerScreen() throws Exception {
		// No index file is served in this test, so the download fails.
		RemoteStickers stickers = Robolectric.buildActivity(RemoteStickers.class, new Intent()).setup().get();
		assertTrue(Host.idleUntil(stickers::isFinishing));
	}
}
