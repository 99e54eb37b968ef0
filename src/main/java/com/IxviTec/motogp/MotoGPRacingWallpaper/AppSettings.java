/*
 * Reads the display mode from the app-private "settings" preferences, 0 when never stored.
 */
package com.IxviTec.motogp.MotoGPRacingWallpaper;

import android.content.Context;

// The app's settings

public class AppSettings {

	public static int getDisplayMode(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("display_mode", 0);
	}
}
