package com.IxviTec.motogp.MotoGPRacingWallpaper;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

// Cache of the loaded thumbnails, by asset path

public class ImageCache {

	private static ImageCache instance = null;

	/**
	 * At most 64 thumbnails: LruCache counts entries because sizeOf is not overridden.
	 */
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(64);

	/**
	 * The context is not used; one cache serves the whole process.
	 */
	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	// returns the cached thumbnail, or null after starting the task that loads it
	public BitmapDrawable getBitmap(String url, ImageLoadTask task) {
		BitmapDrawable bitmapDrawable = cache.get(url);
		if (bitmapDrawable == null) {
			// Each miss needs a fresh task, as an AsyncTask throws if it is executed twice.
			task.execute();
		}
		return bitmapDrawable;
	}

	void put(String url, BitmapDrawable bitmapDrawable) {
		cache.put(url, bitmapDrawable);
	}
}
