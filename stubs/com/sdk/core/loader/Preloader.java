// Stand-in for an outside preloading SDK that MainActivity starts; it has nothing to preload here.
package com.sdk.core.loader;

public final class Preloader {

	private static Preloader instance;

	public static synchronized Preloader getInstance() {
		if (instance == null) {
			instance = new Preloader();
		}
		return instance;
	}
}
