// Stand-in for the image loader's callback type com.a.b.c_2: told the loaded bitmap of one image view.
package com.a.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class c_2 {
	public void callback(String url, ImageView view, Bitmap bitmap, b_2 status) {
	}
}
