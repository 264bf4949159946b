/*
 * Drives the app's main flashlight screen. Buttons, a speed ruler and a compass image are wired to
 * an EventBus and to the flashlight controller, and ad and guide overlays appear on rules taken
 * from stored preferences and server config. User input goes out as posts of toggle, mode-change
 * and speed-change events, and the controller calls back into lightOnScreen, renderLightButton and
 * getCurrentSpeed to switch between the dark layout and the white-screen layout. Counters kept in
 * Prefs across launches decide when interstitials, the lock-screen guide and the call-flash intro
 * appear. The compass is a handler loop that reposts itself while the sensor is registered:
 * onResume starts both, and onPause stops them through the paused flag.
 */
package com.raltanor.light.notification.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.core.loader.Preloader;
import events.AdVisibilityEvent;
import events.CloseEvent;
import events.MainPostEvent;
import events.ServiceStartEvent;
import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdLoader;
import com.raltanor.light.notification.accesscontrol.AccessManager;
import com.raltanor.light.notification.accesscontrol.ads.AdmobAdCache;
import com.raltanor.light.notification.accesscontrol.ads.CachedAdLoader;
import com.raltanor.light.notification.accesscontrol.ads.InterstitialAdProvider;
import com.raltanor.light.notification.accesscontrol.analysis.ServiceRegistry;
import com.raltanor.light.notification.accesscontrol.analysis.TimeConstants;
import com.raltanor.light.notification.flashlight.CallManager;
import com.raltanor.light.notification.flashlight.ExitEvent;
import com.raltanor.light.notification.flashlight.FlashlightController;
import com.raltanor.light.notification.flashlight.InstalledPackages;
import com.raltanor.light.notification.flashlight.LightViewCallback;
import com.raltanor.light.notification.flashlight.ModeChangeEvent;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.flashlight.SelfAdClickTracker;
import com.raltanor.light.notification.flashlight.SmsMonitor;
import com.raltanor.light.notification.flashlight.SpeedChangeEvent;
import com.raltanor.light.notification.flashlight.ToggleEvent;
import com.raltanor.light.notification.thread.TaskScheduler;
import com.raltanor.light.notification.util.AnalyticsHelper;
import com.raltanor.light.notification.util.DateTimeUtils;
import com.raltanor.light.notification.util.DisplayUtils;
import com.raltanor.light.notification.util.Logger;
import com.raltanor.light.notification.util.ResourceHelper;
import com.raltanor.light.notification.util.ToastHelper;
import com.raltanor.light.notification.view.ColorCallback;
import com.raltanor.light.notification.view.FrontLightView;
import com.raltanor.light.notification.view.RulerWheel;
import com.raltanor.light.notification.view.RulerWheelListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener,
		LightViewCallback {

	FrontLightView frontLightView;

	/**
	 * Static, so other classes can ask whether a main screen exists: set true at the end of
	 * onCreate and false in onDestroy.
	 */
	public static boolean running = false;

	AdLoader bannerAd;

	private RulerWheel rulerWheel;
	
	private LinearLayout enableLayout;
	
	/**
	 * Comes from ServiceRegistry in onCreate; onBackPressed and the light, screen and exit paths
	 * use it only after it has been checked with available().
	 */
	private InterstitialAdProvider interstitialAd;
	
	/**
	 * 指南针相关start
	 */
	private SensorManager sensorManager;
	/**
	 * Stays null when the device reports no orientation sensor; onResume and onPause then skip
	 * sensor registration and the compass loop.
	 */
	private Sensor compassSensor;
	ImageView compassImage;
	/**
	 * Angle in degrees that the compass image is drawn at; each rotateTask tick eases it toward
	 * targetAngle.
	 */
	float currentAngle;
	/**
	 * Latest sensor heading, negated and wrapped into [0, 360) by sensorListener; rotateTask
	 * unwraps it only for the duration of one step.
	 */
	float targetAngle;
	AccelerateInterpolator interpolator;
	/**
	 * Gate for rotateTask: while true, the loop returns without reposting, so the 30 ms chain ends
	 * on its next tick.
	 */
	boolean paused;
	/**
	 * False until the first tick after onResume. It becomes true once the call_flash_show intro
	 * spin has been started, and after that ticks ease the angle instead of snapping it.
	 */
	boolean spinning;
	
	/**
	 * 指南针相关end
	 */
	
	private ArrayList rulerValues = new ArrayList() {
        {
            add(ResourceHelper.getString(R.string.text_sos));
            add(ResourceHelper.getString(R.string.zero));
            add(ResourceHelper.getString(R.string.one));
            add(ResourceHelper.getString(R.string.two));
            add(ResourceHelper.getString(R.string.three));
        }
    };
    
	private long lastTime = 0l;
	/**
	 * Static and shared by the screen-light, call-flash and lucky buttons, so an accepted tap on
	 * any of them blocks taps on all three for one second, across activity instances too.
	 */
	private static long lastClickTime = 0l;
	private final float defaultScale = 1.0f;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Makes this activity the controller's UI callback, so the controller can call
		// lightOnScreen, renderLightButton and getCurrentSpeed on it.
		FlashlightController.getInstance().setUICallback(this);

		frontLightView = findViewById(FrontLightView.class,
				R.id.front_light_container);
		
		rulerWheel = (RulerWheel) findViewById(R.id.layout_ruler);
        // setSelectedValue below must match one of these strings exactly, so the wheel starts at
        // the zero label.
        rulerWheel.setData(rulerValues);
        rulerWheel.setSelectedValue(ResourceHelper.getString(R.string.zero));
        rulerWheel.setDataModel(1);
        rulerWheel.setScrollingListener(new RulerWheelListener<Integer>() {
            @Override
            public void onChanged(RulerWheel wheel, Integer oldValue, Integer newValue) {
                Logger.d("ruler", "old: " + oldValue + ", new: " + newValue);
                Integer newV = newValue;
                if (newValue > 0) {
                    // Only positive positions are scaled: a new value of 2 posts speed 6, while 0
                    // or a negative value is posted unchanged.
                    newV = newValue * 3;
                }
                EventBus.getDefault().post(new SpeedChangeEvent(newV));
            }

            @Override
            public void onScrollingStarted(RulerWheel wheel) {
            }

            @Override
            public void onScrollingFinished(RulerWheel wheel) {
            }
        });
        
        // Keeps the tower image at a 94:180 height-to-width ratio of the screen width; a 1080 px
        // wide screen gives 1080 * 94 / 180 = 564 px.
        int height = (int) (DisplayUtils.getScreenWidth() * 94.0 / 180.0);
        ViewGroup.LayoutParams params = getView(R.id.iv_tower).getLayoutParams();
        params.height = height;
		getView(R.id.iv_tower).setLayoutParams(params);

		enableLayout = (LinearLayout) findViewById(R.id.layout_enable);

		// The intro shows on the very first launch, and the done flag is written right after, so
		// it never shows there again.
		if(!Prefs.getBoolean("call_flash_finish_intro", false)) {
			showCallFlashIntro();
			Prefs.setBoolean("call_flash_finish_intro", true);
		} else if (!Prefs.getBoolean("callflash_open_before", false)
				&& !Prefs.getBoolean("call_flash_on", false)){
			// Seeds the repeat timestamp with the install time, so the first repeat intro can come
			// no sooner than seven days after install.
			if(!Prefs.contains("repeat_act_callflash_intro")) {
				Prefs.setLong("repeat_act_callflash_intro", Prefs.getLong("first_install_time", 0));
			}
			long lastIntroTime = Prefs.getLong("repeat_act_callflash_intro", 0);
			// 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms; the repeat intro shows at most once per
			// such span, and only while call flash has never been opened and is not on.
			long day7 = 7*24*60*60*1000L;
			if (System.currentTimeMillis() - lastIntroTime > day7) {
				AnalyticsHelper.logEvent("电话闪屏--展示重复引导");
				showCallFlashIntro();
				Prefs.setLong("repeat_act_callflash_intro", System.currentTimeMillis());
			}
		}
		
		loadBannerAd();

        findViewById(R.id.layout_lucky).setOnClickListener(this);
        findViewById(R.id.layout_setting).setOnClickListener(this);
		findViewById(R.id.iv_light_switch).setOnClickListener(this);
		findViewById(R.id.layout_screen_light).setOnClickListener(this);
		findViewById(R.id.layout_call_flash).setOnClickListener(this);
		findViewById(R.id.layout_lucky).setOnClickListener(this);
		findViewById(R.id.iv_compass).setOnClickListener(this);
		findViewById(R.id.smartlock_guide).setOnClickListener(this);

		// Guarded so that a second registration of the same subscriber never happens; onDestroy
		// undoes it with the matching isRegistered check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		// Posts the same event that the light switch button posts, once for each creation of the
		// screen.
		EventBus.getDefault().post(new ToggleEvent());
		running = true;

		// Entries today, which BatteryOptimizer.isOptimal reads; the count starts again each day.
		if (Prefs.getInt("enter_main_activity_day", -1) != DateTimeUtils.getTodayDayInYear()) {
			Prefs.setInt("enter_main_activity_day", DateTimeUtils.getTodayDayInYear());
			Prefs.setInt("enter_main_activity_count_today", 0);
		}
		Prefs.incrementAndGet("enter_main_activity_count_today");

		//指南针相关
		currentAngle = 0;
		targetAngle = 0;
		interpolator = new AccelerateInterpolator();
		paused = true;

		compassImage = (ImageView) findViewById(R.id.iv_compass);
		try {
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			// Taking index 0 throws when the list is empty; the catch then shows the toast and
			// leaves compassSensor null, which turns the compass off for this instance.
			compassSensor = sensorManager.getSensorList( Sensor.TYPE_ORIENTATION).get(0);
		} catch(Exception e) {
			ToastHelper.showToast("This phone does not support Compass", Toast.LENGTH_LONG);
		}
		interstitialAd = (InterstitialAdProvider) ServiceRegistry.getService(AdmobAdCache.class);
		// Starts a preload early, so an interstitial may be ready by the first press that
		// qualifies for one.
		if (!interstitialAd.available()) {
			interstitialAd.preloadInterstitialAd();
		}
		CallManager.getInstance().registerCallReceiver();
		SmsMonitor.getInstance().registerMessageReceiver();
		
		//延迟初始化各单例
		TaskScheduler.schedule(10000L, new Runnable() {
			@Override
			public void run() {
				AccessManager.getInstance();
				InstalledPackages.getInstance().getInstalledAppMap();
                Preloader.getInstance();
			}
		});
		SelfAdClickTracker.getInstance();
	}
	
	/**
	 * Called from both onCreate and onResume: the loader is built once, but the config checks and
	 * refreshAD calls below run again on every resume.
	 */
	private void loadBannerAd() {
		if(bannerAd == null) {
			bannerAd= new CachedAdLoader(new MainBannerAd(this, getWindow().getDecorView(), "YOUR_FB_PLACEMENT_ID", "", 0, "", true));
			bannerAd.setCacheFbAd(true);
			bannerAd.setRefreshWhenClicked(false);
		}
		//判断banner广告渲染开关
		if ((Boolean) AccessManager.getServerConfig("main_banner_only_new_user", false)) {
			long firstInstallTime = Prefs.getLong("first_install_time", 0);
			long lastingTime = System.currentTimeMillis() - firstInstallTime;
			long hour = TimeConstants.millisPerHour;
			if (lastingTime < hour && !Prefs.getBoolean("first_show_interstitial", false)) {
				bannerAd.refreshAD(true);
			}
		} else if ((Boolean) AccessManager.getServerConfig("main_banner_only_old_user", false)) {
			long firstInstallTime = Prefs.getLong("first_install_time", 0);
			long lastingTime = System.currentTimeMillis() - firstInstallTime;
			long hour = TimeConstants.millisPerHour;
			if (lastingTime > hour) {
				bannerAd.refreshAD(true);
			}
		} else if (!(Boolean)AccessManager.getServerConfig("main_banner_close", true)) {
			bannerAd.refreshAD(true);
		}
	}

	@Override
	public void lightOnScreen(final float brightness) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		//打开屏幕
		if (brightness == 1d) {
			frontLightView.setVisibility(View.VISIBLE);
			compassImage.setVisibility(View.INVISIBLE);
			findViewById(R.id.front_light_container_layout).setVisibility(View.VISIBLE);
			// The slide guide shows once per install: the flag is saved as soon as it appears, and
			// the guide is then hidden by a tap on the light view or after 5 s, whichever comes
			// first.
			final boolean guideShown = Prefs.getBoolean("screen_light_guide_status", false);
            if (!guideShown) {
                findViewById(R.id.screen_light_slide_guide).setVisibility(View.VISIBLE);
                findViewById(R.id.scrren_light_slide_guide_text).setVisibility(View.VISIBLE);
                Prefs.setBoolean("screen_light_guide_status", true);
                frontLightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!guideShown){
                            findViewById(R.id.screen_light_slide_guide).setVisibility(View.INVISIBLE);
                            findViewById(R.id.scrren_light_slide_guide_text).setVisibility(View.INVISIBLE);
                            frontLightView.setOnClickListener(null);
                        }
                    }
                });
                // Tick interval equals the total, so only onFinish does work; the hiding itself is
                // posted through TaskScheduler.runOnUiThread.
                new CountDownTimer(5000, 5000) {
                    @Override
                    public void onFinish() {
                    	if (!guideShown) {
                            TaskScheduler.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
								    findViewById(R.id.screen_light_slide_guide).setVisibility(View.INVISIBLE);
                                    findViewById(R.id.scrren_light_slide_guide_text).setVisibility(View.INVISIBLE);
                                }
                            });
                            frontLightView.setOnClickListener(null);
                        }
                    }
					@Override
					public void onTick(long millisUntilFinished) {
					}
                }.start();
            }
			// While in white-screen mode, each color the light view reports also paints the main
			// content background, so the whole screen matches it.
			frontLightView.setListener(new ColorCallback() {

                @Override
                public void colorCallback(int color) {
                    getView(R.id.layout_main_content).setBackgroundColor(color);
                }
            });

			// Restores the light view and then forces a white background until the view reports
			// its first color.
			frontLightView.restore();
			getView(R.id.layout_main_content).setBackgroundColor(Color.WHITE);
			hideView(R.id.layout_title_with_tower);
			hideView(R.id.layout_scale_view);
			hideView(R.id.layout_light_switch);
			getView(ImageView.class, R.id.iv_screen_light).setImageResource(R.drawable.ic_screen_black);
			getView(TextView.class, R.id.tv_screen_light).setText(ResourceHelper.getString(R.string.torch));
			getView(ImageView.class, R.id.iv_call_flash).setImageResource(R.drawable.ic_call_show_black);
			getView(ImageView.class, R.id.iv_lucky).setImageResource(R.drawable.ic_lucky_black);
			getView(R.id.layout_ad_view).setVisibility(View.GONE);
		} else {
			compassImage.setVisibility(View.VISIBLE);
			findViewById(R.id.front_light_container_layout).setVisibility(View.INVISIBLE);
			frontLightView.setVisibility(View.INVISIBLE);
			// Detaches the color listener so the dark background set next is not overwritten by
			// later colors from the hidden view.
			frontLightView.setListener(null);
			getView(R.id.layout_main_content).setBackgroundColor(ResourceHelper.getColor(R.color.color_FF1D1F22));
			showView(R.id.layout_title_with_tower);
			showView(R.id.layout_scale_view);
			showView(R.id.layout_light_switch);
			getView(ImageView.class, R.id.iv_screen_light).setImageResource(R.drawable.ic_screen_white);
			getView(TextView.class, R.id.tv_screen_light).setText(ResourceHelper.getString(R.string.screen));
			getView(ImageView.class, R.id.iv_call_flash).setImageResource(R.drawable.ic_call_show_white);
			getView(ImageView.class, R.id.iv_lucky).setImageResource(R.drawable.ic_lucky_white);
			getView(R.id.layout_ad_view).setVisibility(View.VISIBLE);
		}
		params.screenBrightness = brightness;
		getWindow().setAttributes(params);
	}

	@Override
	public void renderSOSStatus(int status) {

	}

	@Override
	public void renderLightButton(int status) {
		// Only status 1 counts as on; any other value shows the off images for both the switch and
		// the tower.
		if (status == 1) {
			findViewById(ImageView.class, R.id.iv_light_switch).setImageResource(R.drawable.ic_light_button_on);
			findViewById(ImageView.class, R.id.iv_tower).setImageResource(R.drawable.ic_tower_light_on);
		} else {
			findViewById(ImageView.class, R.id.iv_light_switch).setImageResource(R.drawable.ic_light_button_off);
			findViewById(ImageView.class, R.id.iv_tower).setImageResource(R.drawable.ic_tower_light_off);
		}
	}
	
	@Override
	public int getCurrentSpeed() {
		int speed = 0;
		// Returns 0 before the wheel has been found in onCreate, and 0 is left unscaled.
		if (rulerWheel != null) {
			speed = rulerWheel.getSpeed();
		}
		// Same units as SpeedChangeEvent: positive wheel values are tripled.
		return speed > 0 ? speed * 3 : speed;
	}

	@Override
	public void onBackPressed() {
		// The exit interstitial is requested before finish(), so an ad that shows comes up as the
		// activity closes.
		showExitInterstitial();
		finish();
	}
	
	public void showExitInterstitial() {
		// The first branch shows a single one-off interstitial at exit while
		// first_show_interstitial is unset; any interstitial shown elsewhere also sets that flag
		// and ends this branch.
		if (((Boolean)AccessManager.getServerConfig("first_exit_interstitial_status", true))
				&& !Prefs.getBoolean("first_show_interstitial", false)
				&& interstitialAd.available()) {
			interstitialAd.showAd();
			Prefs.setBoolean("first_show_interstitial", true);
		} else if (((Boolean)AccessManager.getServerConfig("exit_interstitial_status", true))) {
			// Counted only when the first branch is not taken. With the default interval of 5,
			// exits 5, 10, 15 and so on qualify, and an ad then shows if one is available.
			int exitCount = Prefs.incrementAndGet("exit_app_counter");
			int interval = (int)AccessManager.getServerConfig("app_interstitial_interval", 5);
			if (exitCount % interval == 0 && interstitialAd.available()) {
				interstitialAd.showAd();
				Prefs.setBoolean("first_show_interstitial", true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Posted after super.onDestroy() and before unregistering, so other subscribers still
		// receive ExitEvent while this one is still registered.
		if ((Boolean)AccessManager.getServerConfig("app_exit_status", true)) {
			EventBus.getDefault().post(new ExitEvent());
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		running = false;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_setting:
			startActivity(new Intent(this, SettingActivity.class));
			break;

		case R.id.iv_compass:
			startActivity(new Intent(this, CompassActivity.class));
			AnalyticsHelper.logEvent("交互-> 点击指南针");
			break;

		case R.id.iv_light_switch:
			// Read before this press is counted. With the defaults of 5 and 2, the guide check
			// passes when the stored value is 2, 7, 12 and so on, which is the 3rd, 8th and 13th
			// press.
			int mLightADCounter = Prefs.getInt("light_ad_counter", 0);
			// Repeat guides are allowed by server config even after smart lock has been opened,
			// but lockscreen_closed_by_user below blocks the guide in every case once set.
			if (!Prefs.getBoolean("smart_lock_has_opened_before", false)
					|| (Boolean) AccessManager.getServerConfig("smart_lock_repeat_guide", false)) {
				int guideInterval = (int) AccessManager.getServerConfig("check_smart_lock_guide_interval", 5);
				int guideShowCount = (int) AccessManager.getServerConfig("tigger_smart_lock_guide_count", 2);
				//显示锁屏提示
				if ((Boolean) AccessManager.getServerConfig("check_smart_lock_guide_status", true)
						&& mLightADCounter % guideInterval == guideShowCount
						&& !Prefs.getBoolean("lockscreen_closed_by_user", false)) {

					final View guide = findViewById(R.id.smartlock_guide);
					Animation toASAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_down);
					toASAnimation.setDuration(800);
					guide.startAnimation(toASAnimation);
					guide.setVisibility(View.VISIBLE);

				}
			}

			EventBus.getDefault().post(new ToggleEvent());
			
			//Interstitial Ad
			int counter = Prefs.incrementAndGet("light_ad_counter");
			
			if (((Boolean)AccessManager.getServerConfig("light_interstitial_status", true)) 
					&& counter % (int)((AccessManager.getServerConfig("app_interstitial_interval", 5))) == 0 
					&& interstitialAd.available()) {
				interstitialAd.showAd();
				Prefs.setBoolean("first_show_interstitial", true);
			}
			
			showluckyAnimation();
			break;
			
		case R.id.smartlock_guide:
			// Tapping the guide hides it and sets both flags, so the lock-screen guide never shows
			// again after this tap.
			final View guideView = findViewById(R.id.smartlock_guide);
			Animation otASAnimation = AnimationUtils.loadAnimation(this, R.anim.fly_out_left);
			guideView.startAnimation(otASAnimation);
			guideView.setVisibility(View.GONE);
			ToastHelper.showToast(R.string.setSmartLockSuc, Toast.LENGTH_SHORT);
			Prefs.setBoolean("lockscreen_closed_by_user", true);
			Prefs.setBoolean("smart_lock_has_opened_before", true);
			Map<String,String> eventMap = new HashMap<String, String>();
			eventMap.put("行为->", "首页主动开启");
			AnalyticsHelper.logEventForce("开启锁屏", eventMap);
			break;

		case R.id.layout_screen_light:
			//做防重复点击处理
			long now = System.currentTimeMillis();
			// Debounce: taps within 1000 ms of the last accepted tap on any of the shared buttons
			// skip the ad, the analytics event and the mode change, but the lucky animation below
			// still runs.
			if (now - lastClickTime > 1000L) {
				lastClickTime = now;
				AnalyticsHelper.logEvent("第一按钮");
				// Short-circuit order matters: screen_ad_counter is only incremented while
				// screen_interstitial_status is true.
				if (((Boolean)AccessManager.getServerConfig("screen_interstitial_status", true)) 
						&& Prefs.incrementAndGet("screen_ad_counter") % (int)((AccessManager.getServerConfig("app_interstitial_interval", 5))) == 0 
						&& interstitialAd.available()) {
					interstitialAd.showAd();
					Prefs.setBoolean("first_show_interstitial", true);
				}

				EventBus.getDefault().post(new ModeChangeEvent());

			}
			showluckyAnimation();
			break;
		case R.id.layout_call_flash:
			long timeStamp = System.currentTimeMillis();
			if (timeStamp - lastClickTime > 1000L) {
			    lastClickTime = timeStamp;
				AnalyticsHelper.logEvent("第二按钮");
				startActivity(new Intent(this, CallFlashShowActivity.class));
			}
			showluckyAnimation();
			break;
		case R.id.layout_lucky:
			long time = System.currentTimeMillis();
			if (time - lastClickTime > 1000L) {
				lastClickTime = time;
				startActivity(new Intent(this, iAmLuckyActivity.class));
			}
			
			
			break;
		}

	}
	
	public void showluckyAnimation() {
		// Swings the lucky icon from 15° to -5° around a pivot at 80% of its width and at its
		// bottom edge.
		RotateAnimation rotateAnimation = new RotateAnimation(
				15, -5, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 1.f);
		rotateAnimation.setDuration(200);
		rotateAnimation.setRepeatMode(Animation.REVERSE);
		rotateAnimation.setFillAfter(true);
		// Six repeats with REVERSE give 7 passes of 200 ms, 1400 ms in all. The 7th pass runs
		// forward, so the icon ends and stays at -5° because of setFillAfter.
		rotateAnimation.setRepeatCount(6);
		findViewById(R.id.iv_lucky).startAnimation(rotateAnimation);
	}
	
	/**
	 * Shows the intro overlay and hides the compass. Each of the four handlers set here closes the
	 * overlay and brings the compass back.
	 */
	private void showCallFlashIntro() {
		findViewById(R.id.iv_compass).setVisibility(View.INVISIBLE);
		findViewById(R.id.iv_intro_circle).setVisibility(View.VISIBLE);
		findViewById(R.id.rl_intro).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_intro_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm button turns call_flash_on off, while the enable layout below turns
				// it on; both then open the call-flash screen.
				AnalyticsHelper.logEvent("电话闪屏-从新手引导进入");
				Prefs.setBoolean("call_flash_on", false);
				long lastIntroTime = Prefs.getLong("repeat_act_callflash_intro", 0);
				long installTime = Prefs.getLong("first_install_time", 0);
				// A nonzero stored time that differs from the install time means the seed was
				// replaced when a repeat intro was shown, so the repeat-entry event is logged only
				// for intros opened from a repeat.
				if (lastIntroTime != 0) {
					if (lastIntroTime != installTime) {
						AnalyticsHelper.logEvent("电话闪屏--进入重复引导");
					}
				}
				startActivity(new Intent(MainActivity.this, CallFlashShowActivity.class));
				findViewById(R.id.iv_intro_circle).setVisibility(View.GONE);
				findViewById(R.id.rl_intro).setVisibility(View.GONE);
				findViewById(R.id.iv_compass).setVisibility(View.VISIBLE);
			}
		});

		enableLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsHelper.logEvent("电话闪屏-从新手引导进入");
				Prefs.setBoolean("call_flash_on", true);
				long lastIntroTime = Prefs.getLong("repeat_act_callflash_intro", 0);
				long installTime = Prefs.getLong("first_install_time", 0);
				if (lastIntroTime != 0) {
					if (lastIntroTime != installTime) {
						AnalyticsHelper.logEvent("电话闪屏--进入重复引导");
					}
				}
				startActivity(new Intent(MainActivity.this, CallFlashShowActivity.class));
				findViewById(R.id.iv_intro_circle).setVisibility(View.GONE);
				findViewById(R.id.rl_intro).setVisibility(View.GONE);
				findViewById(R.id.iv_compass).setVisibility(View.VISIBLE);
			}
		});
		findViewById(R.id.rl_intro).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.iv_intro_circle).setVisibility(View.GONE);
				findViewById(R.id.rl_intro).setVisibility(View.GONE);
				findViewById(R.id.iv_compass).setVisibility(View.VISIBLE);
			}
		});
		findViewById(R.id.iv_flash_intro_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.iv_intro_circle).setVisibility(View.GONE);
				findViewById(R.id.rl_intro).setVisibility(View.GONE);
				findViewById(R.id.iv_compass).setVisibility(View.VISIBLE);
			}
		});
	}

	public void showCallShowAnimation() {
		// Pulses the ring from 0.1x to 1.8x scale over 1500 ms. Three RESTART repeats make 4
		// pulses, 6 s in all, and the ring is visible only between start and end.
		final ValueAnimator outerCircleAnim = ValueAnimator.ofFloat(0.1F, 1.8F);
		findViewById(R.id.iv_call_show_circle).setVisibility(View.INVISIBLE);
		findViewById(R.id.iv_call_show_circle).setScaleX(0.1F);
		findViewById(R.id.iv_call_show_circle).setScaleY(0.1F);
		outerCircleAnim.setDuration(1500);
		outerCircleAnim.setRepeatCount(3);
		outerCircleAnim.setRepeatMode(ValueAnimator.RESTART);

		outerCircleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float v = (float) animation.getAnimatedValue();
				findViewById(R.id.iv_call_show_circle).setScaleY(v);
				findViewById(R.id.iv_call_show_circle).setScaleX(v);
				// Alpha stays at 0.3 until 70% of each pulse and then fades to 0; at fraction 0.85
				// it is min(0.15, 0.3) = 0.15.
				float alpha = (float) Math.min(1 - animation.getAnimatedFraction(), 0.3);
				findViewById(R.id.iv_call_show_circle).setAlpha(alpha);
			}
		});

		outerCircleAnim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				findViewById(R.id.iv_call_show_circle).setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				findViewById(R.id.iv_call_show_circle).setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		outerCircleAnim.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		showluckyAnimation();
		showCallShowAnimation();
        // Waits 500 ms, then posts MainPostEvent only when the stored used_day differs from
        // today's day-of-year.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
				int used = Prefs.getInt("used_day", 0);
				int today = DateTimeUtils.getTodayDayInYear();
				if (used != today) {
					EventBus.getDefault().post(new MainPostEvent());
                }
            }
        }, 500);
		// Keeps the screen on only while the activity is resumed; onPause clears the same flag.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		loadBannerAd();
		//执行指南针的逻辑，注册传感器
		if(compassSensor != null) {
			// Registers the sensor and starts the compass loop only when onCreate found a sensor;
			// spinning is reset so each resume starts by snapping to the heading.
			sensorManager.registerListener( sensorListener, compassSensor, SensorManager.SENSOR_DELAY_GAME );
			spinning = false;
			handler.postDelayed(rotateTask, 20 );
		}
		// Cleared after the first tick has been posted; the tick runs 20 ms later, by which time
		// paused is already false.
		paused = false;
	}

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        paused = true;
		//执行指南针的逻辑，取消传感器
		if(compassSensor != null) {
			sensorManager.unregisterListener(sensorListener);
		}
	}
    
	/**
	 * 指南针相关逻辑start
	 */
	protected final Handler handler = new Handler();
	
	/**
	 * Each tick runs on the main thread. It moves currentAngle toward targetAngle along the
	 * shorter way around, draws it, and reposts itself after 30 ms until paused is set.
	 */
	protected Runnable rotateTask = new Runnable() {
		@Override
		public void run() {
			if(paused) {
				return;
			}
			if(compassImage == null)
				return;
			
			if(currentAngle != targetAngle) {
			
				float oldTarget = targetAngle;
				
				// Unwraps the target so the step never crosses more than 180°. With current 10 and
				// target 350, the gap of 340 makes the target -10, so the step is -20 rather than
				// +340.
				if(targetAngle - currentAngle > 180) {
					targetAngle = targetAngle - 360;
				} else if(targetAngle - currentAngle < -180) {
					targetAngle = targetAngle + 360;
				}
				
				float delta = (targetAngle - currentAngle);
				float sp = 1;
				// sp is always ±1 or 1, so the interpolator is read at 0.3;
				// AccelerateInterpolator's default curve returns 0.3² = 0.09, which moves the
				// angle by 9% of the gap per tick.
				if(Math.abs(delta) > 1) {
					sp = delta>0 ?1 : -1;
				}

				if(spinning) {
					// Adding 720 and then taking % 360 keeps the result in [0, 360). From the
					// example above, (10 - 20 * 0.09 + 720) % 360 = 8.2.
					currentAngle = ( currentAngle + delta * interpolator.getInterpolation( Math.abs(sp) > 1 ? 0.4f : 0.3f ) + 720 ) % 360;
				} else {
					currentAngle = targetAngle;
				}
				// Puts back the sensor's wrapped value, so the unwrapping above affects only this
				// step.
				targetAngle = oldTarget;
			}
			// Runs the intro spin once per resume when call_flash_show is set. No tick is posted
			// here; the loop continues only from the animation's onAnimationEnd, 30 ms after it
			// ends.
			if (!spinning && Prefs.getBoolean("call_flash_show", false)) {
			    spinning = true;
			    TaskScheduler.scheduleTaskOnUiThread(1000, new Runnable() {
					@Override
					public void run() {
						// Spins from 0 to the current heading, wrapped into [0, 360) with the
						// extra 1080, over 1500 ms after a 1 s delay.
						ValueAnimator rotate = ValueAnimator.ofFloat(0, (targetAngle + 360 + 720) % 360);
						rotate.setDuration(1500);
						rotate.setInterpolator(new AccelerateInterpolator());
						rotate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(ValueAnimator animation) {
								compassImage.setRotation((Float) animation.getAnimatedValue());
							}
						});
						rotate.addListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {
							}

							@Override
							public void onAnimationEnd(Animator animation) {
								handler.postDelayed(rotateTask, 30);
							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}

							@Override
							public void onAnimationRepeat(Animator animation) {
							}
						});

						rotate.start();
					}
				});

            } else {
				compassImage.setRotation(currentAngle);
				handler.postDelayed(rotateTask, 30);
			}
		}
	};

	private SensorEventListener sensorListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {
			// DATA_X is the first orientation value, the azimuth in degrees. Negating it turns the
			// image the opposite way: an azimuth of 90 gives (-90 + 720) % 360 = 270.
			float angle = event.values[SensorManager.DATA_X] * -1;
			targetAngle = (angle+720)%360;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};
	/**
	 * 指南针相关逻辑end
	 * */
    
    public void onEventMainThread(CloseEvent closeEvent){
        finish();
	}
    
    /**
     * Delivered on a background thread by EventBus; only the first AdVisibilityEvent sets the
     * time, and later events leave it unchanged.
     */
    public void onEventAsync(AdVisibilityEvent event) {
    	if (firstEventTime == 0) {
    		firstEventTime = System.currentTimeMillis();
    	}
    }
    
    public void onEventMainThread(ServiceStartEvent event) {
    	
    }

	/**
	 * Zero until the first AdVisibilityEvent arrives, then set once and kept for the rest of this
	 * instance.
	 */
	private long firstEventTime;

}
