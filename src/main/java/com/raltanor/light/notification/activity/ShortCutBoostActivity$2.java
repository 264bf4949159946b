package com.raltanor.light.notification.activity;

import android.view.View;

/**
 * Tapping the result panel also closes the screen.
 */
final class ShortCutBoostActivity$2 implements View.OnClickListener {

    final ShortCutBoostActivity activity;

    ShortCutBoostActivity$2(final ShortCutBoostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
