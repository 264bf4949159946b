/*
 * Drives the battery-saving and boost screens against a simulated device that reports one running
 * service belonging to one installed app. Both screens must then show that app's label and reach
 * their result views. The setup method installs the package, its icon and the running service into
 * Robolectric's package and activity managers. The memory shadow answers the per-process memory
 * query. Each test advances time through run, so delayed UI steps and background threads both make
 * progress.
 */
package com.raltanor.light.notification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Debug;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.flashlight.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BatterySaveTest.MemoryShadow.class)
public class BatterySaveTest {

	/** Robolectric answers no process memory; a device answers one entry per pid. */
	@Implements(ActivityManager.class)
	public static class MemoryShadow extends ShadowActivityManager {
		/**
		 * Returns one empty MemoryInfo whatever pids are passed, so a caller that reads the result
		 * gets one entry rather than none.
		 */
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			return new Debug.MemoryInfo[] { new Debug.MemoryInfo() };
		}
	}

	@Before
	public void seedRunningApp() {
		Context app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.drain";
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.nonLocalizedLabel = "Drainer";
		// Installing the package lets lookups of the label and icon for this package name resolve.
		// The label is the text both tests expect to see.
		shadowOf(app.getPackageManager()).installPackage(info);
		// An 8x8 bitmap is enough to give the icon lookup a drawable to return.
		shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon(info.packageName,
				new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
		// The process name is set to the package name, so the running service and the installed
		// package carry the same identifier.
		service.process = info.packageName;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(service));
	}

	/**
	 * Sleeps and idles the looper in lockstep, 100 ms at a time, so ms of 2000 gives 20 steps.
	 * Sleeping lets real background threads progress, and idleFor moves the looper clock so
	 * delayed posts become due. A value that is not a multiple of 100 rounds up to one more step.
	 */
	private static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 100) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	@Test
	public void listsDrainingAppsAndShowsResultAfterCleaning() throws Exception {
		// Seeded before launch so the counter already holds 2 when the activity reads preferences
		// during setup.
		Prefs.setInt("enter_main_activity_count_today", 2);
		BatterySaveActivity activity = Robolectric.buildActivity(BatterySaveActivity.class).setup().get();
		run(2000);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_save_battery).getVisibility());
		// Only the first row is checked, because the single seeded service should give one row
		// carrying the installed label.
		assertEquals("Drainer", ((TextView) activity.listView.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		// The click starts cleaning, and a second 2 s run gives the result layout time to appear
		// and the save time time to be stored.
		activity.findViewById(R.id.layout_bottom).performClick();
		run(2000);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_save_result).getVisibility());
		// Any positive value passes, since the default of 0 means no save time was recorded.
		assertTrue(Prefs.getLong("last_battery_save_time", 0) > 0);
	}

	@Test
	public void boostCleansAndNamesTheApp() throws Exception {
		ShortCutBoostActivity activity = Robolectric.buildActivity(ShortCutBoostActivity.class).setup().get();
		// The boost screen gets 3 s, longer than the battery screen's 2 s, before its result
		// layout is expected.
		run(3000);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.relLayoutResult).getVisibility());
		assertEquals("Drainer", ((TextView) activity.findViewById(R.id.tvPath)).getText().toString());
	}
}
