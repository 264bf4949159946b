/*
 * Receives the battery and minute-tick broadcasts that LockScreenPage registers. A battery change
 * becomes the wave view's fill fraction, and each tick refreshes the clock.
 */
package com.raltanor.light.notification.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryTimeReceiver extends BroadcastReceiver
{
	final LockScreenPage page;

	BatteryTimeReceiver(LockScreenPage page)
	{
		this.page = page;
	}

	@Override
	public final void onReceive(Context context, Intent intent) 
	{
		if(context == null) return;
		
		if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED))
		{
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
			// Fraction of full charge; for example, level 45 on scale 100 gives 0.45.
			float fill = (float)level / (float)scale;
			page.waveView.setFillPercent(fill);
		}
		else if(intent.getAction().equals(Intent.ACTION_TIME_TICK))
		{
			page.refreshTime();
		}
	}
}
