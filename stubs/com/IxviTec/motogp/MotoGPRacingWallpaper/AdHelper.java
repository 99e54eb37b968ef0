// Stand-in for the ad network, which this build does not have: it shows no ads.
package com.IxviTec.motogp.MotoGPRacingWallpaper;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdHelper {

	public static void loadAds(Activity activity, LinearLayout adLayout) {
	}
}
