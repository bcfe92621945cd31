/*
 * Drives the more-apps code under Robolectric against a ServedFolder rule that serves JSON pages
 * and PNG icons from a folder. Helpers build one server entry per package, serve a page with an
 * 8x8 icon for each app, register fake launchable packages, and wait on the main looper for the
 * end wall to store icons. The tests cover the end wall on back, the ads grid leaving out
 * installed apps, icons preloaded into the shared image cache, the parser dropping the app's own
 * package, start-wall taps opening market intents, and the start wall reloading after two minutes.
 */
package com.galtedor.bikinigirlphotoshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.adslibrary.AdsActivity;
import com.example.adslibrary.JsonBean;
import com.example.adslibrary.JsonParseUtil;
import com.example.adslibrary.StartWallLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The more-apps walls and their icon cache, from the app's server (the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Rule
	public ServedFolder server = new ServedFolder();

	/** The server's entry for an app: the package is the description; the id is another string. */
	private static String app(String pkg, String name) {
		// Example: app("com.example.one", "One") gives id and imagename One, filename
		// com.example.one.png and description com.example.one<br>.
		return "{\"id\":\"" + name + "\",\"Message\":\"\",\"curdate\":\"2026-12-01\",\"imagename\":\"" + name
				+ "\",\"filename\":\"" + pkg + ".png\",\"description\":\"" + pkg + "<br>\",\"pagename\":\"apps\"}";
	}

	/** Serves the more-apps list at the given page with one icon per app. */
	private void serveApps(String page, String... packages) throws IOException {
		StringBuilder json = new StringBuilder("[");
		for (String pkg : packages) {
			// The comma goes in only once the builder holds more than the opening bracket. The
			// display name is "App" plus the last package segment, so com.example.three becomes
			// App three.
			json.append(json.length() > 1 ? "," : "").append(app(pkg, "App " + pkg.substring(pkg.lastIndexOf('.') + 1)));
			server.png("uploads/" + pkg + ".png", 8, 8, Color.GREEN);
		}
		// Pages are keyed by number: these tests use 46 for the end wall, 3 for the ads grid and 7
		// for the start wall.
		server.text("webController/page_details_on_json/" + page, json.append("]").toString());
	}

	/** Runs the main looper until the end wall has saved the served icons and taken them in. */
	private static void awaitIcons(int count) throws InterruptedException {
		File icons = new File(Environment.getExternalStorageDirectory(), "localads");
		// count + 1 because the folder also holds the .nomedia file. The sleep and the extra idle
		// give work posted after the last file write a chance to run before the test goes on.
		assertTrue(Host.idleUntil(() -> icons.list() != null && icons.list().length == count + 1)); // and .nomedia
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Installs a launchable app, as the device has it. */
	private static void install(String pkg) {
		PackageInfo installed = new PackageInfo();
		installed.packageName = pkg;
		installed.applicationInfo = new android.content.pm.ApplicationInfo();
		installed.applicationInfo.packageName = installed.packageName;
		installed.applicationInfo.publicSourceDir = "/data/app/" + pkg + "/base.apk";
		// The package, a launcher activity and its MAIN/LAUNCHER filter are all registered, so
		// code that looks for a launch intent finds this app installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		ComponentName launcher = new ComponentName(installed.packageName, installed.packageName + ".Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
	}

	@Test
	public void backShowsTheEndWallWithTheServedAppsAndExitCloses() throws Exception {
		// com.example.two is installed, so of the three served apps only one and three should
		// appear, and awaitIcons(2) waits for their two icons.
		install("com.example.two");
		serveApps("46", "com.example.one", "com.example.two", "com.example.three");
		MainActivity main = Host.launch();
		awaitIcons(2);
		main.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		View wall = dialog.findViewById(R.id.layout_dialog_main);
		for (String name : new String[] { "App one", "App three" }) {
			assertNotNull(name, Host.withText(wall, name));
		}
		assertNull(Host.withText(wall, "App two"));
		// The wall keeps the activity open until Exit is clicked.
		assertFalse(main.isFinishing());
		Host.withText(wall, "Exit").performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void backWithOneServedAppClosesAtOnce() throws Exception {
		// With a single served app, the back press finishes at once instead of showing a wall.
		serveApps("46", "com.example.one");
		MainActivity main = Host.launch();
		awaitIcons(1);
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void adsGridLeavesTheInstalledAppOutAndATapOpensTheMarket() throws Exception {
		install("com.example.two");
		serveApps("3", "com.example.one", "com.example.two", "com.example.three");

		// The paused executor holds the list fetch until runAll, so the lifecycle steps below
		// happen before any result arrives.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityController<AdsActivity> controller = Robolectric.buildActivity(AdsActivity.class, new Intent()).setup();
		controller.pause().stop().restart().resume(); // the user leaves before the list comes, then returns
		background.runAll();
		AdsActivity ads = controller.get();
		GridView grid = ads.findViewById(com.example.adslibrary.R.id.gridview_ads);
		// Two cells, because com.example.two is installed, which leaves App three in the second
		// cell.
		assertTrue(Host.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2));
		assertEquals("App three", ((TextView) grid.getChildAt(1).findViewById(com.example.adslibrary.R.id.textview_app_name)).getText().toString());
		grid.getChildAt(1).findViewById(com.example.adslibrary.R.id.imageview_icon).performClick();
		// Tapping the icon starts a market intent for that cell's package.
		assertEquals("market://details?id=com.example.three", Host.nextStarted(ads).getDataString());
		Host.click(ads, "Finish");
		assertTrue(ads.isFinishing());
	}

	@Test
	public void iconsLoadedAheadByLoadEndWallShowInTheAdsGridWithNoSecondRequest() throws Exception {
		serveApps("3", "com.example.ahead");
		String icon = "http://adserver.example/uploads/com.example.ahead.png";
		AdsActivity.loadEndWall(Robolectric.buildActivity(Activity.class).setup().get());
		// Waits until the icon sits in the memory cache that PhotoShootApplication sets up for the
		// shared image loader.
		assertTrue(Host.idleUntil(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(icon, ImageLoader.getInstance().getMemoryCache()).isEmpty()));
		// With the served file gone, the grid can show the icon only if it comes from a cache.
		assertTrue(new File(server.getRoot(), "uploads/com.example.ahead.png").delete()); // a second request finds nothing

		AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, new Intent()).setup().get();
		GridView grid = ads.findViewById(com.example.adslibrary.R.id.gridview_ads);
		assertTrue(Host.idleUntil(() -> grid.getChildCount() == 1
				&& ((ImageView) grid.getChildAt(0).findViewById(com.example.adslibrary.R.id.imageview_icon)).getDrawable() != null));
	}

	@Test
	public void parserLeavesOutTheAppsOwnPackage() {
		// The second argument is the app's own package, and the entry for that package is dropped.
		List<JsonBean> beans = JsonParseUtil.parseJson("[" + app("com.example.one", "One") + ","
				+ app("com.galtedor.bikinigirlphotoshoot", "Self") + "]", "com.galtedor.bikinigirlphotoshoot");
		assertEquals(1, beans.size());
		// The image URL is built from the filename field under the server's uploads path.
		assertEquals("http://adserver.example/uploads/com.example.one.png", beans.get(0).getImgUrl());
	}

	@Test
	public void startWallTileAndMoreOpenTheMarket() {
		MainActivity main = Host.launch();
		ViewGroup firstRow = (ViewGroup) ((ViewGroup) main.findViewById(R.id.layout_start_wall)).getChildAt(0);
		// Clicks the second tile of the first row.
		firstRow.getChildAt(1).performClick();
		assertEquals("market://details?id=com.example.sketchme", Host.nextStarted(main).getDataString());
		Host.click(main, "More Apps");
		assertEquals("market://developer?id=EXAMPLE+DEVELOPER", Host.nextStarted(main).getDataString());
	}

	@Test
	public void startWallReloadsFromItsUrlAfterTwoMinutes() throws Exception {
		serveApps("7", "com.example.one", "com.example.two");
		MainActivity main = Host.launch();
		LinearLayout wall = main.findViewById(R.id.layout_start_wall);
		JsonBean local = new JsonBean();
		local.setName("Local app");
		local.setResId(R.drawable.ic_launcher);
		// Starts with the local list and the URL to reload from; the local entry has a drawable
		// resId, so its icon does not come from a URL.
		new StartWallLoader().loadStartWall(main, wall, "http://ads.example/webController/page_details_on_json/7",
				Arrays.asList(local), Color.WHITE);
		assertNotNull(Host.withText(wall, "Local app"));
		// Advances the main looper's clock by two minutes, running the delayed reload.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertTrue(Host.idleUntil(() -> Host.withText(wall, "App two") != null));
		// The served list replaces the local one rather than being added to it.
		assertNull(Host.withText(wall, "Local app"));
	}
}
