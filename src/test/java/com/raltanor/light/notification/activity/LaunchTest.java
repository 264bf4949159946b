/*
 * Walks the splash screen through its first-run and returning-user paths. It sets the stored
 * splash count, pauses the choreographer and advances the main looper 100 ms at a time. A count of
 * 0 must show the new-user guide and reach the main screen only when the guide ends. A count of 1
 * must wait out a countdown, ignore skip until then, and start the local service. Started
 * activities are read from the splash shadow and started services from the application shadow.
 */
package com.raltanor.light.notification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.service.LightLocalService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Animation frames follow the clock instead of running out inside setup()
		ShadowChoreographer.setPaused(true);
	}

	@Test
	public void newUserSeesTheGuideThenMain() {
		Prefs.setInt("splash_count", 0);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		run(3000);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_new_guide).getVisibility());
		// At 3 s the guide is visible but nothing has been launched. The next 7 s, 10 s in all,
		// must both hide the guide and start the main screen.
		assertNull(shadowOf(splash).getNextStartedActivity());
		run(7000);
		assertEquals(View.GONE, splash.findViewById(R.id.layout_new_guide).getVisibility());
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void returningUserReachesMainAfterTheAdCountdownAndServicesStart() throws Exception {
		Prefs.setInt("splash_count", 1);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Nothing is launched by 7.5 s, and the main screen must be started before 8.5 s.
		run(7500);
		assertNull(shadowOf(splash).getNextStartedActivity());
		run(1000);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The service is started off the looper, so the shadow is polled every 100 ms for up to 5
		// s. If none arrives, the loop ends with null and the next line fails.
		Intent service = null;
		for (long end = System.currentTimeMillis() + 5000; service == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
			service = shadowOf(app).getNextStartedService();
		}
		assertEquals(LightLocalService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void skipWorksOnlyOnceTheCountdownHasEnded() {
		Prefs.setInt("splash_count", 1);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		run(2000);
		// A skip at 2 s, inside the countdown, must be ignored. After a further 2.5 s, 4.5 s in
		// all, the same click must open the main screen.
		splash.findViewById(R.id.tv_skip).performClick();
		assertNull(shadowOf(splash).getNextStartedActivity());
		run(2500);
		splash.findViewById(R.id.tv_skip).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Advances only looper time, in 100 ms steps, so frames and delayed posts fire in their order
	 * rather than all at once.
	 */
	private static void run(int millis) {
		for (int t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
