package com.raltanor.light.notification.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TorchTest {

	private final CameraManager camera = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
	/** Torch changes as +time (on) or -time (off). */
	private final List<Long> torch = new CopyOnWriteArrayList<Long>();
	private final float dp = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
	private ActivityController<MainActivity> main;

	@Before
	public void setUp() throws Exception {
		shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
		camera.registerTorchCallback(new CameraManager.TorchCallback() {
			@Override
			public void onTorchModeChanged(String id, boolean on) {
				torch.add(on ? System.currentTimeMillis() : -System.currentTimeMillis());
			}
		}, null);
		// MainActivity's launch posts a ToggleEvent: the torch comes on
		main = Robolectric.buildActivity(MainActivity.class).setup();
		waitForTorch(true);
		torch.clear();
	}

	@After
	public void tearDown() {
		// Its ExitEvent turns the torch off and drops the controller
		main.pause().stop().destroy();
	}

	@Test
	public void mainSwitchTurnsTheTorchOffAndOn() throws Exception {
		main.get().findViewById(R.id.iv_light_switch).performClick();
		waitForTorch(false);
		main.get().findViewById(R.id.iv_light_switch).performClick();
		waitForTorch(true);
	}

	@Test
	public void wheelAtSosPlaysSos() throws Exception {
		drag(main.get().findViewById(R.id.layout_ruler), 60 * dp); // one 60dp tick right: SOS
		Thread.sleep(8500);
		StringBuilder morse = new StringBuilder();
		for (int i = 1; i < torch.size(); i++) {
			if (torch.get(i - 1) > 0 && torch.get(i) < 0) {
				morse.append(-torch.get(i) - torch.get(i - 1) < 400 ? '.' : '-');
			}
		}
		assertEquals("...---...", morse.substring(0, 9));
	}

	@Test
	public void wheelAtOneBlinks() throws Exception {
		drag(main.get().findViewById(R.id.layout_ruler), -60 * dp); // one tick left: "1"
		Thread.sleep(3500);
		assertTrue(torch.size() >= 3);
		assertTrue(torch.get(0) > 0 && torch.get(1) < 0 && torch.get(2) > 0);
		// speed 3: 1400 ms a half-period
		assertTrue(torch.get(2) + torch.get(1) > 1000);
	}

	@Test
	public void screenLightShowsAtFullBrightnessAndADragChangesItsColour() throws Exception {
		MainActivity activity = main.get();
		View light = activity.findViewById(R.id.front_light_container);
		activity.findViewById(R.id.layout_screen_light).performClick();
		for (long end = System.currentTimeMillis() + 3000; light.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, light.getVisibility());
		assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
		View content = activity.findViewById(R.id.layout_main_content);
		assertEquals(Color.WHITE, ((ColorDrawable) content.getBackground()).getColor());
		drag(light, light.getWidth() / 2);
		assertNotEquals(Color.WHITE, ((ColorDrawable) content.getBackground()).getColor());
	}

	private void waitForTorch(boolean on) throws Exception {
		for (long end = System.currentTimeMillis() + 3000; shadowOf(camera).getTorchMode("0") != on && System.currentTimeMillis() < end; ) {
			Thread.sleep(50);
		}
		assertEquals(on, shadowOf(camera).getTorchMode("0"));
	}

	/** A slow drag by dx pixels, no fling. */
	private static void drag(View view, float dx) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 100 + dx, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 100 + dx, 10, 0));
	}
}
