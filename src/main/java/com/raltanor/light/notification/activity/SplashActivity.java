/*
 * Launch screen that decides whether the user is new, may play a multi-step guide animation, loads
 * a native ad and then moves to MainActivity through goToMain. Several timers and listeners can
 * each try to leave: TimeoutTask after 1, 3 or 4 s, SkipTimeoutTask 4 s after the skip ring
 * starts, AdHiddenTask after an ad hides, the skip button and the end of the guide. Each checks
 * shared flags such as newUser, adPending, paused and adDisplayed first. For new users the guide
 * chain runs a back-icon scale, a front-icon fade, a title then description slide-up, a short
 * pause and a shrink. Its end either starts the skip countdown or leaves.
 */
package com.raltanor.light.notification.activity;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.R;
import com.raltanor.light.notification.accesscontrol.AccessManager;
import com.raltanor.light.notification.accesscontrol.ads.CachedAdLoader;
import com.raltanor.light.notification.activity.marker.AnimatorAdapter;
import com.raltanor.light.notification.ad.AdLoader;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.flashlight.ReceiverManager;
import events.AdVisibilityEvent;
import com.raltanor.light.notification.service.ForegroundToolBarService;
import com.raltanor.light.notification.service.KernelService;
import com.raltanor.light.notification.service.LightLocalService;
import com.raltanor.light.notification.thread.TaskScheduler;
import com.raltanor.light.notification.util.ActivityLauncher;
import com.raltanor.light.notification.util.DateTimeUtils;
import com.raltanor.light.notification.util.DisplayUtils;
import com.raltanor.light.notification.util.NetworkUtils;
import com.raltanor.light.notification.util.ResourceHelper;
import com.raltanor.light.notification.view.CircleProgressBar;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; true from onCreate until onPause while finishing,
     * or onDestroy.
     */
    public static boolean visible = false;

    /**
     * True for a first-day user with no counted splash; it keeps TimeoutTask and SkipTimeoutTask
     * from leaving until GuideDismissListener clears it at the end of the guide.
     */
    AtomicBoolean newUser = new AtomicBoolean(false);
    /**
     * Starts at 1; markAdShowing sets 2 and enableSkip moves 2 to 3.
     */
    int splashState = 1;
    /**
     * When true, TimeoutTask does not leave and the end of the guide starts the skip countdown
     * instead of leaving; onResume resets it before building the ad loader.
     */
    AtomicBoolean adPending = new AtomicBoolean(false);
    /**
     * Set by setAdDisplayed and cleared on each onResume; while true SkipTimeoutTask stays on this
     * screen.
     */
    boolean adDisplayed;
    private boolean showGuide;
    long startTime;
    /**
     * Set whenever SkipTimeoutTask runs, whether or not it then leaves.
     */
    AtomicBoolean timerDone = new AtomicBoolean(false);
    /**
     * Only enableSkip sets this, so SkipClickListener ignores taps until the countdown ends.
     */
    boolean skipEnabled;
    TextView skipText;
    AtomicBoolean paused = new AtomicBoolean(false);
    private AtomicBoolean exitRequested = new AtomicBoolean(false);
    CircleProgressBar progressBar;
    /**
     * Set just before TimeoutTask navigates away.
     */
    AtomicBoolean timeoutReached = new AtomicBoolean(false);
    Runnable timeoutTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 关闭启动广告
        boolean disableSplashAd = (int) AccessManager.getServerConfig("disable_splash", 0) == 1;
        // A server value of 1 sends the user straight to MainActivity; the default 0 keeps the
        // splash.
        if (disableSplashAd) {
            goToMain();
        }

        int splashCount = Prefs.getInt("splash_count", 0);
        long firstInstallTime = 0;
        // If the package lookup fails, firstInstallTime stays 0, which the check below treats as a
        // new install.
        try {
            firstInstallTime = ApplicationEx.getInstance().getPackageManager().getPackageInfo(ApplicationEx.getInstance().getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            // ignore
        }

        // New user means installed today (or install time unknown) and no splash destroyed yet.
        // splash_count only grows in onDestroy, via SplashCountTask.
        if ((firstInstallTime == 0 || DateTimeUtils.isToday(firstInstallTime))
            && splashCount == 0) {

            // 新用户引导
            Prefs.setBoolean("should_show_quit_recommend", true);
            // Written on every launch that qualifies as new, so this holds the time of the latest
            // such launch, not the package install time.
            Prefs.setLong("first_install_time", System.currentTimeMillis());

            showGuide = true;
            newUser.set(true);
        }

        setContentView(R.layout.activity_splash);

        timeoutTask = new TimeoutTask(this);

        startTime = System.currentTimeMillis();

        skipText = findViewById(TextView.class, R.id.tv_skip_content);
        progressBar = (CircleProgressBar) findViewById(R.id.splash_cancel_progress);
        progressBar.setCircleProgressBgColor(ResourceHelper.getColor(R.color.color_transparent));
        progressBar.setCirclePaintColor(ResourceHelper.getColor(R.color.color_FF00C858));
        progressBar.setClockwise(false);
        progressBar.setStartAngle(-90);
        // Progress is set to 100 here; enableSkip later resets it to 0 and runs a 4000 ms
        // animation.
        progressBar.setProgressAnim(100);

        // For new users the splash root stays invisible until the guide starts shrinking
        // (GuideDismissListener).
        findViewById(R.id.layout_splash_root).setVisibility(showGuide ? View.INVISIBLE : View.VISIBLE);

        // The native ad container is forced to the full screen width.
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        layoutParams.width = DisplayUtils.getScreenWidth();
        adContainer.setLayoutParams(layoutParams);

        findViewById(R.id.layout_splash_root).setOnClickListener(new RootClickListener(this));
        findViewById(R.id.tv_skip).setOnClickListener(new SkipClickListener(this));
        // newUser and showGuide are set together above, so the guide is shown exactly when the
        // splash root was made invisible.
        if (newUser.get()) {
            findViewById(R.id.layout_new_guide).setVisibility(View.VISIBLE);

            final ImageView backIcon = (ImageView) findViewById(R.id.iv_back);

            final ImageView frontIcon = (ImageView) findViewById(R.id.iv_front);
            final TextView titleView = (TextView) findViewById(R.id.tv_title);
            final TextView descView = (TextView) findViewById(R.id.tv_desc);
            frontIcon.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            descView.setVisibility(View.INVISIBLE);

            // First link of the guide chain: the back icon scales from half to full size over 500
            // ms, and its listener starts the next step when it ends.
            ValueAnimator anim = ValueAnimator.ofFloat(0.5f, 1);
            anim.setDuration(500);
            anim.addUpdateListener(new BackIconScaleUpdater(this, backIcon));
            anim.addListener(new BackIconScaleListener(this, backIcon, frontIcon, titleView, descView));

            anim.start();
        }

        // Offline waits 1000 ms, otherwise 4000 ms for a new user and 3000 ms for others. For a
        // new user TimeoutTask does nothing, because the guide takes at least 500 + 2000 + 800 +
        // 800 + 500 + 300 + 1000 = 5900 ms, and newUser stays true until it ends.
        long timeoutMills = !NetworkUtils.isConnected(this) ? 1000 : (newUser.get() ? 4000 : 3000);
        TaskScheduler.scheduleTaskOnUiThread(timeoutMills, timeoutTask);

        visible = true;

        // Lets onEventMainThread receive AdVisibilityEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Services are started after 2000 ms and receivers set up after 5000 ms.
        TaskScheduler.schedule(2000, new ServiceStartTask(this));

        TaskScheduler.schedule(5000, new ReceiverInitTask(this));
    }

    /**
     * Back is ignored, so the user cannot leave the splash with the back key.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Created on the first onResume and closed in onDestroy; null before that first resume.
     */
    AdLoader adLoader;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        visible = false;

        // The null check covers a splash destroyed before its first onResume.
        if (adLoader != null) {
            adLoader.close();
        }

        // Once this count is above 0, later launches no longer qualify as new, even on the install
        // day.
        TaskScheduler.run(new SplashCountTask(this));

        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(AdVisibilityEvent event) {
        // Only a hide event acts: 1000 ms later AdHiddenTask leaves if the splash has been up at
        // least 2000 ms.
        if (!event.visible) {
            TaskScheduler.scheduleTaskOnUiThread(1000, new AdHiddenTask(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // While paused, SkipTimeoutTask will not navigate. onResume clears the flag.
        paused.set(true);

        // When finishing, visible drops at once and paused is cleared, rather than waiting for
        // onDestroy.
        if (isFinishing()) {
            visible = false;
            paused.set(false);
        }
    }

    final void goToMain() {
        // This check makes repeat calls from the timers and listeners harmless: after the first
        // finish(), isFinishing is true and later calls do nothing.
        if (!isFinishing()) {
            startActivity(ActivityLauncher.createActivityStartIntent(this, MainActivity.class));
            finish();
        }
    }

    // Slides the view up from 64dp into place
    static ValueAnimator createSlideUpAnimator(SplashActivity activity, View view) {
        // Values are dp offsets that SlideUpUpdater converts to pixels each frame. SlideUpListener
        // makes the view visible at start, because onCreate hid the title and description.
        ValueAnimator anim = ValueAnimator.ofInt(64, 0);
        anim.setDuration(800);
        anim.addUpdateListener(new SlideUpUpdater(activity, view));
        anim.addListener(new SlideUpListener(activity, view));
        return anim;
    }

    // Shrinks the guide view away, then continues with the splash
    static void startGuideDismissAnimation(SplashActivity activity, View guideView) {
        // With a null view no animation runs, so GuideDismissListener never fires.
        if (guideView != null) {
            // Scale runs from 1 to 0 over 1000 ms after a 300 ms delay, so the guide is gone about
            // 1300 ms after this call.
            ValueAnimator anim = ValueAnimator.ofFloat(1, 0);
            anim.setDuration(1000);
            anim.addUpdateListener(new GuideShrinkUpdater(activity, guideView));
            anim.addListener(new GuideDismissListener(activity, guideView));
            anim.setStartDelay(300);
            anim.start();
        }
    }

    /**
     * Runs when the countdown ends. Makes skip usable and runs the 4 s ring; after 4 s
     * SkipTimeoutTask may leave.
     */
    static void enableSkip(SplashActivity activity) {
        // Only a splash in the ad-showing state 2 advances to 3; state 1 is left as it is.
        if (activity.splashState == 2) {
            activity.splashState = 3;
        }
        activity.skipText.setText(R.string.skip_splash);
        activity.skipEnabled = true;
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgressAnim(0);
        activity.progressBar.setAnimationDuration(4000);
        activity.progressBar.startCustomAnimation();
        // The 4000 ms delay equals the ring's animation duration, so the timeout fires as the ring
        // completes.
        TaskScheduler.scheduleTaskOnUiThread(4000, new SkipTimeoutTask(activity));
    }

    /**
     * Always returns 2, the state just stored.
     */
    static int markAdShowing(SplashActivity activity) {
        activity.splashState = 2;
        return 2;
    }

    /**
     * The skip row appears when this starts (CountdownListener). Skip becomes usable after 4000
     * ms.
     */
    static void startCountdownAnimation(SplashActivity activity) {
        // The only value given is 3, the end value. CountdownUpdater writes 2 minus each frame's
        // value into the skip text.
        ValueAnimator anim = ValueAnimator.ofInt(3);
        anim.setDuration(4000);
        anim.addUpdateListener(new CountdownUpdater(activity));
        anim.addListener(new CountdownListener(activity));
        anim.start();
    }

    // Shrinks the ad views on narrow screens
    static void adjustAdLayoutForSmallScreen(SplashActivity activity) {
        // Any failure, such as a null adLoader or adapter or a missing view id, is swallowed and
        // the default sizes stay.
        try {
            // Screens under 720 px wide get fixed sizes. When isFacebookAd is true, the media
            // height becomes 140 dp and the icon top margin 10 dp; otherwise the icon margin
            // becomes 30 dp and the content image height 170 dp.
            if (DisplayUtils.getScreenWidth() < 720) {
                if (activity.adLoader.isFacebookAd()) {
                    LinearLayout fbContainerView = activity.adLoader.getAdapter().getFbContainerView();
                    fbContainerView.findViewById(R.id.nativeAdMedia).getLayoutParams().height = DisplayUtils.dp2Px(140);
                    LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) fbContainerView.findViewById(R.id.nativeAdIcon)
                            .getLayoutParams();
                    iconParams.topMargin = DisplayUtils.dp2Px(10);
                    fbContainerView.findViewById(R.id.nativeAdIcon).setLayoutParams(iconParams);
                } else {
                    FrameLayout admobContainerView = activity.adLoader.getAdapter().getAdmobContainerView();
                    LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) admobContainerView.findViewById(R.id.iv_icon)
                            .getLayoutParams();
                    iconParams.topMargin = DisplayUtils.dp2Px(30);
                    admobContainerView.findViewById(R.id.iv_icon).setLayoutParams(iconParams);
                    admobContainerView.findViewById(R.id.iv_content).getLayoutParams().height = DisplayUtils.dp2Px(170);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Always returns true after marking the ad displayed, which keeps SkipTimeoutTask from leaving
     * until the next onResume.
     */
    static boolean setAdDisplayed(SplashActivity activity) {
        activity.adDisplayed = true;
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The loader is built only once; later resumes keep the existing one and only reset the
        // flags below.
        if (adLoader == null) {
            adPending.set(false);
            adLoader = new CachedAdLoader(new SplashNativeAd(this, getWindow().getDecorView(), "YOUR_FACEBOOK_PLACEMENT_ID", "", "", false));
            adLoader.setCacheFbAd(true);
            adLoader.setRefreshWhenClicked(false);
            adLoader.refreshAD(true);
        }

        paused.set(false);
        // Reset on every resume, so SkipTimeoutTask may navigate again.
        adDisplayed = false;
    }

    /**
     * Leaves once the start-up timeout passes, but only when no ad is pending and the guide has
     * finished; otherwise it does nothing, and nothing schedules it again.
     */
    static final class TimeoutTask implements Runnable {

        TimeoutTask(SplashActivity activity) {
            this.activity = activity;
        }

        public final void run() {
            if(!activity.adPending.get() && !activity.newUser.get()) {
                activity.timeoutReached.set(true);
                activity.goToMain();
            }

        }

        final SplashActivity activity;
    }

    /**
     * Second guide step; it holds the four guide views that later listeners reach through their
     * parent field. When the scale ends, it fades in the front icon over 2000 ms.
     */
    static final class BackIconScaleListener extends AnimatorAdapter {

        BackIconScaleListener(SplashActivity activity, ImageView backIcon, ImageView frontIcon, TextView titleView, TextView descView) {
            this.activity = activity;
            this.backIcon = backIcon;
            this.frontIcon = frontIcon;
            this.titleView = titleView;
            this.descView = descView;
        }

        public final void onAnimationEnd(Animator animator) {
            frontIcon.setVisibility(View.VISIBLE);
            // The three values are evenly spaced, so alpha goes from 0 to 0.7 in the first 1000 ms
            // and from 0.7 to 1 in the last 1000 ms.
            ValueAnimator frontIconFade = ValueAnimator.ofFloat(0, 0.7F, 1.0F);
            frontIconFade.setDuration(2000);
            frontIconFade.addUpdateListener(new FrontIconAlphaUpdater(this));
            frontIconFade.addListener(new FrontIconFadeListener(this));
            frontIconFade.start();

        }

        public final void onAnimationStart(Animator animator) {
            backIcon.setVisibility(View.VISIBLE);
            backIcon.setScaleY(1);
        }

        final SplashActivity activity;
        final ImageView backIcon;
        final ImageView frontIcon;
        final TextView titleView;
        final TextView descView;
    }

    /**
     * Copies each animated alpha onto the front icon held by the parent listener.
     */
    static final class FrontIconAlphaUpdater implements AnimatorUpdateListener {

        FrontIconAlphaUpdater(BackIconScaleListener parent) {
            this.parent = parent;
        }

        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            float value = (float) valueAnimator.getAnimatedValue();
            parent.frontIcon.setAlpha(value);

        }

        final BackIconScaleListener parent;
    }

    /**
     * Third guide step: when the fade ends, the title and then the description slide up, and the
     * set's listener continues the chain.
     */
    static final class FrontIconFadeListener extends AnimatorAdapter {

        FrontIconFadeListener(BackIconScaleListener parent) {
            this.parent = parent;
        }

        public final void onAnimationEnd(Animator animator) {
            ValueAnimator titleSlideUp = createSlideUpAnimator(parent.activity, parent.titleView);

            ValueAnimator descSlideUp = createSlideUpAnimator(parent.activity, parent.descView);

            AnimatorSet animSet = new AnimatorSet();
            // after() starts the description only when the title's 800 ms animation ends, 1600 ms
            // in all.
            animSet.play(descSlideUp).after(titleSlideUp);
            animSet.addListener(new TextSlideUpListener(this));
            animSet.start();
        }

        public final void onAnimationStart(Animator animator) {
            // Alpha is zeroed at start so the icon, made visible just before, does not appear
            // opaque before the first update.
            parent.frontIcon.setAlpha(0.0F);
        }

        final BackIconScaleListener parent;
    }

    /**
     * Fourth guide step: 500 ms after both text animations end, GuideDismissTask starts the
     * shrink.
     */
    static final class TextSlideUpListener extends AnimatorAdapter {

        TextSlideUpListener(FrontIconFadeListener parent) {
            this.parent = parent;
        }

        public final void onAnimationEnd(Animator animation) {
            TaskScheduler.scheduleTaskOnUiThread(500, new GuideDismissTask(this));
        }

        final FrontIconFadeListener parent;
    }

    static final class GuideDismissTask implements Runnable {

        GuideDismissTask(TextSlideUpListener parent) {
            this.parent = parent;
        }

        public final void run() {
            // Walks back through TextSlideUpListener, FrontIconFadeListener and
            // BackIconScaleListener to reach the activity.
            final SplashActivity activity = parent.parent.parent.activity;

            startGuideDismissAnimation(activity, activity.findViewById(R.id.layout_new_guide));

        }

        final TextSlideUpListener parent;

    }

    /**
     * Moves the view by the current dp offset in pixels, and skips frames once the activity is
     * finishing.
     */
    static final class SlideUpUpdater implements AnimatorUpdateListener {

        SlideUpUpdater(SplashActivity activity, View targetView) {
            this.activity = activity;
            this.targetView = targetView;
        }

        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (!activity.isFinishing()) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                targetView.setTranslationY(DisplayUtils.dp2Px(value));
            }
        }

        final SplashActivity activity;
        final View targetView;
    }

    static final class SlideUpListener extends AnimatorAdapter {

        SlideUpListener(SplashActivity activity, View targetView) {
            this.activity = activity;
            this.targetView = targetView;
        }

        public final void onAnimationEnd(Animator animator) {
        }

        public final void onAnimationStart(Animator animator) {
            // Visibility is set when the animation starts, so the description stays hidden until
            // its own animation begins after the title's.
            targetView.setVisibility(View.VISIBLE);

        }

        final SplashActivity activity;
        final View targetView;
    }

    /**
     * Scales the guide view equally on both axes each frame.
     */
    static final class GuideShrinkUpdater implements AnimatorUpdateListener {

        GuideShrinkUpdater(SplashActivity activity, View targetView) {
            this.activity = activity;
            this.targetView = targetView;
        }

        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            float value = (float) valueAnimator.getAnimatedValue();
            targetView.setScaleX(value);
            targetView.setScaleY(value);

        }

        final SplashActivity activity;
        final View targetView;
    }

    /**
     * Fifth and last guide step.
     */
    static final class GuideDismissListener extends AnimatorAdapter {

        GuideDismissListener(SplashActivity activity, View targetView) {
            this.activity = activity;
            this.targetView = targetView;
        }

        public final void onAnimationEnd(Animator animator) {
            // Clearing newUser here lets SkipTimeoutTask leave later.
            activity.newUser.set(false);
            targetView.setVisibility(View.GONE);

            // With an ad pending, the countdown and skip ring follow; otherwise the app leaves at
            // once.
            if (activity.adPending.get()) {
                startCountdownAnimation(activity);
            } else {
                activity.goToMain();
            }
        }

        public final void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            activity.findViewById(R.id.layout_splash_root).setVisibility(View.VISIBLE);
        }

        final SplashActivity activity;
        final View targetView;
    }

    /**
     * Starts the three services only when ApplicationEx reports that its services are not running.
     */
    static final class ServiceStartTask implements Runnable {

        ServiceStartTask(SplashActivity activity) {
            this.activity = activity;
        }

        public final void run() {
            if(!ApplicationEx.getInstance().isServiceRunning()){
                //主动调起守护服务
                activity.startService(new Intent(activity, LightLocalService.class));
                activity.startService(new Intent(activity, ForegroundToolBarService.class));
                activity.startService(new Intent(activity, KernelService.class));
            }

        }

        final SplashActivity activity;
    }

    static final class ReceiverInitTask implements Runnable {

        ReceiverInitTask(SplashActivity activity) {
            this.activity = activity;
        }

        public final void run() {
            //初始化广播
            ReceiverManager.getInstance();

        }

        final SplashActivity activity;
    }

    static final class SplashCountTask implements Runnable {

        SplashCountTask(SplashActivity activity) {
            this.activity = activity;
        }

        public final void run() {
            // Read, then write: from 0 it becomes 1 after the first splash is destroyed.
            Prefs.setInt("splash_count", Prefs.getInt("splash_count", 0) + 1);

        }

        final SplashActivity activity;
    }

    static final class RootClickListener implements OnClickListener {

        RootClickListener(SplashActivity activity) {
            this.activity = activity;
        }

        /**
         * Root taps do nothing here.
         */
        public final void onClick(View v) {
        }

        final SplashActivity activity;
    }

    static final class SkipClickListener implements OnClickListener {

        SkipClickListener(SplashActivity activity) {
            this.activity = activity;
        }

        public final void onClick(View v) {
            // Taps during the countdown, before enableSkip runs, are ignored.
            if(activity.skipEnabled) {
                activity.goToMain();
            }
        }

        final SplashActivity activity;
    }

    static final class SkipTimeoutTask implements Runnable {

        SkipTimeoutTask(SplashActivity activity) {
            this.activity = activity;
        }

        public final void run() {
            activity.timerDone.set(true);
            // Stays on screen when paused, when an ad has been marked displayed since the last
            // resume, or while the guide runs; timerDone is still set first.
            if(!activity.paused.get() && !activity.adDisplayed && !activity.newUser.get()) {
                activity.goToMain();
            }
        }

        final SplashActivity activity;
    }

    static final class CountdownUpdater implements AnimatorUpdateListener {

        CountdownUpdater(SplashActivity activity) {
            this.activity = activity;
        }

        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            int value = (Integer)valueAnimator.getAnimatedValue();
            // The text is 2 minus the animated value, e.g. value 0 shows "2" and value 2 shows
            // "0".
            activity.skipText.setText((2 - value) + "");

        }

        final SplashActivity activity;
    }

    static final class CountdownListener implements AnimatorListener {

        CountdownListener(SplashActivity activity) {
            this.activity = activity;
        }

        public final void onAnimationCancel(Animator animator) {
        }

        /**
         * The end of the countdown makes skip usable and starts the 4000 ms ring.
         */
        public final void onAnimationEnd(Animator animator) {
            enableSkip(activity);

        }

        public final void onAnimationRepeat(Animator animator) {
        }

        public final void onAnimationStart(Animator animator) {
            // The skip row appears as the countdown starts.
            activity.findViewById(R.id.layout_skip_root).setVisibility(View.VISIBLE);

        }

        final SplashActivity activity;
    }

    static final class AdHiddenTask implements Runnable {

        AdHiddenTask(SplashActivity activity) {
            this.activity = activity;
        }

        public final void run() {
            // Measured from startTime in onCreate: an ad hidden at 500 ms is checked at about 1500
            // ms and stays, while one hidden at 1500 ms is checked at about 2500 ms and leaves.
            if(System.currentTimeMillis() - activity.startTime >= 2000) {
                activity.goToMain();
            }

        }

        final SplashActivity activity;
    }

    /**
     * Frame listener for the first guide step: it scales the back icon on both axes from 0.5 to 1.
     */
    static final class BackIconScaleUpdater implements AnimatorUpdateListener {

        BackIconScaleUpdater(SplashActivity activity, ImageView iconView) {
            this.activity = activity;
            this.iconView = iconView;
        }

        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            float value = (float)valueAnimator.getAnimatedValue();
            iconView.setScaleX(value);
            iconView.setScaleY(value);

        }
        final ImageView iconView;
        final SplashActivity activity;
    }
}
