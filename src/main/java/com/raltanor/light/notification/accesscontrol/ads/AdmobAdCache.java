package com.raltanor.light.notification.accesscontrol.ads;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.raltanor.light.notification.ApplicationEx;

/**
 * Keeps one AdMob ad loaded and shows it as an interstitial in a full-screen window. Opening it
 * or back closes the window; each show loads the next one.
 */
public class AdmobAdCache implements InterstitialAdProvider {
	private NativeExpressAdView loadedAd;

	public boolean available() {
		return loadedAd != null;
	}

	public void showAd() {
		windowManager().addView(loadedAd, new WindowManager.LayoutParams(-1, -1, 2002, 0, -3));
		loadedAd.requestFocus();
		loadedAd = null;
		preloadInterstitialAd();
	}

	public void preloadInterstitialAd() {
		final NativeExpressAdView ad = new NativeExpressAdView(ApplicationEx.getInstance());
		ad.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
		// Focus in the window brings it the back key.
		ad.setFocusableInTouchMode(true);
		ad.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					windowManager().removeView(ad);
				}
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});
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
