/*
 * Sends system and app broadcasts to the application and checks what the receivers do. They must
 * start services, store install referrer fields and pass the battery level to the monitor. Each
 * broadcast is followed by idling the main looper, so receivers run before the assertions read the
 * started-service queue or preferences.
 */
package com.raltanor.light.notification.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.flashlight.ReceiverManager;
import com.raltanor.light.notification.service.ForegroundToolBarService;
import com.raltanor.light.notification.service.LightLocalService;
import com.raltanor.light.notification.util.BatteryMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BroadcastsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void bootStartsBothServices() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// Started services are read in start order, with the local service first and the toolbar
		// service second.
		assertEquals(LightLocalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(ForegroundToolBarService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void buttonClickWithoutExtrasStillReachesTheLocalService() {
		app.sendBroadcast(new Intent("com.raltanor_flash.notifications.intent.action.ButtonClick"));
		shadowOf(Looper.getMainLooper()).idle();
		// The first two started services are discarded. The third must carry the receiver flag
		// even though the broadcast had no extras.
		shadowOf(app).getNextStartedService();
		shadowOf(app).getNextStartedService();
		assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("FlashReceiver", false));
	}

	@Test
	public void installReferrerStoresChannelAndSubChannel() {
		// The referrer arrives URL-encoded. The stored referrer must be the decoded form, and
		// channel and sub-channel must be parsed from it.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source%3Dads%26channel%3Dpromo%26sub_ch%3Dbanner"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("promo", Prefs.getString("channel", ""));
		assertEquals("banner", Prefs.getString("sub_ch", ""));
		assertEquals("utm_source=ads&channel=promo&sub_ch=banner", Prefs.getString("referrer", ""));
	}

	@Test
	public void batteryLevelReachesTheMonitor() throws Exception {
		// Both singletons are created first, so they exist before the battery broadcast is sent.
		ReceiverManager.getInstance();
		BatteryMonitor.getInstance();
		// Level 21 out of scale 50 is 21 * 100 / 50 = 42 percent.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 21).putExtra("scale", 50));
		shadowOf(Looper.getMainLooper()).idle();
		// The monitor's value is polled every 100 ms for up to 5 s, in case it is updated off the
		// main looper.
		for (int i = 0; i < 50 && BatteryMonitor.availBatteryPercent() != 42; i++) {
			Thread.sleep(100);
		}
		assertEquals(42, BatteryMonitor.availBatteryPercent());
	}
}
