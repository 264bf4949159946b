package com.raltanor.light.notification.accesscontrol.ads;

/**
 * A full-screen ad that is loaded ahead and shown on demand.
 */
public interface InterstitialAdProvider {
	boolean available();

	void showAd();

	void preloadInterstitialAd();
}
