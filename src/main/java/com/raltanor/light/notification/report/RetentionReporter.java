/*
 * Posts a BasePostEvent when the stored retention day differs from today's day of the year. This
 * class only reads the stored day and never updates it.
 */
package com.raltanor.light.notification.report;

import events.BasePostEvent;

import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.util.DateTimeUtils;

import de.greenrobot.event.EventBus;

/**
 * 留存上报
 */
public final class RetentionReporter {

    public static void reportRetention() {
        final int savedDay = Prefs.getInt("retention_day", 0);
        int todayDay = DateTimeUtils.getTodayDayInYear();
        if (savedDay != todayDay) {
            EventBus.getDefault().post(new BasePostEvent());
        }
    }
}
