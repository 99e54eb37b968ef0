/*
 * Follows the Share item from a long press to the chooser it starts. It then reads the shared
 * stream back through the content resolver, checking its type, that its bytes equal the photo
 * asset, and that a path with no asset fails.
 */
package com.IxviTec.motogp.MotoGPRacingWallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;

public class ShareTest extends GalleryTestCase {

	static final int SHARE = 1;  // the context menu's second item

	@Test
	public void sharedStreamGivesThePhotosBytes() throws Exception {
		Gallery220168 activity = open();
		// Position 2 is the third photo, so the stream must carry photo_3.jpg.
		choose(activity, 2, SHARE);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());

		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		ContentResolver resolver = activity.getContentResolver();
		assertEquals("image/jpeg", resolver.getType(stream));
		try (InputStream in = resolver.openInputStream(stream)) {
			assertArrayEquals(asset("photo_3.jpg"), in.readAllBytes());
		}
		// Keeps the same authority but uses a path with no asset behind it.
		Uri missing = stream.buildUpon().path("none.jpg").build();
		assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(missing));
	}
}
