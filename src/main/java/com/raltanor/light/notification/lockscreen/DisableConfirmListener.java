/*
 * Confirmation callbacks for the lock screen menu dialog: OK finishes the lock screen's activity,
 * and cancel leaves it running.
 */
package com.raltanor.light.notification.lockscreen;

import android.app.Activity;

final class DisableConfirmListener implements LockScreenMenuListener
{
	final DisableClickListener owner;
	
	DisableConfirmListener(DisableClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onCancel() 
	{
	}

	@Override
	public final void onOK()
	{
		((Activity)owner.page.activity.get()).finish();
	}
}
