/*
 * Before each test, AsyncTask work is routed into a paused executor and the ImageCache singleton
 * is cleared by reflection, so each test starts with nothing cached and no load run. The helpers
 * run the held loads and the main looper, reach cells by adapter position, drive the long-press
 * menu, compare a bitmap's centre pixel with a colour and read a photo asset's bytes.
 */
package com.IxviTec.motogp.MotoGPRacingWallpaper;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

// Opens the photo index as the launcher does, with its background loads held until finishLoads()

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GalleryTestCase {

	// the colours of the placeholder photos, in the order of the photo arrays
	static final int[] COLOURS = {0xD32F2F, 0x388E3C, 0x1976D2, 0xFFA000};

	/**
	 * Holds each background task until runAll, so tests can see the screen before thumbnails
	 * arrive.
	 */
	final PausedExecutorService loads = new PausedExecutorService();

	@Before
	public void startEmpty() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(loads);
		Field cache = ImageCache.class.getDeclaredField("instance");
		cache.setAccessible(true);
		// Without this, a thumbnail cached by an earlier test would be shown at once and no load
		// would be queued.
		cache.set(null, null);
	}

	Gallery220168 open() {
		return Robolectric.setupActivity(Gallery220168.class);
	}

	void finishLoads() {
		loads.runAll();
		// onPostExecute is posted to the main looper, so images reach the views only after it
		// idles.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View cell(Gallery220168 activity, int position) {
		return activity.layoutManager.findViewByPosition(position);
	}

	// long-presses the cell and returns the context menu that shows
	static AlertDialog longPress(Gallery220168 activity, int position) {
		cell(activity, position).performLongClick();
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void choose(Gallery220168 activity, int position, int item) {
		// item counts the menu's rows from 0.
		shadowOf(longPress(activity, position).getListView()).performItemClick(item);
		idle();
	}

	static void assertColour(int expected, Bitmap bitmap) {
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		for (int shift = 0; shift < 24; shift += 8) {
			// Compares blue, green and red in turn, each within 3, and ignores the top byte: for
			// 0x388E3C the expected bytes are 0x3C, 0x8E and 0x38.
			assertEquals((expected >> shift) & 0xFF, (pixel >> shift) & 0xFF, 3);
		}
	}

	static byte[] asset(String name) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Gallery220168/gallery_1043026_627311_220168/" + name)) {
			return in.readAllBytes();
		}
	}
}
