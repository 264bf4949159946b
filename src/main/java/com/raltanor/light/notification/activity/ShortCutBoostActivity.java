package com.raltanor.light.notification.activity;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.flashlight.CleanListener;
import com.raltanor.light.notification.util.DisplayUtils;
import com.raltanor.light.notification.util.PackageUtils;
import com.raltanor.light.notification.util.ResourceHelper;
import com.raltanor.light.notification.thread.TaskScheduler;

import java.util.ArrayList;

/**
 * Screen that scans for cleanable apps, cleans them and then shows a result panel; as the
 * CleanListener it also receives cleaning progress.
 */
public class ShortCutBoostActivity extends BaseActivity implements CleanListener {
    /**
     * Filled on the UI thread from the scan result. The cleaner gets a copy, and the result step
     * reads its size.
     */
    ArrayList cleanedList = new ArrayList();
    private Animation firstAnim;
    private Animation secondAnim;

    /**
     * Stops both button animations when cleaning ends. The result panel is shown by secondAnim's
     * end listener.
     */
    public void cleanAnim() {
        this.firstAnim.cancel();
        this.secondAnim.cancel();
        ((ImageView) findViewById(ImageView.class, R.id.imgAnimView_1)).clearAnimation();
        ((ImageView) findViewById(ImageView.class, R.id.imgAnimView_2)).clearAnimation();
    }

    @Override
    public void onClean(String str, long j) {
        ((TextView) findViewById(TextView.class, R.id.tvPath)).setText(PackageUtils.getNameByPackage(str, false));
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
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.linAdView).getLayoutParams();
        // Places the ad panel one screen height down, so the later translationY slide brings it up
        // from below.
        layoutParams.topMargin = DisplayUtils.getScreenHeight();
        findViewById(R.id.linAdView).setLayoutParams(layoutParams);
        findViewById(R.id.linAdView).setVisibility(8);
        // Taps are ignored until the result is shown. The end listener of secondAnim enables the
        // container again.
        findViewById(R.id.relContainer).setEnabled(false);
        ((RelativeLayout) findViewById(RelativeLayout.class, R.id.relLayoutResult)).setVisibility(8);
        this.firstAnim = AnimationUtils.loadAnimation(this, R.anim.shortcut_clean_button_anim);
        this.secondAnim = AnimationUtils.loadAnimation(this, R.anim.shortcut_clean_button_anim2);
        this.firstAnim.setInterpolator(new LinearInterpolator());
        this.secondAnim.setInterpolator(new LinearInterpolator());
        // Only secondAnim has a listener, so its end alone decides when the result appears.
        this.secondAnim.setAnimationListener(new ShortCutBoostActivity$3(this));
        findViewById(R.id.relContainer).setOnClickListener(new ShortCutBoostActivity$1(this));
        findViewById(R.id.relLayoutResult).setOnClickListener(new ShortCutBoostActivity$2(this));
        ((ImageView) findViewById(ImageView.class, R.id.imgAnimView_1)).startAnimation(this.firstAnim);
        ((ImageView) findViewById(ImageView.class, R.id.imgAnimView_2)).startAnimation(this.secondAnim);
        startScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void startScan() {
        findViewById(R.id.relContainer).setEnabled(false);
        ((RelativeLayout) findViewById(RelativeLayout.class, R.id.relMiddle)).setVisibility(0);
        ((TextView) findViewById(TextView.class, R.id.tvPath)).setVisibility(0);
        ((TextView) findViewById(TextView.class, R.id.tvPath)).setText(ResourceHelper.getString(R.string.scanning));
        // The scan runs off the UI thread, and its result comes back through a runnable posted to
        // the UI thread.
        TaskScheduler.run(new ShortCutBoostActivity$4(this));
    }
}
