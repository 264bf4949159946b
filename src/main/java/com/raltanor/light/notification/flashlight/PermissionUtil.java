package com.raltanor.light.notification.flashlight;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.accesscontrol.monitor.AccessLogger;
import com.raltanor.light.notification.usage.AppUsageHelper;
import com.raltanor.light.notification.util.CommonUtils;
import com.raltanor.light.notification.util.Logger;
import com.raltanor.light.notification.util.ToastHelper;

/**
 * 权限工具类
 */
public final class PermissionUtil {

    @TargetApi(19)
    public static boolean isStatAccessPermissionAllow(Context context, boolean checkActivity) {
        boolean allow = false;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            if (((AppOpsManager) context.getSystemService("appops")).checkOpNoThrow("android:get_usage_stats", info.uid, info.packageName) == 0) {
                allow = true;
            } else {
                allow = false;
            }
            if (allow && checkActivity && CommonUtils.isEmpty(AppUsageHelper.getTopActivityWithoutCheckPermission(context))) {
                allow = false;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return allow;
    }

    @TargetApi(21)
    public static boolean requestStatAccessPermission(Activity activity) {
        if (isStatAccessPermissionAllow(activity, true)) {
            return true;
        }
        boolean success = false;
        try {
            Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            activity.startActivityForResult(intent, 4096);
            success = true;
        } catch (Exception e) {
            ToastHelper.showToast((int) R.string.system_activity_404_tips, 1);
        } finally {
            AccessLogger.logRequestStatPermission();
        }
        return success;
    }
}
