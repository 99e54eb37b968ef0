package com.IxviTec.motogp.MotoGPRacingWallpaper;

import android.content.Context;
import android.content.Intent;

// The app's wallpaper setting options

public class WallpaperSupport {

	// alternative wallpaper support in place of the legacy setter of old devices
	public static boolean isEnabled() {
		// Always false, which keeps the alternative support off.
		return false;
	}

	// the system's wallpaper picker in place of setting the photo when no app takes it
	public static boolean isFallbackEnabled() {
		// Always false, so the system picker is not offered in place.
		return false;
	}

	public static void startFallback(Context context) {
		context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
