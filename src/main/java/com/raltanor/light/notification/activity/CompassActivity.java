/*
 * Shows a compass whose pointer eases toward the heading reported by the orientation sensor. The
 * sensor listener only stores targetDirection; directionTask, rerun every 20 ms on the main
 * handler, moves direction part of the way there and rotates the pointer through updateDirection.
 * onResume registers the listener and starts the loop, and onPause unregisters it and sets paused,
 * which stops the loop from posting itself again. A guide overlay hides after 3.6 seconds or on
 * tap, a banner loads on create, and leaving by back may show an interstitial when the server flag
 * allows it.
 */
package com.raltanor.light.notification.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.accesscontrol.AccessManager;
import com.raltanor.light.notification.accesscontrol.ads.AdmobAdCache;
import com.raltanor.light.notification.accesscontrol.ads.CachedAdLoader;
import com.raltanor.light.notification.accesscontrol.ads.InterstitialAdProvider;
import com.raltanor.light.notification.accesscontrol.analysis.ServiceRegistry;
import com.raltanor.light.notification.ad.AdLoader;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.util.ToastHelper;

public class CompassActivity extends Activity {

    /**
     * Shapes the fraction of the remaining angle covered on each easing step.
     */
    AccelerateInterpolator interpolator;

    View guideView;
    ImageView guideAnimation;
    AdLoader adLoader;
    /**
     * Heading currently drawn, in degrees, kept in the range 0 to 360.
     */
    float direction;

    ImageView compassPointer;
    /**
     * Latest sensor heading already converted to pointer rotation; written only by the sensor
     * listener.
     */
    float targetDirection;

    private SensorManager sensorManager;
    private Sensor compassSensor;

    private InterstitialAdProvider interstitialAd;

    /**
     * Starts true in onCreate and is cleared in onResume; directionTask stops rescheduling itself
     * while it is set.
     */
    boolean paused;
    /**
     * Largest step, in degrees, that delta is clamped to before easing.
     */
    private final float rotationScale = 1.0F;
    protected final Handler handler = new Handler();
    private long lastUpdateTime = 0L;
    private SensorEventListener sensorListener = new SensorEventListener() {
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public final void onSensorChanged(SensorEvent event) {
            // The azimuth is negated so the pointer turns against the device, and 720 keeps the
            // value positive before the modulo. For example, an azimuth of 90 gives (720 - 90) %
            // 360 = 270.
            targetDirection = (720.0F + -1.0F * event.values[0]) % 360.0F;
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has begun finishing the activity, and shows an ad only if
        // one is loaded.
        if ((boolean) AccessManager.getServerConfig("compass_interstitial_status", true)) {
            if (this.interstitialAd.available()) {
                this.interstitialAd.showAd();
                Prefs.setBoolean("first_show_interstitial", true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        guideView = findViewById(R.id.view_guide);
        // The guide starts visible and hides on tap or when guideHandler fires.
        guideView.setVisibility(View.VISIBLE);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                view.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Any message to guideHandler hides the guide, so this hides it after 3600 ms.
        guideHandler.sendMessageDelayed(new Message(), 3600);
        guideAnimation = (ImageView) findViewById(R.id.guide_animation);
        direction = 0.0F;
        targetDirection = 0.0F;
        interpolator = new AccelerateInterpolator();
        // Keeps the loop idle until onResume starts it.
        paused = true;
        compassPointer = (ImageView) findViewById(R.id.compass_pointer);
        try {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // Throws when the sensor list is empty, leaving compassSensor null; the toast is
            // shown, and onResume and onPause then skip the sensor and the loop.
            compassSensor = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION).get(0);
        } catch (Exception e) {
            ToastHelper.showToast("This phone does not support Compass", Toast.LENGTH_LONG);
        }
        // The loader is created once per instance, while refreshAD runs on every onCreate.
        if (adLoader == null) {
            adLoader = new CachedAdLoader(new CompassBannerAd(this, getWindow().getDecorView(), "YOUR_FB_PLACEMENT_ID_COMPASS", "", 0, "", true));
            adLoader.setCacheFbAd(true);
            adLoader.setRefreshWhenClicked(false);
        }
        adLoader.refreshAD(true);
        this.interstitialAd = ((InterstitialAdProvider) ServiceRegistry.getService(AdmobAdCache.class));

        if (!interstitialAd.available()) {
            interstitialAd.preloadInterstitialAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (compassSensor != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (compassSensor != null) {
            sensorManager.registerListener(sensorListener, compassSensor, SensorManager.SENSOR_DELAY_GAME);
            // Starts the easing loop 20 ms later, after paused is cleared below.
            handler.postDelayed(directionTask, 20);
        }
        paused = false;
    }

    /**
     * Starts the guide's frame animation on every focus change, gained or lost; the drawable must
     * be an AnimationDrawable or the cast throws.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ((AnimationDrawable) guideAnimation.getDrawable()).start();
    }

    /**
     * Stores the new heading and applies it as the pointer's rotation.
     */
    public void updateDirection(float newDirection) {
        direction = newDirection;
        compassPointer.setRotation(newDirection);
    }

    protected Handler guideHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            guideView.setVisibility(View.GONE);
        }
    };

    // Eases the pointer toward the sensor heading, turning the short way round the circle
    protected Runnable directionTask = new Runnable() {
        public final void run() {
            // Once paused is set or the pointer is missing, the task does not post itself again,
            // which ends the loop.
            if (compassPointer != null && !paused) {
                if (direction != targetDirection) {
                    float target = targetDirection;
                    // Picks the short way round: with direction 350 and target 10, the gap is
                    // -340, so the target becomes 370 and the pointer turns +20 instead of -340.
                    if (target - direction > 180.0F) {
                        target -= 360.0F;
                    } else if (target - direction < -180.0F) {
                        target += 360.0F;
                    }
                    float delta = target - direction;
                    if (Math.abs(delta) > rotationScale) {
                        if (delta > 0) {
                            delta = rotationScale;
                        } else {
                            delta = -rotationScale;
                        }
                    }
                    // Moves an interpolated fraction of the remaining gap, then adds 720 and takes
                    // the modulo to bring the result back into 0 to 360.
                    direction = (720.0F + (interpolator.getInterpolation(Math.abs(delta) > rotationScale ? 0.4F : 0.3F) * (target - direction) + direction)) % 360.0F;
                    updateDirection(direction);
                }
                // Schedules the next tick 20 ms later, giving roughly 50 updates a second.
                handler.postDelayed(directionTask, 20);
            }
        }
    };
}
