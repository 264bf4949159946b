/*
 * Wraps PackageManager lookups by package name: version name, display label, installed state and
 * system flag. Each method catches its own exceptions and returns a fallback (an empty string,
 * null, a localized placeholder, or false) instead of throwing. Most methods use the ApplicationEx
 * singleton's PackageManager. The first two take an explicit Context.
 */
package com.raltanor.light.notification.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.R;

public final class PackageUtils {
    /**
     * Returns "" when the package is missing, after logging the error. It can still return null if
     * the package declares no versionName.
     */
    public static String getAppVersion(Context context, String packageName) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            version = info.versionName;
        } catch (Exception e) {
            Logger.error(e);
        }
        return version;
    }

    /**
     * Returns null for an empty name or for any lookup failure. GET_UNINSTALLED_PACKAGES also lets
     * the lookup find packages that were removed but kept their data.
     */
    public static String getNameByPackage(Context context, String packageName) {
        String appName = null;
        try {
            if (!TextUtils.isEmpty(packageName)) {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                if (info != null)
                    appName = info.loadLabel(pm).toString();
            }
        } catch (Exception e) {
        }
        return appName;
    }

    public static String getNameByPackage(String packageName) {
        return getNameByPackage(packageName, true);
    }

    /**
     * When the lookup throws, usePackageName chooses between the localized "uninstalled app"
     * string and null. An empty name always yields null. The outer Throwable catch also covers
     * failures in ApplicationEx or ResourceHelper, which would otherwise escape.
     */
    public static String getNameByPackage(String packageName, boolean usePackageName) {
        String appName = null;
        try {
            if (!TextUtils.isEmpty(packageName)) {
                try {
                    PackageManager pm = ApplicationEx.getInstance().getPackageManager();
                    ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                    if (info != null)
                        appName = info.loadLabel(pm).toString();
                } catch (Exception e) {
                    if (usePackageName) {
                        appName = ResourceHelper.getString(R.string.uninstalled_app);
                    }
                }
            }
        } catch (Throwable e) {
        }
        return appName;
    }

    /**
     * Any exception, including not-found or a null name, leaves the result false.
     */
    public static boolean isAppInstalled(String packageName) {
        boolean installed = false;
        try {
            PackageManager pm = ApplicationEx.getInstance().getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            if (info != null)
                installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e) {
        }
        return installed;
    }

    /**
     * An app counts as a system app when FLAG_SYSTEM is set on its ApplicationInfo. A package that
     * cannot be found reports false.
     */
    public static boolean isSystemApp(String packageName) {
        boolean systemApp = false;
        try {
            PackageManager pm = ApplicationEx.getInstance().getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                systemApp = true;
            }
        } catch (Exception e) {
        }
        return systemApp;
    }
}
