package com.raltanor.light.notification.activity;

import android.content.Intent;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.service.ForegroundToolBarService;
import com.raltanor.light.notification.service.KernelService;
import com.raltanor.light.notification.service.LightLocalService;

final class SplashActivity$7 implements Runnable {
	
	SplashActivity$7(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	/**
	 * Runs 2 s after onCreate. Starts the three services only when ApplicationEx reports they are
	 * not running.
	 */
	public final void run() {
		if(!ApplicationEx.getInstance().isServiceRunning()){
            	//主动调起守护服务
            Intent localServiceIntent = new Intent(activity, LightLocalService.class);
            activity.startService(localServiceIntent);
            Intent foregroundToolBarService = new Intent(activity, ForegroundToolBarService.class);
            activity.startService(foregroundToolBarService);
            Intent kernelService = new Intent(activity, KernelService.class);
            activity.startService(kernelService);
        }
		
	}

	final SplashActivity activity;
}
