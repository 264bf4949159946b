/*
 * Exercises the foreground toolbar service and its neighbours under Robolectric. The
 * notification's flashlight icon should track the camera torch, and its button broadcasts should
 * toggle the torch and open the boost screen. Destroying the service should remove the button
 * receiver and the refresh task, and the settings switch should stop the foreground notification.
 * KernelService should start and bind RestartLocalService, which then leaves the foreground.
 * torchIcon reads the icon back from the last foreground notification, and tap imitates a button
 * press.
 */
package com.raltanor.light.notification.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.activity.SettingActivity;
import com.raltanor.light.notification.activity.ShortCutBoostActivity;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.thread.TaskScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class ToolBarServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Renders the notification's RemoteViews into a scratch FrameLayout and returns the resource
	 * id the flashlight ImageView's drawable came from, after checking that the notification is
	 * ongoing.
	 */
	private int torchIcon(ForegroundToolBarService service) {
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		ImageView icon = notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.iv_flash_light);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	/** What the button's PendingIntent sends (Robolectric keeps, not copies, the Intent the service reuses). */
	private void tap(int buttonId) {
		app.sendBroadcast(new Intent("com.raltanor_flash.notifications.intent.action.ButtonClick").putExtra("ButtonId", buttonId));
	}

	@Test
	public void notificationFollowsTheTorchAndItsButtonsWork() throws Exception {
		CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
		// Robolectric's CameraManager knows no cameras until one is added, and "0" is the id the
		// torch calls below act on.
		shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
		// Starting with the torch off means the first icon should be the plain flashlight
		// drawable.
		camera.setTorchMode("0", false);
		Prefs.setBoolean("is_notification_on", true);
		ForegroundToolBarService service = Robolectric.buildService(ForegroundToolBarService.class).create().get();
		assertEquals(R.drawable.ico_tool_bar_flashlight, torchIcon(service));

		tap(1);
		// Polls up to 50 × 100 ms until the torch is on and the icon has switched, idling the main
		// looper on each pass so that posted UI updates run; the loop also allows for work that
		// finishes on another thread.
		for (int i = 0; i < 50 && !(shadowOf(camera).getTorchMode("0") && torchIcon(service) == R.drawable.ico_tool_bar_light_close); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(shadowOf(camera).getTorchMode("0"));
		assertEquals(R.drawable.ico_tool_bar_light_close, torchIcon(service));

		Thread.sleep(1100); // the receiver ignores a second tap within 1 s
		tap(5);
		shadowOf(Looper.getMainLooper()).idle();
		// Button id 5 is expected to start ShortCutBoostActivity.
		assertEquals(ShortCutBoostActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void destroyUnregistersTheButtonsAndStopsTheRefresh() {
		ForegroundToolBarService service = Robolectric.buildService(ForegroundToolBarService.class).create().destroy().get();
		assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver instanceof ToolBarButtonReceiver));
		// removeScheduledTask should give false here because destroy is expected to have removed
		// refreshTask already.
		assertFalse(TaskScheduler.removeScheduledTask(service.refreshTask));
	}

	@Test
	public void settingsSwitchOffRemovesTheNotification() {
		ForegroundToolBarService service = Robolectric.buildService(ForegroundToolBarService.class).create().get();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// One click on the notification row is expected to switch the notification off.
		settings.findViewById(R.id.fl_is_notifi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(service).isForegroundStopped());
		assertNull(shadowOf(service).getLastForegroundNotification());
	}

	@Test
	public void kernelServiceBindsRestartLocalServiceAndTakesItOutOfForeground() {
		RestartLocalService restart = Robolectric.buildService(RestartLocalService.class).startCommand(0, 1).get();
		// Makes bindService for RestartLocalService connect to this instance's binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RestartLocalService.class), restart.onBind(null));
		Robolectric.buildService(KernelService.class).create();
		assertEquals(RestartLocalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Idling delivers the queued service connection, after which RestartLocalService should
		// have left the foreground.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(restart).isForegroundStopped());
	}
}
