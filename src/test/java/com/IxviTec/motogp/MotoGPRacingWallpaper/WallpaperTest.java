/*
 * Walks the Set as wallpaper item through the storage permission cases. With the permission, the
 * photo is saved, reported to the media scanner and offered through an attach-data chooser.
 * Without it, the app asks and goes on only after a grant, and a rationale dialog lets the user
 * ask or drop the request. When no app can handle the chooser, the wallpaper is set directly, with
 * one toast once the system reports the change.
 */
package com.IxviTec.motogp.MotoGPRacingWallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WallpaperTest extends GalleryTestCase {

	static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	static final int WALLPAPER = 0;  // the context menu's first item

	// the files that the media scanner was told of, in order
	static File scanned(int i) {
		Application app = RuntimeEnvironment.getApplication();
		List<Intent> scans = shadowOf(app).getBroadcastIntents();
		// Keeps only scan requests, so i counts scans and not other broadcasts.
		scans.removeIf(intent -> ! Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()));
		// The scan intent's data path is the saved file's path.
		return new File(scans.get(i).getData().getPath());
	}

	@Test
	public void grantedSavesThePhotoAndOffersIt() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		Gallery220168 activity = open();
		// Position 1 is the second photo, so the saved bytes must be photo_2.jpg.
		choose(activity, 1, WALLPAPER);

		File saved = scanned(0);
		assertEquals("wallpaper.jpg", saved.getName());
		assertArrayEquals(asset("photo_2.jpg"), Files.readAllBytes(saved.toPath()));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The receiving app needs this grant to open the content URI it is given.
		assertTrue((attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		try (InputStream image = activity.getContentResolver().openInputStream(attach.getData())) {
			assertColour(COLOURS[1], BitmapFactory.decodeStream(image));
		}

		// A second save does not reuse the first file's name.
		choose(activity, 1, WALLPAPER);
		assertEquals("wallpaper1.jpg", scanned(1).getName());
	}

	@Test
	public void notGrantedAsksAndOnlyAGrantGoesOn() throws Exception {
		Gallery220168 activity = open();
		choose(activity, 2, WALLPAPER);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// The result calls below must carry the same code, 2.
		assertEquals(2, request.requestCode);
		assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
		// Drained so that the later assertNull sees only what the results start.
		shadowOf(activity).getNextStartedActivity();  // the system's permission dialog

		activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
		// An empty result is what a cancelled request gives; neither it nor a denial may start
		// anything.
		activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The shadow grant makes the app's own permission checks agree with the result that
		// follows.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		// Position 2 is the third photo, photo_3.jpg.
		assertArrayEquals(asset("photo_3.jpg"), Files.readAllBytes(scanned(0).toPath()));
	}

	@Test
	public void rationaleOkAsksAndCancelDrops() {
		// Makes the app explain before asking.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		Gallery220168 activity = open();
		choose(activity, 0, WALLPAPER);
		AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.file_save_permission_request), ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
		// BUTTON_NEGATIVE is Cancel, and BUTTON_POSITIVE below is OK.
		rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(shadowOf(activity).getLastRequestedPermission());

		// The rationale shows again on a second try.
		choose(activity, 0, WALLPAPER);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withNoAppForTheChooserTheWallpaperIsSetAndToldOnce() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(STORAGE);
		// With checkActivities on, starting an intent that no activity resolves throws; in that
		// case the app sets the wallpaper itself.
		shadowOf(app).checkActivities(true);
		Gallery220168 activity = open();
		choose(activity, 3, WALLPAPER);
		assertColour(COLOURS[3], shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		// The toast waits for the wallpaper change broadcast.
		assertEquals(0, ShadowToast.shownToastCount());

		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		idle();
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
		// A second change broadcast must not show a second toast.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		idle();
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
