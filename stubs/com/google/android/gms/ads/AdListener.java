// Stand-in for Google Mobile Ads' AdListener: the callbacks of one ad view, empty by default.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
