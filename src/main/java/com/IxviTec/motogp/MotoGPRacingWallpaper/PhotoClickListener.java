package com.IxviTec.motogp.MotoGPRacingWallpaper;

// Told which thumbnail was tapped

public interface PhotoClickListener {
	/**
	 * The position is that of the tapped thumbnail in the grid.
	 */
	void onPhotoClick(int position);
}
