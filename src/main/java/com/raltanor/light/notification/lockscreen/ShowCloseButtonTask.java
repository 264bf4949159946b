/*
 * Runs on the UI thread after the ad loads. It makes the page's close button visible, attaches
 * CloseAdClickListener, and sets the right margin to half the screen width left over beside a
 * 320dp span.
 */
package com.raltanor.light.notification.lockscreen;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.R;
import com.raltanor.light.notification.util.DisplayUtils;
import com.raltanor.light.notification.util.ScreenHelper;

final class ShowCloseButtonTask implements Runnable
{
	final AdLoadListener owner;
	
	ShowCloseButtonTask(AdLoadListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run() 
	{
		ApplicationEx context = ApplicationEx.getInstance();
		TextView closeButton = (TextView)owner.page.findViewById(R.id.close_button);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(new CloseAdClickListener(this));
		
		int screenWidth = ScreenHelper.getScreen(context)[0];
		// For example, a 1080 px wide screen at 3 px per dp gives (1080 - 960) / 2 = 60 px; a
		// screen narrower than 320dp gives a negative margin.
		int rightMargin = (screenWidth - 
				DisplayUtils.dp2Px(320)) / 2;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)closeButton.getLayoutParams();
		params.rightMargin = rightMargin;
		closeButton.setLayoutParams(params);
	}
}
