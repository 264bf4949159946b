/*
 * Receives image loader callbacks for one wallpaper download, posting a WallpaperLoadEvent for
 * each stage on the default EventBus. It also tracks in the manager's loadingState whether the URL
 * is in flight: start sets it true, and completion, failure and cancellation set it false so
 * WallpaperDownloadTask can start that URL again. On completion the bitmap is saved as a PNG in
 * the manager's wallpaper directory, named after the URL's wallpaper.
 */
package com.raltanor.light.notification.lockscreen;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import events.WallpaperLoadEvent;

import com.raltanor.light.notification.util.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;

final class WallpaperImageLoadListener implements ImageLoadingListener
{
	final WallpaperManager owner;
	
	WallpaperImageLoadListener(final WallpaperManager owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onLoadingCancelled(String s, View v)
	{
		Logger.d("wp-download", "onLoadingCancelled: " + s);
		
		EventBus.getDefault().post(
				new WallpaperLoadEvent(
						WallpaperLoadEvent.CANCELLED, s));
		
		owner.loadingState.put(s, false);
	}

	@Override
	public final void onLoadingComplete(String s, View v,
			Bitmap bitmap)
	{
		Logger.d("wp-download", "onLoadingComplete: " + s);
		
		// Null for any URL outside the four mapped ones.
		String name = (String)owner.nameByRemoteUri.get(s);
		
		String filePath = WallpaperManager.getWallpaperFilePath(name);
		File file = new File(filePath);
		// Any existing file is deleted so the new image replaces it.
		if(file.exists())
		{
			file.delete();
		}
		
		// Create the wallpaper directory if it doesn't exist
		if(!file.getParentFile().exists())
		{
			// mkdir creates only the last directory level.
			file.getParentFile().mkdir();
		}
		
		if(!TextUtils.isEmpty(name))
		{
			try
			{
				FileOutputStream ostream = new FileOutputStream(file);
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
				ostream.flush();
				ostream.close();
			}
			catch(Exception e)
			{
				// A file that could not be written counts as a failed load.
				onLoadingFailed(s, v, new FailReason(FailReason.FailType.IO_ERROR, e));
				// Returning here keeps COMPLETE from being posted after the failure path has
				// posted FAILED and reset the state.
				return;
			}
		}
		
		// COMPLETE is posted once the file is written, or when the URL maps to no name.
		EventBus.getDefault().post(
				new WallpaperLoadEvent(
						WallpaperLoadEvent.COMPLETE, s));
		
		owner.loadingState.put(s, false);
	}

	@Override
	public final void onLoadingFailed(String s, View v,
			FailReason failReason)
	{
		Logger.d("wp-download",
				"onLoadingFailed: " + s + ", " + failReason.toString());
		
		EventBus.getDefault().post(
				new WallpaperLoadEvent(
						WallpaperLoadEvent.FAILED, s));
		
		owner.loadingState.put(s, false);
	}

	@Override
	public final void onLoadingStarted(String s, View v)
	{
		Logger.d("wp-download", "onLoadingStarted: " + s);
		
		EventBus.getDefault().post(
				new WallpaperLoadEvent(
						WallpaperLoadEvent.STARTED, s));
		
		// True blocks further downloads of this URL in WallpaperDownloadTask until a finishing
		// callback sets it back to false.
		owner.loadingState.put(s, true);
	}
	
}
