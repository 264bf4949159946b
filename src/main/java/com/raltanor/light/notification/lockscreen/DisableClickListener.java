/*
 * Handles a tap on the popup's enable/disable entry, acting only while the lock screen activity is
 * not finishing. With the flag set, it dismisses the popup and asks through a dialog whose OK
 * closes the lock screen; otherwise it sets the flag and logs an analytics event.
 */
package com.raltanor.light.notification.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.util.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

final class DisableClickListener implements View.OnClickListener
{
	/**
	 * Value of the "lockscreen_closed_by_user" preference as read when the popup was built; it is
	 * not re-read on click.
	 */
	final boolean closedByUser;
	
	final LockScreenPage page;
	
	final PopupWindow popup;
	
	DisableClickListener(LockScreenPage page, PopupWindow popup, boolean closedByUser)
	{
		this.page = page;
		this.popup = popup;
		this.closedByUser = closedByUser;
	}

	@Override
	public final void onClick(View v)
	{
		if (!((Activity)page.activity.get()).isFinishing())
		{
			popup.dismiss();
			
			if (closedByUser)
			{
				LockScreenMenuDialog dialog = new LockScreenMenuDialog((Context)page.activity.get());
				// Touching outside does not dismiss the dialog, so only its buttons end it.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setListener(new DisableConfirmListener(this));
				dialog.show();
			}
			else
			{
				Prefs.setBoolean("lockscreen_closed_by_user", true);
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("行为->", "锁屏界面菜单开启");
				AnalyticsHelper.logEventForce("开启锁屏", params);
				
			}
		}
	}
}
