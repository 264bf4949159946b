package com.raltanor.light.notification.lockscreen;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

final class WallpaperDownloadTask implements Runnable
{
	final WallpaperManager owner;
	
	final String name;
	
	WallpaperDownloadTask(WallpaperManager owner, String name)
	{
		this.owner = owner;
		this.name = name;
	}
	
	@Override
	public final void run()
	{
		// Skips empty or unknown URLs and any URL already being loaded. A download is only started
		// when all three checks pass.
		if(!TextUtils.isEmpty(name)
			&& owner.wallpaperUrls.contains(name)
			&& !((Boolean)owner.loadingState.get(name)).booleanValue())
		{
			ImageLoader.getInstance().loadImage(
					name, 
					new WallpaperImageLoadListener(owner));
		}
	}
}
