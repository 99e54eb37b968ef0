package com.IxviTec.motogp.MotoGPRacingWallpaper;

import android.os.Build;

// Device checks made from android.os.Build

public class DeviceCheck {

	// Amazon's Fire devices keep their own wallpaper and do not let apps set it
	public static boolean isWallpaperRestricted() {
		// Compared without case, so "AMAZON" and "amazon" match as well.
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
