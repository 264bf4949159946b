/*
 * Checks the main screen's torch controls against a shadow camera with one camera, id "0",
 * recording each torch change as a signed timestamp. Setup waits for the torch that launching the
 * main screen turns on, then clears the record. Each test therefore starts with the torch on and
 * an empty history, and teardown destroys the activity. The tests drive the switch, drag and fling
 * the ruler wheel with synthetic touch events, and read torch state and timing in real time,
 * because the flashing runs off the main looper.
 */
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
import com.raltanor.light.notification.view.RulerWheel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TorchTest {

	private final CameraManager camera = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
	/** Torch changes as +time (on) or -time (off). */
	private final List<Long> torch = new CopyOnWriteArrayList<Long>();
	/**
	 * Pixel offsets are built from dp, so -60 * dp moves the wheel one tick at any screen density.
	 */
	private final float dp = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
	private ActivityController<MainActivity> main;

	@Before
	public void setUp() throws Exception {
		// The camera is added before the callback and the activity, so both see id "0".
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
		// Clearing after the torch is on drops the launch's changes, so each test's history starts
		// with its own first change.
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
	public void quickDragFromBlinkingToSosPlaysSosAtOnceAndBackToZeroSwitchesOff() throws Exception {
		View ruler = main.get().findViewById(R.id.layout_ruler);
		// -180 dp is three ticks of -60 dp each, selecting "3".
		drag(ruler, -180 * dp, 1); // three ticks left: "3", blinking
		Thread.sleep(1500);
		drag(ruler, 240 * dp, 4); // across every tick to SOS, 60 ms apart
		// Marks when the last drag step reached SOS. Only flashes that begin after this moment are
		// decoded.
		long sos = System.currentTimeMillis();
		Thread.sleep(8500);
		StringBuilder morse = new StringBuilder();
		List<Long> onTimes = new ArrayList<Long>();
		for (int i = 1; i < torch.size(); i++) {
			// An on entry followed directly by an off entry is one flash, and its length is the
			// off time minus the on time. Under 400 ms is a dot, otherwise a dash. For example, on
			// at 1000 and off stored as -1250 gives 1250 - 1000 = 250, a dot.
			if (torch.get(i - 1) > 0 && torch.get(i) < 0 && torch.get(i - 1) > sos) {
				morse.append(-torch.get(i) - torch.get(i - 1) < 400 ? '.' : '-');
				onTimes.add(torch.get(i - 1));
			}
		}
		// The SOS pattern must appear among the decoded flashes, and its first flash must start
		// within 300 ms of reaching SOS.
		int start = morse.indexOf("...---...");
		assertTrue(morse.toString(), start >= 0);
		assertTrue(onTimes.get(start) - sos < 300);

		drag(ruler, -60 * dp, 1); // back to "0": steady
		Thread.sleep(500);
		main.get().findViewById(R.id.iv_light_switch).performClick();
		waitForTorch(false);
		// The extra 1.5 s checks that the torch stays off rather than being turned back on by a
		// running pattern.
		Thread.sleep(1500);
		assertEquals(false, shadowOf(camera).getTorchMode("0"));
	}

	@Test
	public void flingCarriesTheWheelPastTheDrag() {
		RulerWheel ruler = main.get().findViewById(R.id.layout_ruler);
		// Moves 10 ms apart in event time make a fast 60 dp swipe. After 3 s of looper time, the
		// wheel's speed must still be above 1.
		ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		ruler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 - 30 * dp, 10, 0));
		ruler.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100 - 60 * dp, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(String.valueOf(ruler.getSpeed()), ruler.getSpeed() > 1);
	}

	@Test
	public void wheelAtOneBlinks() throws Exception {
		drag(main.get().findViewById(R.id.layout_ruler), -60 * dp, 1); // one tick left: "1"
		Thread.sleep(3500);
		// In 3.5 s the history must hold at least an on, then an off, then another on.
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
		// Idles the looper every 50 ms for up to 3 s until the screen light becomes visible.
		for (long end = System.currentTimeMillis() + 3000; light.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, light.getVisibility());
		assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
		View content = activity.findViewById(R.id.layout_main_content);
		assertEquals(Color.WHITE, ((ColorDrawable) content.getBackground()).getColor());
		// Dragging half the view's width must move the background colour away from white.
		drag(light, light.getWidth() / 2, 1);
		assertNotEquals(Color.WHITE, ((ColorDrawable) content.getBackground()).getColor());
	}

	/**
	 * Polls the shadow torch mode every 50 ms for up to 3 s. The final assert reports the actual
	 * mode if the wait timed out.
	 */
	private void waitForTorch(boolean on) throws Exception {
		for (long end = System.currentTimeMillis() + 3000; shadowOf(camera).getTorchMode("0") != on && System.currentTimeMillis() < end; ) {
			Thread.sleep(50);
		}
		assertEquals(on, shadowOf(camera).getTorchMode("0"));
	}

	/** A drag by dx pixels in steps moves 60 ms apart, too slow in event time to fling. */
	private static void drag(View view, float dx, int steps) throws InterruptedException {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int i = 1; i <= steps; i++) {
			Thread.sleep(60);
			// Event times step by 1000 ms while real time steps by 60 ms, so the velocity the view
			// computes stays low. Each step moves x by dx/steps, so 240 dp in 4 steps is 60 dp a
			// step.
			view.dispatchTouchEvent(MotionEvent.obtain(0, 1000 * i, MotionEvent.ACTION_MOVE, 100 + dx * i / steps, 10, 0));
		}
		// The up event lands at the full offset, one event-second after the last move.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 1000 * (steps + 1), MotionEvent.ACTION_UP, 100 + dx, 10, 0));
	}
}
