/*
 * Singleton cache of installed packages and their labels. getPackageInfoList loads the
 * PackageManager list only while the cache is empty and hands out shallow copies. addPackageInfo,
 * removePackageInfo and replacePackageInfo keep the list current one package at a time, each
 * holding the lock on the singleton. A static map caches labels: getInstalledAppMap fills it for
 * every cached package and posts InstalledAppsEvent. getAppNameFromCache answers from that map and
 * asks PackageManager directly on a miss.
 */
package com.raltanor.light.notification.flashlight;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.thread.InstalledAppsEvent;
import com.raltanor.light.notification.util.CommonUtils;
import com.raltanor.light.notification.util.Logger;
import com.raltanor.light.notification.util.PackageUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// 单例类

/**
 * 保存已经安装的应用列表
 */
public class InstalledPackages {



    private static InstalledPackages instance = null;

    /**
     * Re-sorted after addPackageInfo and in getPackageInfoListWhenInit; a first load through
     * getPackageInfoList alone keeps PackageManager's order.
     */
    private ArrayList<PackageInfo> packageInfoList = new ArrayList();
    /**
     * Static label cache keyed by package name; only non-empty labels are stored in it.
     */
    private static ConcurrentHashMap appNameCache = new ConcurrentHashMap<Object, Object>();

    private InstalledPackages() {

    }

    /**
     * Appends fresh info for pkgName and re-sorts the list. Returns false when PackageManager
     * throws, for example for a package that is not installed, or when it returns null. A package
     * that is already listed gets a second entry.
     */
    public boolean addPackageInfo(Context context, String pkgName) {
        synchronized (instance) {

            try {
                PackageManager pm = getPackageManager(context);
                PackageInfo info = pm.getPackageInfo(pkgName, 0);
                if (null == info) return false;
                packageInfoList.add(info);
                sortPackageInfos();
                return true;
            } catch (Exception e) {
                Logger.error(e);
            }
            return false;
        }
    }

    public String getAppNameFromCache(String pkg) {

        // An empty cache triggers a full fill through getInstalledAppMap; the map it returns is
        // dropped, and only its effect on appNameCache is used.
        if (appNameCache.size() == 0) {
            getInstalledAppMap();
        }

        // On a miss the label is loaded directly and cached when non-empty. If the label stays
        // empty or the lookup throws, the cached value is returned, which is null for an unknown
        // package.
        if (CommonUtils.isEmpty((String) appNameCache.get(pkg))) {
            try {
                Context context = ApplicationEx.getInstance();
                PackageManager pm = getPackageManager(context);
                ApplicationInfo applicationInfo = pm.getPackageInfo(pkg, 0).applicationInfo;
                String name = applicationInfo.loadLabel(pm).toString();
                if (!CommonUtils.isEmpty(name)) {
                    appNameCache.put(pkg, name);
                    return name;
                }
            } catch (Exception e) {
                Logger.error(e);
            }

        }
        return (String) appNameCache.get(pkg);
    }

    public static InstalledPackages getInstance() {
        if (instance == null) {
            synchronized (InstalledPackages.class) {
                if (instance == null) {
                    instance = new InstalledPackages();
                }
            }
        }

        return instance;
    }

