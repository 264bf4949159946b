/*
 * Checks that a retention report which cannot be delivered leaves retention_day untouched, and
 * that a later attempt to a working server records today's day. The first post goes to a port that
 * was bound and then released, so nothing listens there. The second goes to a StatsServer loaded
 * by reflection from the unnamed package, after the service receives another start command.
 * Between the steps, awaitPost polls the application's posting flag in real time.
 */
package com.raltanor.light.notification.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.report.RetentionReporter;
import com.raltanor.light.notification.util.DateTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.net.ServerSocket;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	/** Waits for the post to start and end (its 15 s pause runs on Robolectric's clock). */
	private static void awaitPost(ApplicationEx app) throws InterruptedException {
		// Waits up to 50 × 100 ms = 5 s for the post to begin; if it never begins, the second loop
		// ends at once.
		for (int i = 0; i < 50 && !app.isBasePostingData(); i++) {
			Thread.sleep(100);
		}
		// Waits up to 200 × 100 ms = 20 s for the post to finish.
		for (int i = 0; i < 200 && app.isBasePostingData(); i++) {
			Thread.sleep(100);
		}
	}

	@Test
	public void retentionReportFailsThenItsRetryIsAccepted() throws Exception {
		ApplicationEx app = ApplicationEx.getInstance();
		int deadPort;
		// Port 0 lets the system pick a free port, so once the socket closes a connection to it
		// should be refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			deadPort = socket.getLocalPort();
		}
		Prefs.setString("stat_url", "http://127.0.0.1:" + deadPort + "/api.php");
		ServiceController<LightLocalService> service = Robolectric.buildService(LightLocalService.class).create();
		RetentionReporter.reportRetention();
		awaitPost(app);
		assertFalse(app.isBasePostSuccess());
		// The failed post leaves the preference at its default of 0.
		assertEquals(0, Prefs.getInt("retention_day", 0));

		// the server, named StatsServer in the unnamed package, replies 0 only to data with its MD5 sig
		Object server = Class.forName("StatsServer").getConstructor(int.class, Path.class).newInstance(0, Path.of("stubs/stats_server/settings.json"));
		Prefs.setString("stat_url", "http://127.0.0.1:" + server.getClass().getMethod("port").invoke(server) + "/api.php");
		// meta-data without a channel: the report still goes out
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = new Bundle();
		// In this test, the second start command is what sends the retry.
		service.startCommand(0, 1);
		awaitPost(app);
		assertTrue(app.isBasePostSuccess());
		assertEquals(DateTimeUtils.getTodayDayInYear(), Prefs.getInt("retention_day", 0));
		server.getClass().getMethod("stop").invoke(server);
	}
}
