package com.raltanor.light.notification.ad;

import android.os.Bundle;
import android.view.WindowManager;

import com.raltanor.light.notification.util.SystemHelper;

/**
 * Opened from the lock screen for an ad while the device is locked with a password: its window
 * asks the keyguard to go away, and once the device is unlocked it closes.
 */
public class AdActivity extends EventCloseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!SystemHelper.isScreenLocked()) {
			finish();
		}
	}
}
