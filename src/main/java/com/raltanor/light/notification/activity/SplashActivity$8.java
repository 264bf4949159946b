package com.raltanor.light.notification.activity;

import com.raltanor.light.notification.flashlight.ReceiverManager;

final class SplashActivity$8 implements Runnable {
	
	SplashActivity$8(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	public final void run() {
		//初始化广播
         ReceiverManager.getInstance();
		
	}

	final SplashActivity activity;
}
