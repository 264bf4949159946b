/*
 * Static helpers that report which app is in front and which apps have been used, and return the
 * results as AppUsageInfo objects. On Lollipop and later they read UsageStatsManager; on earlier
 * versions they fall back to the first task from ActivityManager.getRunningTasks.
 * queryAppBeforeMonitor and getDesktops also resolve launcher and home activities through
 * PackageManager to fill in activity names, process names and labels.
 */
package com.raltanor.light.notification.usage;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.util.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public final class AppUsageHelper {

    /**
     * Returns the package name of the usage entry used most recently within the last 200000 ms. It
     * returns null when that entry's last event was a move to the background, and an empty string
     * when there is nothing to report or the outer query fails.
     */
    public static String getTopActivityWithoutCheckPermission(Context context) {
        String topActivity = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                long time = System.currentTimeMillis();
                List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, time - 200000, time);
                if (appList != null) {
                    // Entries are keyed by last-used time, so two entries with the same timestamp
                    // collapse into the one that comes later in the list.
                    SortedMap<Long, UsageStats> mySortedMap = new TreeMap<>();
                    for (UsageStats usageStats : appList) {
                        mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                    }
                    if (mySortedMap.isEmpty()) {
                        return topActivity;
                    }
                    // lastKey is the newest timestamp, so u is the most recently used entry.
                    UsageStats u = mySortedMap.get(mySortedMap.lastKey());
                    try {
                        topActivity = u.getPackageName();
                        // The hidden mLastEvent field is read by reflection. If that fails, the
                        // error is logged and the package name already assigned is still returned.
                        Field f = u.getClass().getDeclaredField("mLastEvent");
                        f.setAccessible(true);
                        int event = (Integer) f.get(u);
                        // 2: the app last moved to the background
                        if (UsageEvents.Event.MOVE_TO_BACKGROUND == event) {
                            return null;
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            } catch (Throwable ex) {}
        } else {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first running task is requested; its top activity's package is the answer.
            List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
            if (rti != null && rti.size() != 0) {
                topActivity = rti.get(0).topActivity.getPackageName();
            }
        }
        return topActivity;
    }

    /**
     * Finds the newest MOVE_TO_FOREGROUND event in the last 1000 ms. It returns null when the
     * window has no events or the query throws. If events exist but none is a foreground move, it
     * returns an object whose names are null. For example, with A in front at t1, B in the
     * background at t2 and C in front at t3, the result is C. Ties keep the first event because
     * the comparison is strict. lastUsedTime is never set here.
     */
    public static AppUsageInfo queryRecentEvent() {
        AppUsageInfo usageInfo = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                usageInfo = new AppUsageInfo();
                long time = System.currentTimeMillis();
                UsageStatsManager usm = (UsageStatsManager) ApplicationEx.getInstance().getSystemService(Context.USAGE_STATS_SERVICE);
                UsageEvents ue = usm.queryEvents(time - 1000, time);
                long lastEventTime = 0;
                if (!ue.hasNextEvent()) {
                    usageInfo = null;
                } else {
                    while (ue.hasNextEvent()) {
                        UsageEvents.Event e = new UsageEvents.Event();
                        ue.getNextEvent(e);
                        if (e.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND && e.getTimeStamp() > lastEventTime) {
                            usageInfo.packageName = e.getPackageName();
                            usageInfo.className = e.getClassName();
                            lastEventTime = e.getTimeStamp();
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
                usageInfo = null;
            }
        } else {
            usageInfo = new AppUsageInfo();
            ActivityManager mActivityManager = (ActivityManager) ApplicationEx.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
            if (rti == null || rti.size() == 0) {
                usageInfo = null;
            } else {
                ActivityManager.RunningTaskInfo task = rti.get(0);
                usageInfo.packageName = task.topActivity.getPackageName();
                usageInfo.className = task.topActivity.getClassName();
            }
        }
        return usageInfo;
    }

    /**
     * Maps each package to an AppUsageInfo holding its last-used time, taken from all usage stats
     * since time 0. A package listed more than once keeps its last entry in list order. Before
     * Lollipop only the top task is recorded, stamped with the current time. Entries with a
     * launcher activity are then given activity, process and label values; other entries keep null
     * for these, and launcher apps not already in the map are skipped.
     */
    public static Map queryAppBeforeMonitor(){
        Map appMap = new HashMap();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) ApplicationEx.getInstance().getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            List<UsageStats> topApps = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, time);
            if (topApps != null) {
                for (UsageStats usageStats : topApps) {
                    AppUsageInfo usageInfo = new AppUsageInfo();
                    usageInfo.packageName = usageStats.getPackageName();
                    usageInfo.lastUsedTime = usageStats.getLastTimeUsed();
                    appMap.put(usageInfo.packageName, usageInfo);
                }
            }
        }else{
            ActivityManager mActivityManager = (ActivityManager) ApplicationEx.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
            if (rti == null || rti.size() == 0) {
                return appMap;
            }
            for (ActivityManager.RunningTaskInfo task : rti) {
                AppUsageInfo usageInfo = new AppUsageInfo();
                usageInfo.packageName = task.topActivity.getPackageName();
                usageInfo.lastUsedTime = System.currentTimeMillis();
                appMap.put(usageInfo.packageName, usageInfo);
            }
        }

        PackageManager pm = ApplicationEx.getInstance().getPackageManager();
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> mApps = pm.queryIntentActivities(i, 0);
        if(mApps != null && !mApps.isEmpty()){
            for(ResolveInfo resolveInfo: mApps){
                // If a package has several launcher activities, the last one resolved sets
                // activityName and processName.
                AppUsageInfo appUsageInfo = (AppUsageInfo) appMap.get(resolveInfo.activityInfo.packageName);
                if(appUsageInfo != null) {
                    appUsageInfo.activityName = resolveInfo.activityInfo.name;
                    appUsageInfo.processName = resolveInfo.activityInfo.processName;
                    try {
                        appUsageInfo.label = (String) pm.getApplicationLabel(pm.getApplicationInfo(resolveInfo.activityInfo.packageName, 0));
                    } catch (PackageManager.NameNotFoundException e) {
                        Logger.error(e);
                    }
                }
            }
        }

        return appMap;
    }

    /**
     * Lists every activity that handles the home intent, one AppUsageInfo per resolved activity,
     * with package, activity and process names. It returns an empty list when none resolve.
     */
    public static List getDesktops() {
        PackageManager pm = ApplicationEx.getInstance().getPackageManager();
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> mApps = pm.queryIntentActivities(i, 0);
        List apps = new ArrayList();

        if(mApps != null && !mApps.isEmpty()) {
            for (ResolveInfo app : mApps) {
                AppUsageInfo appUsageInfo = new AppUsageInfo();
                appUsageInfo.packageName = app.activityInfo.packageName;
                appUsageInfo.activityName = app.activityInfo.name;
                appUsageInfo.processName = app.activityInfo.processName;
                apps.add(appUsageInfo);
            }
        }
        return apps;
    }
}
