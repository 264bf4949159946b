/*
 * Checks the call-flash style picker and the app's reaction to phone-state broadcasts. A picked
 * style must be stored, reach the LED view's manager and make the preview redraw. A ringing call
 * must add one overlay window and start a strobe only while both call preferences are on, and idle
 * must remove both. Each test's state change sets the shadow call state, broadcasts it and drains
 * the main looper. Torch changes happen off the looper and are polled with await.
 */
package com.raltanor.light.notification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.flashlight.FlashlightController;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.flashlight.TestPrefs;
import com.raltanor.light.notification.view.flashled.FlashLedManager;
import com.raltanor.light.notification.view.flashled.FlashLedView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CallFlashTest {

	@Before
	public void freshPrefs() throws Exception {
		// Points Prefs at this test's preferences file before any activity reads it, so values
		// from another test cannot leak in.
		TestPrefs.reset();
	}

	@Test
	public void choosingAStyleStoresItAndRestartsThePreview() throws Exception {
		CallFlashShowActivity activity = Robolectric.buildActivity(CallFlashShowActivity.class).setup().get();
		FlashLedView led = activity.findViewById(R.id.flash_led_view);
		// The neon option is expected to store style 3 and pass the same number to the view's
		// manager.
		activity.findViewById(R.id.ll_neon).performClick();
		assertEquals(3, Prefs.getInt("call_flash_type", 0));
		// The manager field is private, so it is read by reflection to confirm the view itself
		// received the new type.
		Field manager = FlashLedView.class.getDeclaredField("manager");
		manager.setAccessible(true);
		assertEquals(3, ((FlashLedManager) manager.get(led)).flashType);
		// Clearing the flag first means the check after 300 ms of looper time passes only if the
		// preview redrew on its own afterwards.
		shadowOf(led).clearWasInvalidated();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(shadowOf(led).wasInvalidated());
	}

	@Test
	public void ringingShowsOverlayAndStrobeOnlyWhenOnAndIdleEndsThem() throws Exception {
		// Only create() runs, so MainActivity has done its creation work before any phone-state
		// broadcast is sent.
		Robolectric.buildActivity(MainActivity.class).create();
		callState(TelephonyManager.CALL_STATE_RINGING);
		// With both call preferences at their defaults, ringing must add no window.
		assertEquals(0, windows().size());
		callState(TelephonyManager.CALL_STATE_IDLE);

		Prefs.setBoolean("call_flash_on", true);
		Prefs.setBoolean("call_led_on", true);
		callState(TelephonyManager.CALL_STATE_RINGING);
		assertEquals(1, windows().size());
		assertEquals("5551234", ((TextView) windows().get(0).findViewById(R.id.tv_call_number)).getText().toString());
		FlashlightController torch = FlashlightController.getInstance();
		// The strobe settings change off the main looper, so the controller's speed and mode are
		// polled instead of read once.
		await(() -> torch.speed == 9 && torch.lightMode == 1);
		callState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(0, windows().size());
		await(() -> torch.lightMode == 0);
	}

	/**
	 * Polls every 50 ms for up to 5 s. As soon as the deadline passes with the condition still
	 * false, it fails through assertTrue.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(50)) {
			assertTrue(System.currentTimeMillis() < end);
		}
	}

	/**
	 * Lists the views added through the shadow window manager, which is where the ringing overlay
	 * is expected to appear.
	 */
	private static List<View> windows() {
		return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class))).getViews();
	}

	private static void callState(int state) {
		Application app = RuntimeEnvironment.getApplication();
		// The number given here is the text the overlay's number field must show.
		shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state, "5551234");
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		// idle() runs the receiver and anything it posts, so the window count has settled when the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
