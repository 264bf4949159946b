/*
 * Process-wide singleton holding one cached AdMob ad and its views, with atomic flags for loaded,
 * ready, loading and released. cacheAdValid clears the cache once it is over an hour old, and
 * reports valid only when loaded and ready are both set. requestRelease clears at once unless a
 * load is in progress; in that case it only sets released.
 */
package com.raltanor.light.notification.ad;

import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public class CacheAdManager {
	private static CacheAdManager instance;

	private FrameLayout adContainer;
	private CacheAdListener listener;
	private View adRootView;
	private long cachedAt;
	private AtomicBoolean loaded = new AtomicBoolean(false);
	private AtomicBoolean ready = new AtomicBoolean(false);
	private AtomicBoolean released = new AtomicBoolean(false);
	private com.google.android.gms.ads.b_2 ad;
	private AtomicBoolean loading = new AtomicBoolean(false);

	private CacheAdManager() {
	}

	/**
	 * Leaves loading, released and cachedAt unchanged.
	 */
	private void clear() {
		loaded.set(false);
		ready.set(false);
		adRootView = null;
		adContainer = null;
		ad = null;
	}

	public static CacheAdManager getInstance() {
		// Locking on the class object stops two threads from each creating an instance.
		synchronized (CacheAdManager.class) {
			if (instance == null)
				instance = new CacheAdManager();
		}
		return instance;
	}

	public boolean cacheAdValid() {
		// 3600000 ms is one hour. While cachedAt is still 0, any current time exceeds this, so
		// clear runs.
		if (System.currentTimeMillis() - cachedAt > 3600000L) {
			clear();
		}
		return loaded.get() && ready.get();
	}

	public View getAdRootView() {
		return adRootView;
	}

	public void removeCacheAdListener() {
		listener = null;
	}

	public void requestRelease() {
		if (loading.get()) {
			released.set(true);
		} else {
			clear();
		}
	}

	public void setCacheAdListener(CacheAdListener listener) {
		this.listener = listener;
	}
}
