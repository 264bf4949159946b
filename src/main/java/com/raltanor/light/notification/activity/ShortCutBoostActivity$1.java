package com.raltanor.light.notification.activity;

import android.view.View;

/**
 * Tapping the container closes the screen. The container is enabled only after the result appears.
 */
final class ShortCutBoostActivity$1 implements View.OnClickListener {

    final ShortCutBoostActivity activity;

    ShortCutBoostActivity$1(final ShortCutBoostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
