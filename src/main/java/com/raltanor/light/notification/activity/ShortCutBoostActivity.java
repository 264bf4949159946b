/*
 * Runs a one-screen memory boost: onCreate starts two looping button animations and calls
 * startScan, which hands ScanTask to TaskScheduler.run. ScanTask collects the cleanable list from
 * MemoryCleaner and posts ScanResultTask through runOnUiThread. ScanResultTask stores the list
 * and, a second later, CleanTask starts the clean with this activity as its CleanListener. The
 * cleaner reports each app through onClean and the end through onCleanFinish. When the second
 * animation ends, ShowResultListener swaps in the result and ad views and enables tapping to
 * close.
 */
package com.raltanor.light.notification.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.flashlight.CleanListener;
import com.raltanor.light.notification.flashlight.MemoryCleaner;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.util.DisplayUtils;
import com.raltanor.light.notification.util.PackageUtils;
import com.raltanor.light.notification.util.ResourceHelper;
import com.raltanor.light.notification.thread.TaskScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShortCutBoostActivity extends BaseActivity implements CleanListener {
    /**
     * Filled once per scan by ScanResultTask on the UI thread; its size is read when the result is
     * shown.
     */
    ArrayList cleanedList = new ArrayList();
    private Animation firstAnim;
    private Animation secondAnim;

    /**
     * Called from onCleanFinish so both animated images stop once cleaning ends; this also lets
     * secondAnim end and its ShowResultListener run.
     */
    public void cleanAnim() {
        this.firstAnim.cancel();
        this.secondAnim.cancel();
        findViewById(ImageView.class, R.id.imgAnimView_1).clearAnimation();
        findViewById(ImageView.class, R.id.imgAnimView_2).clearAnimation();
    }

    @Override
    public void onClean(String packageName, long timestamp) {
        // Shows the readable app name for each package as the cleaner reports it, replacing the
        // scanning or start text in the same view.
        findViewById(TextView.class, R.id.tvPath).setText(PackageUtils.getNameByPackage(packageName, false));
    }

    @Override
    public void onCleanFinish() {
        cleanAnim();
    }

    @Override
    public void onCleanStart() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_shortcut_boost);
        // The ad view starts one full screen height below its normal top and hidden, so
        // ShowResultListener can slide it up into view.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.linAdView).getLayoutParams();
        layoutParams.topMargin = DisplayUtils.getScreenHeight();
        findViewById(R.id.linAdView).setLayoutParams(layoutParams);
        findViewById(R.id.linAdView).setVisibility(View.GONE);
        // Disabled so a tap on the container cannot finish the activity before the result is
        // shown.
        findViewById(R.id.relContainer).setEnabled(false);
        findViewById(RelativeLayout.class, R.id.relLayoutResult).setVisibility(View.GONE);
        this.firstAnim = AnimationUtils.loadAnimation(this, R.anim.shortcut_clean_button_anim);
        this.secondAnim = AnimationUtils.loadAnimation(this, R.anim.shortcut_clean_button_anim2);
        this.firstAnim.setInterpolator(new LinearInterpolator());
        this.secondAnim.setInterpolator(new LinearInterpolator());
        // Only the second animation carries the listener, so its end alone decides when the result
        // screen appears.
        this.secondAnim.setAnimationListener(new ShowResultListener(this));
        findViewById(R.id.relContainer).setOnClickListener(new ContainerClickListener(this));
        findViewById(R.id.relLayoutResult).setOnClickListener(new ResultClickListener(this));
        findViewById(ImageView.class, R.id.imgAnimView_1).startAnimation(this.firstAnim);
        findViewById(ImageView.class, R.id.imgAnimView_2).startAnimation(this.secondAnim);
        startScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void startScan() {
        // Clicks stay off while scanning; ShowResultListener turns them back on.
        findViewById(R.id.relContainer).setEnabled(false);
        findViewById(RelativeLayout.class, R.id.relMiddle).setVisibility(View.VISIBLE);
        findViewById(TextView.class, R.id.tvPath).setVisibility(View.VISIBLE);
        findViewById(TextView.class, R.id.tvPath).setText(ResourceHelper.getString(R.string.scanning));
        TaskScheduler.run(new ScanTask(this));
    }

    /**
     * Closes the activity on a container tap, which only fires once ShowResultListener has enabled
     * the container.
     */
    static final class ContainerClickListener implements View.OnClickListener {

        final ShortCutBoostActivity activity;

        ContainerClickListener(final ShortCutBoostActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view)
        {
            activity.finish();
        }
    }

    /**
     * Closes the activity when the result panel is tapped.
     */
    static final class ResultClickListener implements View.OnClickListener {

        final ShortCutBoostActivity activity;

        ResultClickListener(final ShortCutBoostActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view)
        {
            activity.finish();
        }
    }

    /**
     * Switches from the scanning state to the result state once the second button animation ends.
     */
    static final class ShowResultListener implements Animation.AnimationListener {

        final ShortCutBoostActivity activity;

        ShowResultListener(final ShortCutBoostActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onAnimationEnd(Animation animation)
        {
            activity.findViewById(RelativeLayout.class, R.id.relMiddle).setVisibility(View.GONE);
            activity.findViewById(TextView.class, R.id.tvPath).setVisibility(View.GONE);
            activity.findViewById(R.id.linAdView).setVisibility(View.VISIBLE);
            activity.findViewById(RelativeLayout.class, R.id.relLayoutResult).setVisibility(View.VISIBLE);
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
            // Slides the ad up by half of screen height plus 310 dp; with a 1920 px screen and 930
            // px for 310 dp it moves 1425 px, so its top lands 495 px below the top margin's
            // origin.
            ObjectAnimator animator = ObjectAnimator.ofFloat(activity.findViewById(R.id.linAdView), "translationY",
                0.0F, -((screenHeight + DisplayUtils.dp2Px(310)) / 2));
            animator.setDuration(1000L);
            animator.start();
            // Now a container tap finishes the activity.
            activity.findViewById(R.id.relContainer).setEnabled(true);
            // Records when the boost finished, under the key last_shortcut_boost_time.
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

    /**
     * Runs the scan through TaskScheduler.run, then returns the result to the UI thread, since the
     * views may only be touched there.
     */
    static final class ScanTask implements Runnable
    {

        final ShortCutBoostActivity activity;

        ScanTask(final ShortCutBoostActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void run()
        {
            final ArrayList canCleanList = MemoryCleaner.getInstance().getCanCleanList(true, true);
            TaskScheduler.runOnUiThread(new ScanResultTask(this, canCleanList));
        }
    }

    static final class ScanResultTask implements Runnable
    {

        final ScanTask scanTask;
        final List canCleanList;

        ScanResultTask(final ScanTask scanTask, final List list)
        {
            this.scanTask = scanTask;
            canCleanList = list;
        }

        @Override
        public final void run()
        {
            // Skips adding results and scheduling the clean if the activity is already closing, so
            // no clean starts for a dismissed screen.
            if (!scanTask.activity.isFinishing())
            {
                scanTask.activity.cleanedList.addAll(canCleanList);
                scanTask.activity.findViewById(TextView.class, R.id.tvPath).setText(ResourceHelper.getString(R.string.start_clean));
                // Waits one second so the start text stays visible before cleaning begins.
                TaskScheduler.scheduleTaskOnUiThread(1000L, new CleanTask(this));
            }
        }
    }

    static final class CleanTask implements Runnable
    {

        final ScanResultTask scanResultTask;

        CleanTask(final ScanResultTask scanResultTask)
        {
            this.scanResultTask = scanResultTask;
        }

        @Override
        public final void run()
        {
            // Passes a copy of cleanedList, so the cleaner works on its own list while the
            // activity keeps the original; the activity gets progress through onClean and
            // onCleanFinish.
            MemoryCleaner.getInstance().doMemoryClean(scanResultTask.scanTask.activity, (ArrayList) scanResultTask.scanTask.activity.cleanedList.clone(), 50L);
        }
    }
}
