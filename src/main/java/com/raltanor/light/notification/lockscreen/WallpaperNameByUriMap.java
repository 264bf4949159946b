/*
 * Reverse of WallpaperRemoteUriMap for indices 1 to 4, letting WallpaperImageLoadListener name the
 * file saved for a finished URL.
 */
package com.raltanor.light.notification.lockscreen;

import java.util.HashMap;

final class WallpaperNameByUriMap extends HashMap
{
	final WallpaperManager owner;
	
	WallpaperNameByUriMap(final WallpaperManager owner)
	{
		this.owner = owner;
		put(owner.wallpaperUrls.get(1), owner.wallpaperNames.get(1)); 
		put(owner.wallpaperUrls.get(2), owner.wallpaperNames.get(2)); 
		put(owner.wallpaperUrls.get(3), owner.wallpaperNames.get(3)); 
		put(owner.wallpaperUrls.get(4), owner.wallpaperNames.get(4)); 
	}
}
