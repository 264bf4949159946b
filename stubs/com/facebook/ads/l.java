// Stand-in for Facebook Audience Network's obfuscated class l: the native ad that the app caches.
package com.facebook.ads;

import android.content.Context;

public class l extends NativeAd {
	public l(Context context, String placementId) {
		super(context, placementId);
	}
}
