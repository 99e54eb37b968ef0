/*
 * Drives the photo index screen as a user would. Thumbnails must appear only once the held
 * background loads run, and must come from the cache when the screen opens again. The column count
 * must follow the screen width, and a tap or long press must lead to the photo screen or the photo
 * menu. The licence rule of the shared base class is checked on its own.
 */
package com.IxviTec.motogp.MotoGPRacingWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.view.MenuItem;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PhotoIndexTest extends GalleryTestCase {

	static Bitmap shown(ImageView view) {
		// Expects a BitmapDrawable; on an empty view getDrawable is null and this throws.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	static ImageView thumbnail(Gallery220168 activity, int position) {
		return (ImageView) cell(activity, position).findViewById(R.id.thumbnail);
	}

	@Test
	public void opensWithTitleAndShowsEachThumbnail() {
		Gallery220168 activity = open();
		assertEquals("Photos", activity.getSupportActionBar().getTitle());
		assertEquals(4, activity.adapter.getItemCount());
		// Nothing shows yet, because the thumbnail's task waits in the paused executor.
		assertNull(thumbnail(activity, 0).getDrawable());

		finishLoads();
		for (int i = 0; i < 4; i++) {
			assertColour(COLOURS[i], shown(thumbnail(activity, i)));
		}
	}

	@Test
	public void columnCountRoundsUpToFillTheWidth() {
		RuntimeEnvironment.setQualifiers("w1080dp-h1920dp");
		// setQualifiers affects only activities made after it, so each width gets its own open().
		assertEquals(3, ((GridLayoutManager) open().layoutManager).getSpanCount());
		RuntimeEnvironment.setQualifiers("w1000dp-h1920dp");
		assertEquals(4, ((GridLayoutManager) open().layoutManager).getSpanCount());
	}

	@Test
	public void loadedThumbnailIsServedFromTheCache() {
		open();
		finishLoads();
		Gallery220168 again = open();
		// Every thumbnail the second screen asks for is already cached, so getBitmap starts no
		// task.
		assertFalse(loads.hasQueuedTasks());
		assertColour(COLOURS[2], shown(thumbnail(again, 2)));
	}

	@Test
	public void licenceKeyOtherThanNoneIsRefused() {
		Gallery220168 activity = open();
		// Only the exact key "none" passes; here "key" returns false, and initScreen would finish
		// a screen using it.
		assertFalse(new AndromoActivity.LicenseChecker().check(activity, "key"));
	}

	@Test
	public void tapOpensThatPhoto() {
		Gallery220168 activity = open();
		cell(activity, 1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery220168_Content.class.getName(), intent.getComponent().getClassName());
		// -1 as the default makes a missing extra fail rather than pass as position 0.
		assertEquals(1, intent.getIntExtra("index_position", -1));

		// The captured intent is replayed into a real photo screen, where position 1 must show the
		// second colour.
		Gallery220168_Content content = Robolectric.buildActivity(Gallery220168_Content.class, intent).setup().get();
		assertEquals("Photo", content.getSupportActionBar().getTitle());
		assertTrue((content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		// The parent comes from the manifest, and the Up arrow follows it.
		assertEquals(Gallery220168.class.getName(), content.getSupportParentActivityIntent().getComponent().getClassName());
		assertColour(COLOURS[1], shown((ImageView) content.findViewById(R.id.photo)));
	}

	@Test
	public void longPressOpensThePhotoMenu() {
		AlertDialog menu = longPress(open(), 2);
		assertEquals("Photo", shadowOf(menu).getTitle());
		assertEquals(2, menu.getListView().getCount());
		MenuItem wallpaper = (MenuItem) menu.getListView().getItemAtPosition(0);
		MenuItem share = (MenuItem) menu.getListView().getItemAtPosition(1);
		assertEquals("Set as wallpaper", wallpaper.getTitle());
		// Both items carry item id 2, so only their group ids tell the actions apart.
		assertEquals(1, wallpaper.getGroupId());
		assertEquals(2, wallpaper.getItemId());
		assertEquals("Share", share.getTitle());
		assertEquals(3, share.getGroupId());
		assertEquals(2, share.getItemId());
	}
}
