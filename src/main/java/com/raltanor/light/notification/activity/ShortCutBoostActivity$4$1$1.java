package com.raltanor.light.notification.activity;

import com.raltanor.light.notification.flashlight.MemoryCleaner;

import java.util.ArrayList;

final class ShortCutBoostActivity$4$1$1 implements Runnable
{

    final ShortCutBoostActivity$4$1 outer;

    ShortCutBoostActivity$4$1$1(final ShortCutBoostActivity$4$1 outer)
    {
        this.outer = outer;
    }

    @Override
    public final void run()
    {
        // Passes a clone, so later changes to cleanedList do not alter the list the cleaner works
        // through. The activity receives the progress callbacks.
        MemoryCleaner.getInstance().doMemoryClean(outer.outer.activity, (ArrayList) outer.outer.activity.cleanedList.clone(), 50L);
    }
}
