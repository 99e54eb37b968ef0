package com.IxviTec.motogp.MotoGPRacingWallpaper;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

// Loads a photo asset off the main thread into the image cache, and shows it on the view if the
// view's tag still names it

public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

	private final ImageView imageView;
	private final String url;

	public ImageLoadTask(ImageView imageView, String url) {
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		// Runs off the main thread, so no view is touched here.
		try (InputStream is = imageView.getContext().getAssets().open(url)) {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(imageView.getResources(), BitmapFactory.decodeStream(is));
			// Cached before the tag check, so a photo whose view moved on still serves the next
			// request.
			ImageCache.getInstance(imageView.getContext()).put(url, bitmapDrawable);
			return bitmapDrawable;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable bitmapDrawable) {
		// A recycled view may name another photo by now; the tag check keeps this one off it. A
		// failed load gives null and leaves the view as it is.
		if (bitmapDrawable != null && url.equals(imageView.getTag())) {
			imageView.setImageDrawable(bitmapDrawable);
		}
	}
}
