/*
 * Connects ad events to a BannerAdView. A click hides the view. A load marks the view loaded,
 * attaches it to the window and reports onSuc. Only errors with the isFbError flag set report
 * onFail. Each override calls the AdAdapter version first.
 */
package com.raltanor.light.notification.view;

import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdAdapter;

final class BannerAdAdapter extends AdAdapter {
	final BannerAdView owner;

	public BannerAdAdapter(BannerAdView owner, View parent, String adKey, String adReportKey, int position, String tag,
			boolean canRefreshWhenClick, String className) {
		super(parent, adKey, adReportKey, position, tag, canRefreshWhenClick, className);
		this.owner = owner;
	}

	public final int getFbViewRes() {
		return R.layout.layout_fb_banner_for_outside_lucky_pop;
	}

	public final void onAdClicked(boolean isFb) {
		super.onAdClicked(isFb);
		owner.hide();
	}

	public final void onAdError(boolean isFbError) {
		super.onAdError(isFbError);
		if ((isFbError) && (owner.listener != null)) {
			owner.listener.onFail();
		}
	}

	public final void onAdLoaded() {
		super.onAdLoaded();
		BannerAdView.markAdLoaded(owner);
		BannerAdView.attachToWindow(owner);
		if (owner.listener != null) {
			owner.listener.onSuc();
		}
	}
}
