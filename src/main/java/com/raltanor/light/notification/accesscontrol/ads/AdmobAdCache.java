package com.raltanor.light.notification.accesscontrol.ads;

import android.content.Context;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.raltanor.light.notification.ApplicationEx;

/**
 * Keeps one AdMob ad loaded and shows it as an interstitial in a full-screen window. Opening it
 * closes the window; each show loads the next one.
 */
public class AdmobAdCache implements InterstitialAdProvider {
	private NativeExpressAdView loadedAd;

	public boolean available() {
		return loadedAd != null;
	}

	public void showAd() {
		windowManager().addView(loadedAd, new WindowManager.LayoutParams(-1, -1, 2002, 0, -3));
		loadedAd = null;
		preloadInterstitialAd();
	}

	public void preloadInterstitialAd() {
		final NativeExpressAdView ad = new NativeExpressAdView(ApplicationEx.getInstance());
		ad.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				loadedAd = ad;
			}

			@Override
			public void onAdOpened() {
				windowManager().removeView(ad);
			}
		});
		ad.loadAd(new AdRequest.Builder().build());
	}

	private static WindowManager windowManager() {
		return (WindowManager) ApplicationEx.getInstance().getSystemService(Context.WINDOW_SERVICE);
	}
}
