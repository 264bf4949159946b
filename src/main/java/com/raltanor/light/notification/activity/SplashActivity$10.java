package com.raltanor.light.notification.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class SplashActivity$10 implements OnClickListener {
	
	SplashActivity$10(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	/**
	 * Does nothing; it exists to absorb taps on the splash root.
	 */
	public final void onClick(View v) {
	}

	final SplashActivity activity;
}
