/*
 * Relays Facebook native ad callbacks to iAmLuckyActivity by reading and writing its
 * package-visible fields. A load shows the ad and hides the leaf animation. An error falls back to
 * the app's in-house ad or closes the screen.
 */
package com.raltanor.light.notification.activity;

import android.view.View;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.raltanor.light.notification.R;

final class LuckyAdListener implements AdListener {
	final iAmLuckyActivity luckyActivity;

	LuckyAdListener(iAmLuckyActivity activity) {
		luckyActivity = activity;
	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Callbacks for any ad other than the activity's current one are ignored.
		if (luckyActivity.nativeAd != null && luckyActivity.nativeAd == ad) {
			if (!luckyActivity.loadOurApp) {
				luckyActivity.lastAdTime = System.currentTimeMillis();
				luckyActivity.showFbAd(true);
			}
			luckyActivity.leafLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(Ad ad, AdError error) {
		// The in-house ad is cleared after it is shown, so it is used only once.
		if (luckyActivity.app.getOursAdInfo() != null) {
			luckyActivity.showOursAd(luckyActivity.app.getOursAdInfo());
			luckyActivity.app.setOursAdInfo(null);
		} else {
			Toast.makeText(luckyActivity.getApplicationContext(), luckyActivity.getResources().getString(R.string.ad_result_failure), Toast.LENGTH_SHORT).show();
			luckyActivity.finish();
		}
	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}
}
