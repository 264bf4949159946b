package com.raltanor.light.notification.activity;

import android.animation.ObjectAnimator;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.util.DisplayUtils;

import java.util.Random;

/**
 * Runs when secondAnim ends: it hides the scan views and shows the ad and result panels.
 */
final class ShortCutBoostActivity$3 implements Animation.AnimationListener {

    final ShortCutBoostActivity activity;

    ShortCutBoostActivity$3(final ShortCutBoostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        ((RelativeLayout) activity.findViewById(RelativeLayout.class, R.id.relMiddle)).setVisibility(8);
        ((TextView) activity.findViewById(TextView.class, R.id.tvPath)).setVisibility(8);
        activity.findViewById(R.id.linAdView).setVisibility(0);
        ((RelativeLayout) activity.findViewById(RelativeLayout.class, R.id.relLayoutResult)).setVisibility(0);
        int size = activity.cleanedList.size();
        Random random = new Random();
        if(size != 0)
        if(size < 4)
            random.nextInt(5);
        else
        if(size < 9)
            random.nextInt(5);
        else
            random.nextInt(5);
        int screenHeight = DisplayUtils.getScreenHeight();
        // Slides the ad panel up by half of the screen height plus 310 dp. For example, 1920 px
        // plus 930 px gives -1425, because integer division drops any half pixel.
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.findViewById(R.id.linAdView), "translationY", new float[] {
            0.0F, -((screenHeight + DisplayUtils.dp2Px(310)) / 2)
        });
        animator.setDuration(1000L);
        animator.start();
        // Taps are enabled only now, so the container cannot close the screen while scanning is
        // still running.
        activity.findViewById(R.id.relContainer).setEnabled(true);
        // Records when the boost finished, in epoch milliseconds.
        Prefs.setLong("last_shortcut_boost_time", System.currentTimeMillis());
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
