/*
 * Exercises the lock screen and the wallpaper picker. It covers boot and screen-off broadcasts,
 * closing by swipe or incoming call, the torch button, the battery level, the wallpaper choice and
 * the disable menu. Setup mounts external storage, stores the lock-screen flag as true and clears
 * the static monitor and receiver-manager instances. Each test then creates those against its own
 * application. Most steps post work, so the main looper is idled before checks, while the torch
 * and the boot task are waited for in real time.
 */
package com.raltanor.light.notification.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.widget.AdapterView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.flashlight.ReceiverManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// The wallpapers are saved under external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The tests treat true in this flag as the smart lock being on: with true, screen-off
		// opens the lock screen.
		Prefs.setBoolean("lockscreen_closed_by_user", true);
		// A fresh monitor follows this test's telephony, fresh receivers this test's app.
		ReflectionHelpers.setStaticField(LockScreenMonitor.class, "instance", null);
		ReflectionHelpers.setStaticField(ReceiverManager.class, "instance", null);
	}

	private LockScreenActivity lockScreen() {
		return Robolectric.buildActivity(LockScreenActivity.class).setup().get();
	}

	@Test
	public void afterBootScreenOffOpensTheLockScreenOnlyWhileTheSmartLockIsOn() throws Exception {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(5500); // the app's 5-second task
		// With the flag false, screen-off must start nothing. Set back to true, the same broadcast
		// must start the lock screen.
		Prefs.setBoolean("lockscreen_closed_by_user", false);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		Prefs.setBoolean("lockscreen_closed_by_user", true);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void swipingToTheEmptyPageOrAnIncomingCallClosesIt() {
		// Creating the monitor here, after setup cleared it, ties it to this test's telephony,
		// whose ringing state later closes the second lock screen.
		LockScreenMonitor.getInstance();
		LockScreenActivity activity = lockScreen();
		((ViewPager) activity.findViewById(R.id.lockscreen_viewpager)).setCurrentItem(0);
		// Page 0 is the empty page, and moving to it must finish the activity.
		assertTrue(activity.isFinishing());

		activity = lockScreen();
		// Only the shadow call state changes, with no broadcast sent. Idling the looper must be
		// enough for ringing to finish the second lock screen.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void torchButtonTurnsTheTorchOn() throws Exception {
		CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
		shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
		// The torch is set off explicitly first, so the poll below passes only on a change caused
		// by the button.
		cameraManager.setTorchMode("0", false);
		lockScreen().findViewById(R.id.btn_lockscreen_light).performClick();
		// The torch turns on off the looper, so its mode is polled every 50 ms for up to 5 s.
		for (long end = System.currentTimeMillis() + 5000; !shadowOf(cameraManager).getTorchMode("0") && System.currentTimeMillis() < end; ) {
			Thread.sleep(50);
		}
		assertTrue(shadowOf(cameraManager).getTorchMode("0"));
	}

	@Test
	public void batteryBroadcastSetsTheWaveLevel() {
		LockScreenActivity activity = lockScreen();
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100));
		shadowOf(Looper.getMainLooper()).idle();
		// fillPercent is read by reflection. Level 45 of scale 100 gives 0.45, compared within
		// 0.001.
		float fill = ReflectionHelpers.getField(activity.findViewById(R.id.btn_lockscreen_battery), "fillPercent");
		assertEquals(0.45f, fill, 0.001f);
	}

	@Test
	public void selectedWallpaperIsStoredAndShownOnTheLockScreen() throws Exception {
		WallpaperShowActivity wallpapers = Robolectric.buildActivity(WallpaperShowActivity.class).setup().get();
		// Creates an empty file, with its parent directories, at wallpaper 3's saved path before
		// position 3 is chosen.
		File saved = new File(WallpaperManager.getWallpaperFilePath("wallpaper_3"));
		saved.getParentFile().mkdirs();
		saved.createNewFile();
		AdapterView<?> list = wallpapers.findViewById(R.id.wallpaper_list);
		// Clicking position 3 with no row view must store index 3.
		list.performItemClick(null, 3, 3);
		assertEquals(3, Prefs.getInt("wall_paper_current_index", 0));

		// A lock screen built afterwards must use the wallpaper drawable with the same index as
		// its background.
		int shown = shadowOf(lockScreen().findViewById(R.id.wallpaper_layout).getBackground()).getCreatedFromResId();
		assertEquals(R.drawable.wallpaper_3, shown);
	}

	@Test
	public void disableMenuTurnsTheSmartLockOffOnlyOnOk() {
		LockScreenActivity activity = lockScreen();
		activity.findViewById(R.id.layout_quick_charging_more).performClick();
		// The popup's content view is clicked as the disable entry, which is expected to open the
		// confirm dialog.
		shadowOf(app).getLatestPopupWindow().getContentView().performClick();
		// Cancel must leave the flag true and the screen open. The same steps ending in OK must
		// clear the flag and finish the screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
		assertTrue(Prefs.getBoolean("lockscreen_closed_by_user", false));
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.layout_quick_charging_more).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		assertFalse(Prefs.getBoolean("lockscreen_closed_by_user", true));
		assertTrue(activity.isFinishing());
	}
}
