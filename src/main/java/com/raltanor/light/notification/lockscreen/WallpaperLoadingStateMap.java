/*
 * Marks each downloadable wallpaper URL, indices 1 to 4, as not loading at start;
 * WallpaperImageLoadListener flips the entries while a download runs.
 */
package com.raltanor.light.notification.lockscreen;

import java.util.HashMap;

final class WallpaperLoadingStateMap extends HashMap
{
	final WallpaperManager owner;
	
	WallpaperLoadingStateMap(final WallpaperManager owner)
	{
		this.owner = owner;
		put(owner.wallpaperUrls.get(1), new Boolean(false));
		put(owner.wallpaperUrls.get(2), new Boolean(false));
		put(owner.wallpaperUrls.get(3), new Boolean(false));
		put(owner.wallpaperUrls.get(4), new Boolean(false));
	}
}
