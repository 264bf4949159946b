/*
 * Mutable record of one app's package, class, activity, process, label and last-used time, filled
 * by AppUsageHelper.
 */
package com.raltanor.light.notification.usage;

public final class AppUsageInfo {

    public String packageName;
    public String className;
    public String activityName;
    public String processName;
    public long lastUsedTime;
    public String label;
}
