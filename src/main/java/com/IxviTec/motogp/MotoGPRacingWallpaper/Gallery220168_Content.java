/*
 * Shows one gallery photo: initScreen finishes the activity if the licence check fails, and
 * otherwise sets the layout, title and Up arrow from the hooks below. onCreate then decodes the
 * asset named at the intent's index in the photo file array into the photo view.
 */
package com.IxviTec.motogp.MotoGPRacingWallpaper;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

// Displays the photo at the index position it is started with

public class Gallery220168_Content extends AndromoActivity {

	private static AndromoActivity.LicenseChecker licenseChecker = new AndromoActivity.LicenseChecker();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initScreen();

		ImageView photo = findViewById(R.id.photo);
		// A failed licence check finishes the screen before setContentView, so there is no photo
		// view to fill.
		if (photo != null) {
			// A missing extra means position 0, the first photo; the index must lie within the
			// array.
			int position = getIntent().getIntExtra("index_position", 0);
			String[] photoList = getResources().getStringArray(R.array.Gallery220168_photo_files);
			try (InputStream is = getAssets().open("Gallery220168/gallery_1043026_627311_220168/" + photoList[position])) {
				photo.setImageBitmap(BitmapFactory.decodeStream(is));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final boolean isBackEnabled() {
		return true;
	}

	@Override
	public final String[] getClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenName() {
		return "Photo";
	}

	@Override
	protected final String getScreenTitle() {
		return getString(R.string.Gallery220168_Content_activity_title);
	}

	@Override
	protected final boolean isLicensed() {
		// LicenseChecker passes only the key "none", so this screen is never refused.
		return licenseChecker.check(this, "none");
	}

	@Override
	protected final void setupContentView() {
		setContentView(R.layout.photo_content);
	}
}
