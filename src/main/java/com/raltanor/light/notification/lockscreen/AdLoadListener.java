/*
 * Reacts to the native express ad's lifecycle on the lock screen. Once an ad loads, it schedules
 * the close button to appear after a server-configured delay and counts a display; opening the ad
 * counts a click.
 */
package com.raltanor.light.notification.lockscreen;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.raltanor.light.notification.accesscontrol.AccessManager;
import com.raltanor.light.notification.accesscontrol.statistics.AdStatistics;
import com.raltanor.light.notification.thread.TaskScheduler;

final class AdLoadListener extends AdListener
{
	final NativeExpressAdView adView;
	
	final LockScreenPage page;
	
	AdLoadListener(LockScreenPage page, NativeExpressAdView nativeExpressAdView)
	{
		this.page = page;
		this.adView = nativeExpressAdView;
	}
	
	@Override
	public final void onAdClosed() {
		super.onAdClosed();
	}

	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
		
		// The delay is in milliseconds, read from server config with 3000 when unset.
		// ShowCloseButtonTask reaches the page and the ad view through this listener.
		int delay = (Integer) AccessManager.getServerConfig("lock_ad_closable_delay",3000);
		TaskScheduler.scheduleTaskOnUiThread(delay, new ShowCloseButtonTask(this));
		AdStatistics.recordAdmobAdDisplayCounter();
	}

	@Override
	public final void onAdOpened() {
		super.onAdOpened();
		AdStatistics.recordAdmobAdClickCounter();
	}
}
