// Stand-in for the image loader the app calls com.a.a_2: it hands each load on to Universal Image Loader.
package com.a;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.a.b.b_2;
import com.a.b.c_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class a_2 {
	private final ImageView view;

	public a_2(ImageView view) {
		this.view = view;
	}

	public void image(String url) {
		ImageLoader.getInstance().displayImage(url, view);
	}

	/**
	 * Hands the bitmap to the callback, which shows it; targetWidth and fallbackId are not used.
	 */
	public void image(String url, boolean memCache, boolean fileCache, int targetWidth, int fallbackId,
			final c_2 callback) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(memCache)
				.cacheOnDisk(fileCache).build();
		ImageLoader.getInstance().loadImage(url, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
				callback.callback(imageUri, view, bitmap, new b_2());
			}
		});
	}
}
