package com.raltanor.light.notification.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.R;
import com.raltanor.light.notification.accesscontrol.WifiEvent;
import com.raltanor.light.notification.activity.MainActivity;
import com.raltanor.light.notification.flashlight.FlashlightController;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.thread.TaskScheduler;

import de.greenrobot.event.EventBus;

import events.NotificationToggleEvent;
import events.PowerEvent;
import events.ServiceStartEvent;

import java.util.concurrent.atomic.AtomicBoolean;

public class ForegroundToolBarService extends Service {
	static long lastButtonClickTime = 0;
	private ApplicationEx app;
	private RemoteViews remoteViews;
	Context context;
	WifiManager wifiManager;
	AtomicBoolean refreshing = new AtomicBoolean(false);
	Runnable refreshTask = new Runnable() {

		@Override
		public final void run() {
			if(!refreshing.getAndSet(true)) {
				TaskScheduler.runOnUiThread(new Runnable() {

					@Override
					public final void run() {
						updateNotification(true);
						refreshing.set(false);
					}
					
				});
			}
			
		}
		
	};
	
	private ToolBarButtonReceiver buttonReceiver;
	final void updateNotification(boolean showing) {
        if(showing && Prefs.getBoolean("is_notification_on", true)) {
        	showNotification();
        } else {
            stopForeground(true);
        }
	}
	
	public PendingIntent getDefaultIntent(int flags){
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("show_main_activity", true);
		return PendingIntent.getActivity(context, 1,
				intent, flags);
	}

	public void inflateRemoteView() {
		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.item_notification);
		remoteViews.setTextViewText(R.id.tv_boost,
				context.getString(R.string.boost));
		remoteViews.setTextViewText(R.id.tv_flashlight,
				context.getString(R.string.old_app_name));
		boolean isOpen = FlashlightController.getInstance().getLightStatus();
		remoteViews
				.setImageViewResource(R.id.iv_flash_light,
						isOpen ? R.drawable.ico_tool_bar_light_close
								: R.drawable.ico_tool_bar_flashlight);
		Intent intent = new Intent(
				"com.raltanor_flash.notifications.intent.action.ButtonClick");
		intent.putExtra("ButtonId", 1);
		PendingIntent pendingIntentFlash = PendingIntent.getBroadcast(context,
				1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.layout_flash_light,
				pendingIntentFlash);
		intent.putExtra("ButtonId", 5);
		PendingIntent pendingIntentBoost = PendingIntent.getBroadcast(context,
				5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.layout_boost,
				pendingIntentBoost);
	}

	public void initButtonReceiver() {
		buttonReceiver = new ToolBarButtonReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.raltanor_flash.notifications.intent.action.ButtonClick");
		context.registerReceiver(buttonReceiver, filter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		EventBus.getDefault().register(this);
		wifiManager = (WifiManager) super.getSystemService(Context.WIFI_SERVICE);
		app = ApplicationEx.getInstance();
		context = app.getApplicationContext();
		initButtonReceiver();
		boolean isNotificationOn = Prefs.getBoolean("is_notification_on", true);
		if(isNotificationOn) {
			updateNotification(true);
			TaskScheduler.scheduleTaskAtFixedRateIgnoringTaskRunningTime(2000, 2000 * 2, refreshTask);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		context.unregisterReceiver(buttonReceiver);
		TaskScheduler.removeScheduledTask(refreshTask);
		startService(new Intent(this, ForegroundToolBarService.class));
	}
	
	public void onEventMainThread(ServiceStartEvent event) {
		updateNotification(true);
	}
	
    public void onEventMainThread(PowerEvent event) {
        updateNotification(true);
    }
    
    public void onEventMainThread(NotificationToggleEvent event) {
		if (event.isShowNotifil()) {
			updateNotification(true);
		} else {
			updateNotification(false);
		}
	}
    public void onEventMainThread(WifiEvent event) {
    	updateNotification(true);
    }
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		flags = START_STICKY;
		return super.onStartCommand(intent, flags, startId);
	}

	public Notification showNotification() {
		Notification.Builder builder = new Notification.Builder(
				context);
		inflateRemoteView();
		builder.setContent(remoteViews)
				.setContentIntent(getDefaultIntent(2))
				.setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_MAX)
				.setOngoing(true)
				.setSmallIcon(R.drawable.ic_launcher);
		Notification notification = builder.build();
		notification.flags=Notification.FLAG_AUTO_CANCEL|Notification.FLAG_ONGOING_EVENT;
		startForeground(1, notification);
        return notification;
	}
}
