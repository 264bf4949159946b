/*
 * Checks AccessManager's settings fetch first against an address with no listener, then against a
 * local StatsServer. The failed fetch must keep the defaults and queue a retry. The successful one
 * must store the served value, which SplashActivity then acts on.
 */
package com.raltanor.light.notification.accesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.raltanor.light.notification.activity.MainActivity;
import com.raltanor.light.notification.activity.SplashActivity;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.thread.TaskScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AccessManagerTest {

	private static boolean retryScheduled() throws Exception {
		// Reflection reaches TaskScheduler's private static executor, and from it the
		// ScheduledThreadPoolExecutor, so the test can look at the tasks waiting in its queue.
		Field field = TaskScheduler.class.getDeclaredField("executor");
		field.setAccessible(true);
		Object executor = field.get(null);
		field = executor.getClass().getDeclaredField("scheduler");
		field.setAccessible(true);
		// getDelay gives the time left, so the window above 240 and up to 300 s accepts a
		// five-minute retry seen up to a minute after it was queued.
		return ((ScheduledThreadPoolExecutor) field.get(executor)).getQueue().stream()
				.anyMatch(task -> ((Delayed) task).getDelay(TimeUnit.SECONDS) > 240 && ((Delayed) task).getDelay(TimeUnit.SECONDS) <= 300);
	}

	@Test
	public void failedFetchKeepsDefaultsAndRetriesThenServerSettingsApply() throws Exception {
		// Binding port 0 picks a free port; the socket closes before use, so nothing listens there
		// and the fetch fails.
		try (ServerSocket socket = new ServerSocket(0)) {
			Prefs.setString("stat_url", "http://127.0.0.1:" + socket.getLocalPort() + "/api.php");
		}
		AccessManager manager = AccessManager.getInstance();
		// Polls up to 50 times at 100 ms, five seconds in all, for the retry to be queued.
		for (int i = 0; i < 50 && !retryScheduled(); i++) {
			Thread.sleep(100);
		}
		assertTrue(retryScheduled());
		assertEquals(0, AccessManager.getServerConfig("disable_splash", 0));

		Path settings = Files.createTempFile("settings", ".json");
		Files.writeString(settings, "{\"disable_splash\": 1}");
		// the server, named StatsServer in the unnamed package, serves the settings for ?type=config
		Object server = Class.forName("StatsServer").getConstructor(int.class, Path.class).newInstance(0, settings);
		Prefs.setString("stat_url", "http://127.0.0.1:" + server.getClass().getMethod("port").invoke(server) + "/api.php");
		manager.requestUpdate();
		server.getClass().getMethod("stop").invoke(server);
		// The server is stopped before this check, so the value was already stored when
		// requestUpdate returned.
		assertEquals(1, AccessManager.getServerConfig("disable_splash", 0));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
