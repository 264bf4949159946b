/*
 * Stops background apps and reports the progress. getCanCleanList builds a list of running-app
 * records, filtered by an ignore list, by duplicates and by optional icon and label checks.
 * doMemoryClean takes such a list and restarts each package on a worker thread. It then replays
 * the results to a CleanListener on the UI thread at evenly spaced delays. onAppClose is empty, so
 * nothing is released when the app closes.
 */
package com.raltanor.light.notification.flashlight;

import android.app.ActivityManager;
import android.content.Context;

import com.raltanor.light.notification.AppCloseListener;
import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.apps.PackageFilter;
import com.raltanor.light.notification.model.StatusRecord;
import com.raltanor.light.notification.thread.TaskScheduler;
import com.raltanor.light.notification.util.AppIconLoader;
import com.raltanor.light.notification.util.CommonUtils;
import com.raltanor.light.notification.util.PackageUtils;
import com.raltanor.light.notification.util.ProcessHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 内存清理
 */
public class MemoryCleaner implements AppCloseListener {

    /**
     * Created lazily by getInstance with double-checked locking.
     */
    private static MemoryCleaner instance = null;

    ApplicationEx appContext;

    private MemoryCleaner() {
        appContext = ApplicationEx.getInstance();
    }

    public static MemoryCleaner getInstance() {
        if (instance == null) {
            synchronized (MemoryCleaner.class) {
                if (instance == null) {
                    instance = new MemoryCleaner();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAppClose() {
    }

    /**
     * Every package is restarted right away on the worker thread; only the callbacks are
     * staggered. With delayTime 200 and three records, onClean fires at 0, 200 and 400 ms and
     * onCleanFinish at 600 ms. targetList must hold StatusRecord items, as returned by
     * getCanCleanList.
     */
    public void doMemoryClean(final CleanListener listener, final ArrayList targetList, final long delayTime) {
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {

                if (listener != null) {
                    TaskScheduler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCleanStart();
                        }
                    });
                }

                // Counts the callbacks scheduled so far; each getAndIncrement value times
                // delayTime gives that callback's offset.
                final AtomicInteger totalCount = new AtomicInteger(0);

                ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
                for (final StatusRecord record : (ArrayList<StatusRecord>) targetList) {
                    // The record is captured final so the delayed callback reports the same name
                    // and timestamp after the loop has moved on.
                    am.restartPackage(record.name);
                    if (listener != null) {
                        TaskScheduler.scheduleTaskOnUiThread(delayTime * totalCount.getAndIncrement(), new Runnable() {
                            @Override
                            public void run() {
                                listener.onClean(record.name, record.timestamp);
                            }
                        });
                    }
                }

                if (listener != null) {
                    TaskScheduler.scheduleTaskOnUiThread(delayTime * totalCount.getAndIncrement(), new Runnable() {
                        @Override
                        public void run() {
                            listener.onCleanFinish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Walks the list backward so that remove(i) never shifts an index still to be visited. The
     * list returned is the one ProcessHelper gave, pruned in place.
     */
    public ArrayList getCanCleanList(boolean isFilterWhiteList, boolean checkIcon) {
        ArrayList runningAppList = ProcessHelper.getRunningAppList(true);
        List ignorePkgList;
        if (isFilterWhiteList) {
            ignorePkgList = PackageFilter.ignoredPackages;
        } else {
            // An empty list means no package is ignored.
            ignorePkgList = new ArrayList();
        }
        final Set cleanableSet = new HashSet();
        for (int i = runningAppList.size() - 1; i >= 0; i--) {
            final StatusRecord record = (StatusRecord) runningAppList.get(i);
            String packageName = record.name;
            // 去掉进程名中的子进程后缀
            if (packageName.contains(":")) {
                // A process name such as "pkg:remote" becomes "pkg", and the record is rewritten
                // so that later users see the bare package name.
                packageName = packageName.split(":")[0];
                record.name = packageName;
            }
            if (!ignorePkgList.contains(packageName)) {
                if (!cleanableSet.contains(packageName)) {
                    boolean addable = true;
                    // With checkIcon set, an app also needs both an icon bitmap and a non-empty
                    // label to be kept.
                    if (checkIcon && (AppIconLoader.getAppIconBitmap(packageName) == null || CommonUtils.isEmpty(PackageUtils.getNameByPackage(ApplicationEx.getInstance(), packageName)))) {
                        addable = false;
                    }
                    if (addable) {
                        cleanableSet.add(packageName);
                    } else {
                        runningAppList.remove(i);
                    }
                } else {
                    // Because the walk runs from the end, the last-listed record of a package is
                    // the one that survives, and earlier duplicates are dropped.
                    runningAppList.remove(i);
                }
            } else {
                runningAppList.remove(i);
            }
        }
        return runningAppList;
    }
}
