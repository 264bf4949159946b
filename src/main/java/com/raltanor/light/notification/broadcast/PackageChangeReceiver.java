/*
 * Keeps the InstalledPackages cache in step with package broadcasts and re-posts each change on
 * the EventBus. A replaced package is re-read and posted with its version. A removal drops the
 * cache entry unless an update is in progress. An addition is cached and posted as a
 * SelfAdClickEvent. An intent carries one action, so at most one of the three independent ifs
 * runs.
 */
package com.raltanor.light.notification.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.raltanor.light.notification.flashlight.InstalledPackages;

import events.PackageRemovedEvent;
import events.PackageReplacedEvent;
import events.SelfAdClickEvent;

import de.greenrobot.event.EventBus;

public final class PackageChangeReceiver extends BroadcastReceiver {
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
			String dataString = intent.getDataString();
			// The data string has the form "package:com.example.app", so the part after the ':' is
			// the package name.
			String packageName = dataString.split(":")[1];
			
			PackageReplacedEvent packageReplacedEvent = new PackageReplacedEvent();
			packageReplacedEvent.packageName = packageName;
			
			PackageInfo packageInfo = InstalledPackages.getInstance().replacePackageInfo(packageReplacedEvent.packageName, context);
			// Falls back to "-1" and -1 when replacePackageInfo returns null.
			packageReplacedEvent.versionName = (packageInfo == null) ? "-1" : packageInfo.versionName;
			packageReplacedEvent.versionCode = (packageInfo == null) ? -1 : packageInfo.versionCode;
			
			EventBus.getDefault().post(packageReplacedEvent);
		} 
		
		if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			String dataString = intent.getDataString();
			String packageName = dataString.split(":")[1];
			// EXTRA_REPLACING is true when the removal is the first half of an update. ADDED and
			// REPLACED broadcasts follow, so the cache entry is kept for REPLACED to refresh.
			boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		
			if (!replacing) {
				InstalledPackages.getInstance().removePackageInfo(packageName);
			}
			
			PackageRemovedEvent packageRemovedEvent = new PackageRemovedEvent();
			packageRemovedEvent.packageName = packageName;
			packageRemovedEvent.replacing = replacing;
			
			EventBus.getDefault().post(packageRemovedEvent);
		}
		
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			String dataString = intent.getDataString();
			String packageName = dataString.split(":")[1];
			boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
			if (!replacing) {
			
				InstalledPackages.getInstance().addPackageInfo(context, packageName);
			}
			
			// Posted for every addition, including the second half of an update, with the
			// replacing flag set so subscribers can tell the two apart.
			SelfAdClickEvent selfAdClickEvent = new SelfAdClickEvent();
			selfAdClickEvent.packageName = packageName;
			selfAdClickEvent.replacing = replacing;
			
			EventBus.getDefault().post(selfAdClickEvent);
		}
	}
}
