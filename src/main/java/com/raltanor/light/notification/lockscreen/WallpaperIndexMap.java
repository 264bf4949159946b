/*
 * Maps each downloadable wallpaper URL, indices 1 to 4, to its index; index 0 has an empty URL and
 * no entry here.
 */
package com.raltanor.light.notification.lockscreen;

import java.util.HashMap;

final class WallpaperIndexMap extends HashMap
{
	final WallpaperManager owner;
	
	WallpaperIndexMap(final WallpaperManager owner)
	{
		this.owner = owner;
		put(owner.wallpaperUrls.get(1), new Integer(1));
		put(owner.wallpaperUrls.get(2), new Integer(2));
		put(owner.wallpaperUrls.get(3), new Integer(3));
		put(owner.wallpaperUrls.get(4), new Integer(4));
	}
	
}
