/*
 * Maps each of the five wallpaper names to its download URL from the manager's lists; wallpaper_0
 * maps to the empty string, which WallpaperDownloadTask skips.
 */
package com.raltanor.light.notification.lockscreen;

import java.util.HashMap;

final class WallpaperRemoteUriMap extends HashMap
{
	final WallpaperManager owner;
	
	WallpaperRemoteUriMap(final WallpaperManager owner)
	{
		this.owner = owner;
		put(owner.wallpaperNames.get(0), "");
		put(owner.wallpaperNames.get(1), owner.wallpaperUrls.get(1));
		put(owner.wallpaperNames.get(2), owner.wallpaperUrls.get(2));
		put(owner.wallpaperNames.get(3), owner.wallpaperUrls.get(3));
		put(owner.wallpaperNames.get(4), owner.wallpaperUrls.get(4));
	}
}
