package com.IxviTec.motogp.MotoGPRacingWallpaper;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

// Base of the app's screens: puts the screen up from the hooks that each screen fills in

public abstract class AndromoActivity extends AppCompatActivity {

	// The key "none" is the app's own setting that it carries no licence; any other key would need
	// a licence server, which this app has none of, so it is refused.
	public static class LicenseChecker {
		public boolean check(Activity activity, String key) {
			return "none".equals(key);
		}
	}

	// sets the content, title and Up arrow; a screen whose licence check fails does not open
	protected void initScreen() {
		// The return keeps a refused screen from getting content or a title while it closes.
		if (! isLicensed()) {
			finish();
			return;
		}
		setupContentView();
		setTitle(getScreenTitle());
		// The action bar is null when the theme has none, so the Up arrow is set only if one
		// exists.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(isBackEnabled());
		}
	}

	/**
	 * Empty: a screen that calls it shows no ads.
	 */
	public void initAds() {
	}

	protected abstract boolean isBackEnabled();

	public abstract String[] getClassNames();

	protected abstract String getScreenName();

	protected abstract String getScreenTitle();

	protected abstract boolean isLicensed();

	protected abstract void setupContentView();
}
