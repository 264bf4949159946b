/*
 * Receives Facebook native ad callbacks for one AdLoader and writes the results back into that
 * loader's fields. A loaded ad is shown only if it is still the loader's current nativeAd and the
 * loader is not destroyed. It is inflated as a banner or full ad and, unless this listener serves
 * a cached load, added to FacebookAdCache. An error clears the loading state, tells the provider
 * whether the last source has failed, and calls refreshAD(false). Clicks and impressions update
 * the cache, the counters and analytics.
 */
package com.raltanor.light.notification.ad;

import android.view.View;

import com.facebook.ads.l;
import com.raltanor.light.notification.accesscontrol.AccessManager;
import com.raltanor.light.notification.accesscontrol.ads.FacebookAdCache;
import com.raltanor.light.notification.accesscontrol.analysis.ServiceRegistry;
import com.raltanor.light.notification.accesscontrol.analysis.TimeConstants;
import com.raltanor.light.notification.accesscontrol.statistics.AdStatistics;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.util.AnalyticsHelper;
import com.raltanor.light.notification.util.Logger;

public final class AdLoaderListener implements com.facebook.ads.AdListener {

	/**
	 * True for a load that came from the cache; such ads are not cached again in onAdLoaded.
	 */
	private boolean cachedLoad;
	final AdLoader loader;

	public AdLoaderListener(final AdLoader loader) {
		this.loader = loader;
	}

	public AdLoaderListener(final AdLoader loader, boolean cachedLoad) {
		this.loader = loader;
		this.cachedLoad = cachedLoad;
	}

	public final void onAdClicked(final com.facebook.ads.Ad ad) {
		if (loader.useAdCache) {
			loader.cachedAds.remove(ad);
		}
		if (!loader.destroyed) {
			// Elapsed time is measured from the loader's requestTime.
			loader.loadDuration = System.currentTimeMillis() - loader.requestTime;
			if (loader.refreshOnClick) {
				loader.refreshAD(true);
			}
			loader.adViewProvider.onAdClicked(loader.fromCache);
			// A missing install time reads as 0, so the user counts as old. With the server
			// default of 24 hours, an install 30 hours ago counts as old and one 10 hours ago as
			// new.
			long installTime = Prefs.getLong("first_install_time", 0L);
			int oldTime = (int) AccessManager.getServerConfig(
					"mark_oldusr_after_install", 24);
			if (System.currentTimeMillis() - installTime > oldTime
					* TimeConstants.millisPerHour) {
				AnalyticsHelper.logEventForce("统计--->老用户点击广告");
			} else {
				AnalyticsHelper.logEventForce("统计--->新用户点击广告");
			}
			AdStatistics.recordAdClickCounter();
		}
	}

	public final void onAdLoaded(com.facebook.ads.Ad ad) {
		try {
			// The identity check ignores callbacks from ads that are no longer the loader's
			// current one.
			if ((loader.nativeAd == null) || (loader.nativeAd != ad)) {
				return;
			}
			if (loader.destroyed) {
				return;
			}
			if (loader.loadingView != null) {
				loader.loadingView.setVisibility(View.GONE);
			}
			loader.loading = false;
			loader.adLoaded = true;
			loader.fromCache = false;
			if (loader.adLayout != null) {
				loader.adLayout.setVisibility(View.VISIBLE);
				// Clears the ad's earlier view registration before the layout is inflated again.
				loader.nativeAd.unregisterView();
				if (loader.banner) {
					loader.inflateBannerAd(loader.nativeAd, loader.fbContainer);
				} else {
					loader.inflateAd(loader.nativeAd, loader.fbContainer);
				}
				try {
					// Caching needs the server flag (default true), useAdCache and a non-cached
					// load. Any exception here is only printed, so the display steps below still
					// run.
					if ((Boolean) AccessManager.getServerConfig(
							"use_cache_ad", true) && loader.useAdCache && !cachedLoad) {
						FacebookAdCache cache = (FacebookAdCache) ServiceRegistry
								.getService(FacebookAdCache.class);
						cache.addAdCache((l) ad);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				loader.adViewProvider.adjustFbContainerView(loader.fbContainer);
				// Marks Facebook, not AdMob, as the shown source.
				loader.loadedTime = (System.currentTimeMillis());
				loader.fbAdShown = true;
				loader.admobAdShown = false;
			}
			// Runs even when adLayout is null and nothing was displayed.
			loader.adViewProvider.onAdLoaded();
			AdStatistics.recordAdLoadCounter();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	public final void onError(com.facebook.ads.Ad ad,
			com.facebook.ads.AdError adError) {
		try {
			if (loader.destroyed) {
				return;
			}
			loader.loading = false;
			if (loader.loadingView != null) {
				loader.loadingView.setVisibility(View.GONE);
			}
			loader.loadDuration = (System.currentTimeMillis() - loader.requestTime);
			// allFailed is true once adSourceIndex reaches the last source; with 3 sources, index
			// 2 gives true.
			loader.adViewProvider.onAdError(loader.adSourceIndex >= (loader.adSources.size() - 1));
			loader.refreshAD(false);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	public final void onLoggingImpression(com.facebook.ads.Ad ad) {
		// The only callback here that checks adViewProvider for null.
		if (loader.adViewProvider != null) {
			loader.adViewProvider.onAdShow();
		}
		try {
			FacebookAdCache cache = (FacebookAdCache) ServiceRegistry
					.getService(FacebookAdCache.class);
			// The cache entry is removed by the nativeAd id; a failure is printed and the display
			// counter is still recorded.
			cache.removeCachedAd(loader.nativeAd.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		AdStatistics.recordAdDisplayCounter();
	}
}
