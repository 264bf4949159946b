package com.raltanor.light.notification.service;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.raltanor.light.notification.IKeepAliveService;
import com.raltanor.light.notification.KeepAliveServiceStub;
import com.raltanor.light.notification.util.AnalyticsHelper;

public class KernelService extends Service {
    private ServiceConnection connection;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Intent intent = new Intent(this, RestartLocalService.class);
        startService(intent);
        bindService(intent, connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                IKeepAliveService keepAliveService = KeepAliveServiceStub.asInterface(service);
                try {
                    keepAliveService.stopForeground();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                AnalyticsHelper.logEvent("保活-本地进程被杀死");
                KernelService.this.startService(new Intent(KernelService.this,
                        RestartLocalService.class));
            }
        }, BIND_ABOVE_CLIENT);
        startForeground(100, new Notification());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(connection);
        AnalyticsHelper.logEvent("保活-保活Kernel死亡");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return Service.START_STICKY;
    }
}
