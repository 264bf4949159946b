/*
 * Plain holder for a notification's package, text fields and icon resource id.
 */
package com.raltanor.light.notification.model;

public final class NotifyInfo {

    public String packageName;

    public String title;

    public String text;

    public String subText;

    public String ticker;

    public int iconRes;
}
