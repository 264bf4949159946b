/*
 * Ad callbacks for a TopOptimizeView. They supply the layout for the isFb ad view, hide the
 * overlay when the ad is clicked, and write a log line once an ad loads.
 */
package com.raltanor.light.notification.view;

import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.accesscontrol.monitor.AccessLogger;
import com.raltanor.light.notification.ad.AdAdapter;

final class TopOptimizeAdListener extends AdAdapter {
	final TopOptimizeView owner;

	public TopOptimizeAdListener(TopOptimizeView parent, View view, String adKey, String adReportKey, int position,
			String tag, boolean canRefreshWhenClicked, String className) {
		// TopOptimizeView passes itself both as owner and as the container the ad is placed in.
		super(view, adKey, adReportKey, position, tag, canRefreshWhenClicked, className);
		this.owner = parent;
	}

	public final int getFbViewRes() {
		return R.layout.layout_fb_banner_ad_for_optimize_view;
	}

	public final void onAdClicked(boolean isFb) {
		super.onAdClicked(isFb);
		owner.hide();
	}

	public final void onAdLoaded() {
		super.onAdLoaded();
		AccessLogger.log("RandomAD ---> 完成WIFI切换广告展示");
	}
}