    public Map getInstalledAppMap() {

        Map installedPackages = new HashMap();
        PackageManager pckMan = null;
        try {

            pckMan = getPackageManager(ApplicationEx.getInstance());
            List<PackageInfo> packageInfoList = getPackageInfoList(false);
            // Iterates a copy, so changes that other methods make to packageInfoList do not affect
            // the loop.
            for (PackageInfo info : packageInfoList) {

                String appname = "";
                try {
                    // 有缓存则取缓存
                    if (appNameCache.containsKey(info.packageName)) {
                        appname = (String) appNameCache.get(info.packageName);
                    } else {
                        appname = String.valueOf(info.applicationInfo.loadLabel(pckMan));
                    }
                    if (!TextUtils.isEmpty(appname))
                        appNameCache.put(info.packageName, appname);

                    // Empty labels still go into the returned map, though not into the cache.
                    installedPackages.put(info.packageName, appname);

                } catch (Exception e) {
                    continue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted on every call, including when loading failed partway.
        EventBus.getDefault().post(new InstalledAppsEvent());

        return installedPackages;
    }

    public List getPackageInfoList(boolean isInit) {
        PackageManager packageManager = getPackageManager(ApplicationEx.getInstance());

        synchronized (instance) {
            // Loads only while the list is empty, so isInit matters on the first load only; after
            // that the cached list is returned whatever flag is passed.
            if (packageInfoList.size() <= 0) {
                try {
                    List<PackageInfo> list = packageManager.getInstalledPackages(isInit ? PackageManager.GET_ACTIVITIES : 0);
                    packageInfoList.clear();
                    packageInfoList.addAll(list);

                } catch (Exception e) {
                    Logger.error(e);

                    // If the first query throws, it is retried once with GET_ACTIVITIES; if that
                    // throws too, the list stays empty and the next call tries again.
                    try {
                        List<PackageInfo> list = packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES);
                        packageInfoList.clear();
                        packageInfoList.addAll(list);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            // ArrayList.clone gives a shallow copy: callers may change the returned list, but the
            // PackageInfo objects are shared.
            return (List) packageInfoList.clone();
        }
    }

    public List getPackageInfoListWhenInit(boolean isInit) {

        // Unlike getPackageInfoList, this sorts before copying, so the result follows the
        // sortPackageInfos order.
        getPackageInfoList(isInit);
        sortPackageInfos();
        return (List) packageInfoList.clone();
    }

    public PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }

    public boolean removePackageInfo(String packageName) {
        synchronized (instance) {
            // Removes only the first match and returns at once, so the for-each iterator never
            // steps over a modified list.
            for (PackageInfo info : packageInfoList) {
                if (info.packageName.equals(packageName)) {
                    packageInfoList.remove(info);
                    return true;
                }
            }
        }

        return false;
    }

    public PackageInfo replacePackageInfo(String pkgName, Context context) {
        synchronized (instance) {
            PackageInfo packageInfo = null;
            PackageInfo info;

            // The loop has no break, so with duplicates the last matching entry is the one
            // returned.
            for (Iterator iterator = packageInfoList.iterator(); iterator.hasNext(); ) {
                info = (PackageInfo) iterator.next();
                if (info.packageName.equals(pkgName)) {
                    packageInfo = info;
                }
            }

            try {
                // The monitor on instance is reentrant, so the nested synchronized calls run
                // inside this lock; the old entry, or null when none matched, is returned even if
                // re-adding failed.
                removePackageInfo(pkgName);
                addPackageInfo(context, pkgName);
            } catch (Exception e) {
                Logger.error(e);
            }
            return packageInfo;
        }
    }

    /**
     * Orders by the name PackageUtils gives for each package. Packages without a name come last
     * and keep their order, since Collections.sort is stable.
     */
    private void sortPackageInfos() {
        synchronized (instance) {
            Collections.sort(packageInfoList, new Comparator<PackageInfo>() {
                public final int compare(PackageInfo packageInfo, PackageInfo packageInfo2) {
                    String name = PackageUtils.getNameByPackage(packageInfo.packageName);
                    String name2 = PackageUtils.getNameByPackage(packageInfo2.packageName);

                    boolean noName = CommonUtils.isEmpty(name);
                    boolean noName2 = CommonUtils.isEmpty(name2);
                    // Example: the names "b", empty and "a" sort as "a", "b", empty, because
                    // Boolean.compare puts true (no name) after false.
                    return (!noName && !noName2) ? name.compareTo(name2) : Boolean.compare(noName, noName2);
                }
            });
        }
    }
}
