/*
 * Checks and requests usage-stats access. The check asks AppOpsManager whether this app's
 * usage-stats operation is allowed, and can also require that a top activity be readable. The
 * request opens the system usage-access settings screen only when that check fails.
 */
package com.raltanor.light.notification.flashlight;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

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

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isStatAccessPermissionAllow(Context context, boolean checkActivity) {
        boolean allow = false;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            // Only MODE_ALLOWED counts; any other mode leaves allow false.
            if (((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, info.uid, info.packageName) == AppOpsManager.MODE_ALLOWED) {
                allow = true;
            } else {
                allow = false;
            }
            // With checkActivity set, a grant that still yields an empty top-activity name is
            // treated as not allowed.
            if (allow && checkActivity && CommonUtils.isEmpty(AppUsageHelper.getTopActivityWithoutCheckPermission(context))) {
                allow = false;
            }
        } catch (Exception e) {
            // Any failure, such as this package not being found, is logged and reported as not
            // allowed.
            Logger.error(e);
        }
        return allow;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean requestStatAccessPermission(Activity activity) {
        if (isStatAccessPermissionAllow(activity, true)) {
            return true;
        }
        boolean success = false;
        try {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            // Request code 4096 tags the result for the activity's onActivityResult. true means
            // the screen was launched, not that access was granted. If launching fails, a toast is
            // shown and false is returned.
            activity.startActivityForResult(intent, 4096);
            success = true;
        } catch (Exception e) {
            ToastHelper.showToast(R.string.system_activity_404_tips, Toast.LENGTH_LONG);
        } finally {
            // Runs in finally, so it logs on both launch success and failure, but not when access
            // was already allowed.
            AccessLogger.logRequestStatPermission();
        }
        return success;
    }
}
