/*
 * Launches the start screen the way the launcher does and checks what it shows. It reads every row
 * of the start wall, takes each tile's child at index 1 as its label, and compares the six labels
 * in order. It then pumps the main looper until the small native banner is gone and checks that it
 * holds no views.
 */
package com.galtedor.bikinigirlphotoshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheStartWallTilesAndHidesTheUnfilledNativeBanner() throws Exception {
		MainActivity activity = Host.launch();
		LinearLayout wall = activity.findViewById(R.id.layout_start_wall);
		List<String> names = new ArrayList<>();
		for (int row = 0; row < wall.getChildCount(); row++) {
			ViewGroup tiles = (ViewGroup) wall.getChildAt(row);
			for (int i = 0; i < tiles.getChildCount(); i++) {
				// Each tile is a group whose second child is its label TextView; a tile laid out
				// another way makes these casts throw.
				names.add(((TextView) ((ViewGroup) tiles.getChildAt(i)).getChildAt(1)).getText().toString());
			}
		}
		assertEquals(Arrays.asList("Photo Background Changer Plus", "Sketch Me Touch", "Famous Photo Backgrounds",
				"Love Photo Frame", "Cut Paste Waterfall Backgrounds", "Collage Maker"), names);

		LinearLayout banner = activity.findViewById(R.id.layout_native_ad_small_banner);
		// The banner changes only after the ad request ends, so idleUntil pumps the looper and
		// polls for up to ten seconds instead of checking once.
		assertTrue(Host.idleUntil(() -> banner.getVisibility() == View.GONE));
		assertEquals(0, banner.getChildCount());
	}
}
