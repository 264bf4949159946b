package com.raltanor.light.notification.activity;

import android.widget.TextView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.thread.TaskScheduler;
import com.raltanor.light.notification.util.ResourceHelper;

import java.util.List;

/**
 * Runs on the UI thread with the scan result.
 */
final class ShortCutBoostActivity$4$1 implements Runnable
{

    final ShortCutBoostActivity$4 outer;
    final List canCleanList;

    ShortCutBoostActivity$4$1(final ShortCutBoostActivity$4 outer, final List list)
    {
        this.outer = outer;
        canCleanList = list;
    }

    @Override
    public final void run()
    {
        // If the activity is finishing, the update is skipped, so cleanedList changes only while
        // the screen is live.
        if (!outer.activity.isFinishing())
        {
            outer.activity.cleanedList.addAll(canCleanList);
            ((TextView) outer.activity.findViewById(TextView.class, R.id.tvPath)).setText(ResourceHelper.getString(R.string.start_clean));
            // Cleaning starts one second later, which keeps the start text visible first.
            TaskScheduler.scheduleTaskOnUiThread(1000L, new ShortCutBoostActivity$4$1$1(this));
        }
    }
}
