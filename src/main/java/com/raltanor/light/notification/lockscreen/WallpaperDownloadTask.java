/*
 * Background job that WallpaperManager.downloadWallpaper queues. It starts an image load only for
 * a non-empty, known wallpaper URL that is not already loading, and WallpaperImageLoadListener
 * receives the results.
 */
package com.raltanor.light.notification.lockscreen;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

final class WallpaperDownloadTask implements Runnable
{
	final WallpaperManager owner;
	
	final String remoteUri;
	
	WallpaperDownloadTask(WallpaperManager owner, String remoteUri)
	{
		this.owner = owner;
		this.remoteUri = remoteUri;
	}
	
	@Override
	public final void run()
	{
		// The empty check drops index 0's empty URL, so any URL that passes has a loadingState
		// entry to unbox.
		if(!TextUtils.isEmpty(remoteUri)
			&& owner.wallpaperUrls.contains(remoteUri)
			&& !(Boolean)owner.loadingState.get(remoteUri))
		{
			ImageLoader.getInstance().loadImage(
					remoteUri, 
					new WallpaperImageLoadListener(owner));
		}
	}
}
