package com.raltanor.light.notification.activity;

import com.raltanor.light.notification.flashlight.MemoryCleaner;
import com.raltanor.light.notification.thread.TaskScheduler;

import java.util.ArrayList;

/**
 * Background scan step.
 */
final class ShortCutBoostActivity$4 implements Runnable
{

    final ShortCutBoostActivity activity;

    ShortCutBoostActivity$4(final ShortCutBoostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // Called off the UI thread. The list is posted back because views and cleanedList are only
        // touched on the UI thread.
        final ArrayList canCleanList = MemoryCleaner.getInstance().getCanCleanList(true, true);
        TaskScheduler.runOnUiThread(new ShortCutBoostActivity$4$1(this, canCleanList));
    }
}
