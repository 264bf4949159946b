/*
 * Handles a tap on the ad close button: it destroys the ad view reached through the task and its
 * listener, hides the tapped button and counts the close.
 */
package com.raltanor.light.notification.lockscreen;

import android.view.View;

import com.raltanor.light.notification.accesscontrol.statistics.AdStatistics;

final class CloseAdClickListener implements View.OnClickListener
{
	final ShowCloseButtonTask owner;
	
	CloseAdClickListener(ShowCloseButtonTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v)
	{
		owner.owner.adView.destroy();
		v.setVisibility(View.GONE);
		AdStatistics.recordAdCloseCounter();
	}
}
