package com.raltanor.light.notification.accesscontrol.ads;

import com.raltanor.light.notification.ad.AdLoader;
import com.raltanor.light.notification.ad.AdViewProvider;

/**
 * An AdLoader that shows a Facebook ad left in FacebookAdCache before it requests a new one.
 */
public class CachedAdLoader extends AdLoader {

	public CachedAdLoader(AdViewProvider provider) {
		super(provider);
	}

	/**
	 * With an empty cache, a provider that forces cached ads gets no request.
	 */
	@Override
	protected boolean loadCachedAd() {
		if (cachedAds.isEmpty()) {
			return getAdapter().didForceLoadAdFromCache();
		}
		showCachedAd(cachedAds.get(0));
		return true;
	}
}
