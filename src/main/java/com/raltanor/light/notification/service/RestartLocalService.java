package com.raltanor.light.notification.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keep-alive partner of KernelService: it goes foreground under the same id, and KernelService
 * tells it through the binder to leave the foreground again once bound.
 */
public class RestartLocalService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new RestartServiceBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(100, new Notification());
        return Service.START_STICKY;
    }
}
