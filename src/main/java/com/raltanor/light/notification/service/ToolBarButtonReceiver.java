package com.raltanor.light.notification.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;

import com.flurry.android.FlurryAgent;
import com.raltanor.light.notification.activity.ShortCutBoostActivity;
import com.raltanor.light.notification.flashlight.RefreshEvent;
import com.raltanor.light.notification.flashlight.ScreenStateEvent;
import com.raltanor.light.notification.thread.TaskScheduler;
import com.raltanor.light.notification.util.Logger;
import com.raltanor.light.notification.util.SystemHelper;

import de.greenrobot.event.EventBus;

public final class ToolBarButtonReceiver extends BroadcastReceiver {
    

	final ForegroundToolBarService service;
    
    public ToolBarButtonReceiver(ForegroundToolBarService service) {
		super();
		this.service = service;
	}

	@Override
    public final void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("com.raltanor_flash.notifications.intent.action.ButtonClick")) {
        	long time = System.currentTimeMillis();
        	if(time - ForegroundToolBarService.lastButtonClickTime > 1000) {
        		ForegroundToolBarService.lastButtonClickTime = time;
            switch(intent.getIntExtra("ButtonId", 0)) {
            case 1:
            	Logger.e("Time_handle","time:"+System.currentTimeMillis());
            	EventBus.getDefault().post(new RefreshEvent());
            	FlurryAgent.logEvent("任务栏--->手电筒");
            	break;
            case 2:
            	SystemHelper.dismissSystemBar();
				Intent intentCamera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intentCamera.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.startActivity(intentCamera);
            	FlurryAgent.logEvent("任务栏--->相机");
            	EventBus.getDefault().post(new ScreenStateEvent());
            	break;
                        case 4:
            	int wifiState = service.wifiManager.getWifiState();
            	if(wifiState == WifiManager.WIFI_STATE_ENABLED 
            			|| wifiState == WifiManager.WIFI_STATE_ENABLING) {
            		service.wifiManager.setWifiEnabled(false);
            	} else {
            		service.wifiManager.setWifiEnabled(true);
            	}
            	// first we will update state after waiting 1 sec
            	TaskScheduler.scheduleTaskOnUiThread(1000, new Runnable() {

					@Override
					public void run() {
						service.updateNotification(true);
					}
            		
            	});
            	// second we will update state after waiting 2 sec
            	TaskScheduler.scheduleTaskOnUiThread(2000, new Runnable() {

					@Override
					public void run() {
						service.updateNotification(true);
					}
            		
            	});
            	FlurryAgent.logEvent("任务栏--->WIFI");
            
            	break;
            case 5:
            	SystemHelper.dismissSystemBar();
            	Intent intentBoost = new Intent(service.context,
						ShortCutBoostActivity.class);
            	intentBoost.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	context.startActivity(intentBoost);
            	FlurryAgent.logEvent("任务栏--->加速");
            	break;
            case 6:
            	SystemHelper.dismissSystemBar();
            	Intent intentSetting = new Intent(
						android.provider.Settings.ACTION_SETTINGS);
            	intentSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.startActivity(intentSetting);
            	FlurryAgent.logEvent("任务栏--->系统设置");
            	break;
                
            }
        	}
        }
    }
}
