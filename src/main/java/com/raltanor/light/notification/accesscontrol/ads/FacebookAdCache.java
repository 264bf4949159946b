package com.raltanor.light.notification.accesscontrol.ads;

import com.facebook.ads.l;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook ads that were loaded but not yet shown, for CachedAdLoader to serve. An ad leaves on its
 * impression or click.
 */
public class FacebookAdCache {
	public final List<l> ads = new ArrayList<l>();

	public void addAdCache(l ad) {
		ads.add(ad);
	}

	public void removeCachedAd(String id) {
		for (int i = ads.size() - 1; i >= 0; i--) {
			if (ads.get(i).getId().equals(id)) {
				ads.remove(i);
			}
		}
	}
}
