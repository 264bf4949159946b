/*
 * Tests the message flash feature. With message_flash_on set, an incoming SMS broadcast should
 * start MessageFlashActivity, which shows the sender and the joined body. That activity finishes
 * on the lock-screen finish broadcast or on its check button. MessageFlashShowActivity asks once
 * when first left with back: choosing the left button finishes it with message flash off, and a
 * later back press finishes it without a new dialog. Preferences are reset before each test.
 */
package com.raltanor.light.notification.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.activity.MainActivity;
import com.raltanor.light.notification.activity.MessageFlashShowActivity;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.flashlight.TestPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class MessageFlashTest {

	/** SMS-DELIVER from 5551234, UCS-2 body "Hi", and a second part "!". */
	private static final byte[] PDU = {0x00, 0x04, 0x07, (byte) 0x81, 0x55, 0x15, 0x32, (byte) 0xF4, 0x00, 0x08,
			0x52, 0x10, 0x10, 0x10, 0x10, 0x10, 0x00, 0x04, 0x00, 0x48, 0x00, 0x69};
	private static final byte[] PART2 = {0x00, 0x04, 0x07, (byte) 0x81, 0x55, 0x15, 0x32, (byte) 0xF4, 0x00, 0x08,
			0x52, 0x10, 0x10, 0x10, 0x10, 0x10, 0x00, 0x02, 0x00, 0x21};

	@Before
	public void freshPrefs() throws Exception {
		// Clears saved preferences so that values one test writes do not reach the next.
		TestPrefs.reset();
	}

	@Test
	public void anSmsWithMessageFlashOnOpensTheFlashScreenWithSenderAndBody() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(MainActivity.class).create();
		Prefs.setBoolean("message_flash_on", true);
		// The pdus extra holds one byte array per message part, and the two parts are expected to
		// arrive joined as "Hi!".
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{PDU, PART2}));
		// Runs the receiver, since the broadcast is only queued on the paused main looper.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MessageFlashActivity.class.getName(), started.getComponent().getClassName());

		// Building from the started Intent gives the activity the same extras the receiver put
		// there.
		MessageFlashActivity activity = Robolectric.buildActivity(MessageFlashActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5551234", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("Hi!", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
		app.sendBroadcast(new Intent("action_finish_lock_screen"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		// Builds a fresh activity from the same Intent, so the check button is tested apart from
		// the instance that is already finishing.
		activity = Robolectric.buildActivity(MessageFlashActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.tv_check).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingTheSettingsScreenTheFirstTimeAsksOnce() {
		MessageFlashShowActivity activity = Robolectric.buildActivity(MessageFlashShowActivity.class).setup().get();
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		// The left button is expected to close the screen and keep message flash off.
		dialog.findViewById(R.id.btn_left).performClick();
		assertTrue(activity.isFinishing());
		assertFalse(Prefs.getBoolean("message_flash_on", false));

		MessageFlashShowActivity again = Robolectric.buildActivity(MessageFlashShowActivity.class).setup().get();
		again.onBackPressed();
		assertTrue(again.isFinishing());
		// Getting the same dialog object back shows that the second back press opened no new
		// dialog.
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}
}
