package com.raltanor.light.notification.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class SplashActivity$11 implements OnClickListener {
	
	SplashActivity$11(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	public final void onClick(View v) {
		// Taps before the countdown ends are ignored.
		if(activity.skipEnabled) {
			activity.goToMain();
		}
	}

	final SplashActivity activity;
}
