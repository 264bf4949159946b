/*
 * Runs a timed progress animation from 0 to 100 percent, then reveals a result panel with a
 * randomly chosen kilobyte figure and an ad area, and later closes itself. onCreate builds the ad
 * listener and CachedAdLoader and starts the ad loading before startScan queues 101 UI-thread
 * tasks 20 ms apart. The last task stores a timestamp and a rotating show count in Prefs and
 * enables the container. The adLoaded flag decides whether the screen closes 3 s after the result
 * appears or stays 10 s more through adShowDuration, and onDestroy closes the adapter and loader.
 */
package com.raltanor.light.notification.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdAdapter;
import com.raltanor.light.notification.ad.AdLoader;
import com.raltanor.light.notification.accesscontrol.ads.CachedAdLoader;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.thread.TaskScheduler;
import com.raltanor.light.notification.util.ResourceHelper;

import java.util.Random;

public class ApkCleanJunkActivity extends BaseActivity {

    public boolean adLoaded = false;
    public ApkCleanJunkAdListener adView;
    public long startTime;
    AdLoader adHelper;

    /**
     * Closes the screen 10 seconds after being called, unless it is already finishing. It is used
     * to keep a loaded ad on screen that long.
     */
    public void adShowDuration() {
        TaskScheduler.scheduleTaskOnUiThread(10000L, new Runnable() {
            @Override
            public final void run() {
                if (!ApkCleanJunkActivity.this.isFinishing()) {
                    ApkCleanJunkActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_apk_clean_junk);
        // The ad area and result panel start hidden and the container disabled, so a tap on the
        // background cannot close the screen before the animation ends.
        findViewById(R.id.linAdView).setVisibility(View.GONE);
        findViewById(R.id.relContainer).setEnabled(false);
        findViewById(RelativeLayout.class, R.id.relLayoutResult).setVisibility(View.GONE);
        this.adView = new ApkCleanJunkAdListener(this, this.getWindow().getDecorView(), "YOUR_FB_PLACEMENT_ID",
                "", 2, "", false, "");
        // The rest of the class goes through this loader for clicks and closing, not through the
        // listener directly.
        this.adHelper = new CachedAdLoader(adView);
        adHelper.setCacheFbAd(true);
        adHelper.setCacheFbAd(true);
        adHelper.setRefreshWhenClicked(false);
        // Loading starts before the scan animation begins, so the ad can arrive during the
        // two-second run.
        adHelper.refreshAD(true);
        findViewById(R.id.relContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ApkCleanJunkActivity.this.finish();
            }
        });
        findViewById(R.id.relLayoutResult).setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                // The screen closes only when performClick returns true. Otherwise the tap leaves
                // it open.
                if (adHelper.performClick()) {
                    ApkCleanJunkActivity.this.finish();
                }
            }
        });
        this.startScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is closed first, then the loader, and the field is cleared so no later code
        // reaches the closed loader.
        if (adHelper != null) {
            ((AdAdapter) adHelper.getAdapter()).close();
            adHelper.close();
            adHelper = null;
        }
    }

    public void startScan() {
        findViewById(R.id.relContainer).setEnabled(false);
        findViewById(RelativeLayout.class, R.id.relMiddle).setVisibility(View.VISIBLE);
        // The intent extra stored under the empty key fills the format argument, and the result is
        // rendered as HTML. A missing extra reaches String.format as null and prints "null".
        findViewById(TextView.class, R.id.clean_text).setText(Html.fromHtml(String.format(ResourceHelper.getString(R
                .string.ad_switch_uninstall_dialog_content), this.getIntent().getStringExtra(""))));
        findViewById(TextView.class, R.id.tvPath).setVisibility(View.GONE);
        // Tasks for i = 0..100 are queued 20 ms apart, so the bar reaches 100 after 2000 ms. The
        // loop stops queueing if the activity is finishing, and each task checks again when it
        // runs.
        for (int i = 0; i <= 100 && !this.isFinishing(); ++i) {
            final int progress = i;
            TaskScheduler.scheduleTaskOnUiThread(20L * i, new Runnable() {
                @Override
                public final void run() {
                    if (!ApkCleanJunkActivity.this.isFinishing()) {
                        findViewById(ProgressBar.class, R.id.progressbar).setProgress(progress);
                        findViewById(TextView.class, R.id.tv_progress).setText(progress + "%");
                        // Scan finished: show the result and the ad area
                        if (progress == 100) {
                            findViewById(RelativeLayout.class, R.id.relMiddle).setVisibility(View.GONE);
                            findViewById(TextView.class, R.id.tvPath).setVisibility(View.GONE);
                            findViewById(R.id.linAdView).setVisibility(View.VISIBLE);
                            findViewById(RelativeLayout.class, R.id.relLayoutResult).setVisibility(View.VISIBLE);
                            // nextInt(40) yields 0..39, so the figure shown is 10..49 KB. For
                            // example, 0 gives "10 KB" and 39 gives "49 KB".
                            final int randomValue = new Random().nextInt(40) + 10;
                            findViewById(TextView.class, R.id.tvAppOptimization).setVisibility(View.VISIBLE);
                            findViewById(TextView.class, R.id.tvToast).setText(randomValue + " KB");
                            Prefs.setLong("configuration_uninstall_interval_time", System.currentTimeMillis());
                            // The count cycles 1..5. A stored 4 becomes 5, and 5 or more wraps to
                            // 1. The first run reads the default 0 and stores 1.
                            int showTimes = Prefs.getInt("configuration_uninstall_daily_show_times", 0);
                            if (showTimes >= 5)
                                showTimes = 1;
                            else
                                showTimes++;
                            Prefs.setInt("configuration_uninstall_daily_show_times", showTimes);
                            // The container is enabled only now, so tapping the background to
                            // close works only once the result is visible.
                            findViewById(R.id.relContainer).setEnabled(true);
                            // With no ad yet, the code waits 3 s and then closes, unless the flag
                            // has turned true by then, in which case the 10 s display timer
                            // starts. startTime records when that wait began.
                            if (!adLoaded) {
                                startTime = System.currentTimeMillis();
                                TaskScheduler.scheduleTaskOnUiThread(3000L, new Runnable() {
                                    @Override
                                    public final void run() {
                                        if (!ApkCleanJunkActivity.this.isFinishing()) {
                                            if (!adLoaded) {
                                                ApkCleanJunkActivity.this.finish();
                                            } else {
                                                ApkCleanJunkActivity.this.adShowDuration();
                                            }
                                        }
                                    }
                                });
                            } else {
                                adShowDuration();
                            }
                        }
                    }
                }
            });
        }
    }

}
