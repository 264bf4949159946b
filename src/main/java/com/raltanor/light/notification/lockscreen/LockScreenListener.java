/*
 * Forwards flashlight state changes to the lock screen by painting the light or SOS button as
 * checked or unchecked. LockScreenPage installs it in doInit and clears it in pageOnDestroy.
 */
package com.raltanor.light.notification.lockscreen;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.flashlight.LightListener;

final class LockScreenListener implements LightListener
{
	final LockScreenPage page;
	
	LockScreenListener(LockScreenPage page)
	{
		this.page = page;
	}
	
	@Override
	public final void updateLight(boolean isOn)
	{
		page.setButtonChecked(R.id.btn_lockscreen_light, isOn);
	}

	@Override
	public final void updateSOS(boolean isOn)
	{
		page.setButtonChecked(R.id.btn_lockscreen_sos, isOn);
	}
}
