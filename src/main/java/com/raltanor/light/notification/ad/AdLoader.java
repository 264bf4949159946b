package com.raltanor.light.notification.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.l;
import com.facebook.ads.n;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.R;
import com.raltanor.light.notification.accesscontrol.ads.FacebookAdCache;
import com.raltanor.light.notification.accesscontrol.analysis.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one ad for a provider and shows it in the provider's container. The sources are the
 * Facebook key, then the AdMob key if the provider has one; each failure moves on to the next
 * source, and the last one ends the attempt. AdLoaderListener receives the Facebook answers.
 */
public class AdLoader {
	final AdViewProvider adViewProvider;
	final List<String> adSources = new ArrayList<String>();
	/** Facebook ads loaded but not yet shown, shared by all loaders. */
	protected final List<l> cachedAds = ((FacebookAdCache) ServiceRegistry
			.getService(FacebookAdCache.class)).ads;
	int adSourceIndex;
	boolean useAdCache;
	boolean refreshOnClick;
	boolean destroyed;
	boolean fromCache;
	boolean loading;
	boolean adLoaded;
	boolean banner;
	boolean fbAdShown;
	boolean admobAdShown;
	long requestTime;
	long loadDuration;
	long loadedTime;
	long refreshInterval;
	NativeAd nativeAd;
	View loadingView;
	View adLayout;
	LinearLayout fbContainer;

	public AdLoader(AdViewProvider provider) {
		adViewProvider = provider;
		banner = provider.isBanner();
		adSources.add(provider.getFbKey());
		// Type 0 means the provider has no AdMob key.
		if (provider.getAdmobType() != 0) {
			adSources.add(provider.getAdmobKey());
		}
	}

	public AdViewProvider getAdapter() {
		return adViewProvider;
	}

	public boolean isFacebookAd() {
		return fbAdShown;
	}

	/**
	 * The load time of the shown ad, which tells it apart; 0 before the first ad.
	 */
	public long getAdId() {
		return loadedTime;
	}

	public void setCacheFbAd(boolean useAdCache) {
		this.useAdCache = useAdCache;
	}

	public void setRefreshWhenClicked(boolean refreshOnClick) {
		this.refreshOnClick = refreshOnClick;
	}

	/**
	 * refreshAD(true) keeps a shown ad until it is minInterval ms old.
	 */
	public void setRefreshInterval(long minInterval, long maxInterval) {
		refreshInterval = minInterval;
	}

	/**
	 * Clicks the shown ad; false if there is none.
	 */
	public boolean performClick() {
		return adLoaded && adLayout != null && adLayout.performClick();
	}

	public void close() {
		destroyed = true;
		if (nativeAd != null) {
			nativeAd.unregisterView();
		}
	}

	/**
	 * restart starts again at the first source (a cached ad first, in CachedAdLoader); false moves
	 * on to the next source after a failure and stops after the last one.
	 */
	public void refreshAD(boolean restart) {
		if (destroyed) {
			return;
		}
		if (restart) {
			if (adLoaded && System.currentTimeMillis() - loadedTime < refreshInterval) {
				return;
			}
			adSourceIndex = 0;
			if (loadCachedAd()) {
				return;
			}
		} else if (++adSourceIndex >= adSources.size()) {
			return;
		}
		loading = true;
		requestTime = System.currentTimeMillis();
		if (adSourceIndex == 0) {
			useFbAd(new l(ApplicationEx.getInstance(), adSources.get(0)), false);
			nativeAd.loadAd(n.e);
		} else {
			loadAdmobAd(adSources.get(adSourceIndex));
		}
	}

	/**
	 * Shows an ad without a request and returns true; this loader has none to show.
	 */
	protected boolean loadCachedAd() {
		return false;
	}

	/**
	 * Shows a Facebook ad loaded earlier as this loader's ad.
	 */
	protected void showCachedAd(l ad) {
		useFbAd(ad, true).onAdLoaded(ad);
		fromCache = true;
	}

	private AdLoaderListener useFbAd(NativeAd ad, boolean cached) {
		fbContainer = adViewProvider.getFbContainerView();
		adLayout = fbContainer;
		nativeAd = ad;
		AdLoaderListener listener = new AdLoaderListener(this, cached);
		ad.setAdListener(listener);
		return listener;
	}

	/**
	 * Fills the provider's Facebook layout into the container with the ad's icon, title, body and
	 * call to action, and registers it for clicks.
	 */
	View inflateBannerAd(NativeAd ad, LinearLayout container) {
		container.removeAllViews();
		View view = LayoutInflater.from(container.getContext()).inflate(
				adViewProvider.getFbViewRes(), container);
		NativeAd.downloadAndDisplayImage(ad.getAdIcon(),
				(ImageView) view.findViewById(R.id.nativeAdIcon));
		((TextView) view.findViewById(R.id.nativeAdTitle)).setText(ad.getAdTitle());
		((TextView) view.findViewById(R.id.nativeAdBody)).setText(ad.getAdBody());
		((TextView) view.findViewById(R.id.nativeAdCallToAction)).setText(ad.getAdCallToAction());
		ad.registerViewForInteraction(view);
		return view;
	}

	/**
	 * As inflateBannerAd, plus the cover image.
	 */
	View inflateAd(NativeAd ad, LinearLayout container) {
		View view = inflateBannerAd(ad, container);
		((MediaView) view.findViewById(R.id.nativeAdMedia)).setNativeAd(ad);
		return view;
	}

	private void loadAdmobAd(String key) {
		final NativeExpressAdView ad = new NativeExpressAdView(ApplicationEx.getInstance());
		ad.setAdUnitId(key);
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (destroyed) {
					return;
				}
				loading = false;
				adLoaded = true;
				fbAdShown = false;
				admobAdShown = true;
				loadedTime = System.currentTimeMillis();
				FrameLayout container = adViewProvider.getAdmobContainerView();
				adLayout = container;
				container.removeAllViews();
				View view = LayoutInflater.from(container.getContext()).inflate(
						adViewProvider.getAdmobViewRes(adViewProvider.getAdmobType(), true), container);
				((ImageView) view.findViewById(R.id.iv_icon)).setImageBitmap(ad.getImage());
				((TextView) view.findViewById(R.id.tv_title)).setText(ad.getHeadline());
				((TextView) view.findViewById(R.id.tv_content)).setText(ad.getBody());
				((ImageView) view.findViewById(R.id.iv_content)).setImageBitmap(ad.getImage());
				((TextView) view.findViewById(R.id.btn_callToAction)).setText(ad.getCallToAction());
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						adViewProvider.onAdClicked(false);
					}
				});
				adViewProvider.adjustAdmobView(container);
				adViewProvider.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				if (destroyed) {
					return;
				}
				loading = false;
				adViewProvider.onAdError(adSourceIndex >= adSources.size() - 1);
				refreshAD(false);
			}
		});
		ad.loadAd(new AdRequest.Builder().build());
	}
}
