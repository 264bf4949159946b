// Stand-in for Facebook Audience Network's obfuscated class m: one ad image, here a small solid bitmap.
package com.facebook.ads;

import android.graphics.Bitmap;

public class m {
	final Bitmap bitmap;

	m(int width, int height, int color) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
