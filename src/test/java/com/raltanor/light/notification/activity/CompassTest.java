/*
 * Registers an orientation sensor with the shadow sensor manager, then starts the main and compass
 * screens so each can listen to it. One heading event is sent, and both needles must rotate
 * against that heading. Two seconds of looper time let any rotation animation finish before the
 * angles are read.
 */
package com.raltanor.light.notification.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.raltanor.light.notification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

	@Test
	public void orientationSensorTurnsTheNeedleOnMainAndCompassScreens() {
		ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		sensors.addSensor(orientation);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
		// heading 90: the needle turns against it, to 270 (= -90)
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {90, 0, 0}).build());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The main needle may rest at -90 rather than 270. Adding 360 and taking modulo 360 maps
		// both to 270: (-90+360)%360 = 270 and (270+360)%360 = 270. The 0.5 degree delta absorbs
		// rounding.
		assertEquals(270f, (main.findViewById(R.id.iv_compass).getRotation() + 360) % 360, 0.5f);
		// The compass pointer is compared without normalising, so it must hold 270 itself, not
		// -90.
		assertEquals(270f, compass.findViewById(R.id.compass_pointer).getRotation(), 0.5f);
	}
}
