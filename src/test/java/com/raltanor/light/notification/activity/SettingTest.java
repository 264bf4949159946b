/*
 * Exercises the settings, about and in-app browser screens. A toggle must flip its stored flag and
 * background. Picking a language must store its code and restart the screens in that language. The
 * about page must open the privacy page in a web view whose progress bar hides at 100. Each test
 * starts from its own preferences file through TestPrefs. Restarts are followed by building the
 * next activity from the intent the previous one started.
 */
package com.raltanor.light.notification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.flashlight.TestPrefs;
import com.raltanor.light.notification.view.LJWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Before
	public void freshPrefs() throws Exception {
		TestPrefs.reset();
	}

	@Test
	public void aToggleFlipsItsStoredValueAndItsIcon() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The in-call LED flag starts false in fresh preferences, so one click must store true and
		// set the row's background to the on drawable.
		activity.findViewById(R.id.tv_flash_led_incall_status).performClick();
		assertTrue(Prefs.getBoolean("call_led_on", false));
		assertIcon(R.drawable.setting_on, activity, R.id.tv_flash_led_incall_status);
	}

	@Test
	public void pickingEnglishRecreatesTheScreensInEnglish() {
		// Chinese is stored first so the starting screen shows a Chinese label, which shows that
		// the later English text comes from the switch.
		Prefs.setString("language", "zh");
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("关", text(activity, R.id.tv_flash_msg_status));
		activity.findViewById(R.id.tv_language).performClick();
		// The dialog's list gets no layout pass in the test, so its rows are populated before row
		// 1 is clicked.
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("en", Prefs.getString("language", ""));
		// Picking a language must finish this screen, and the replacement is read back as the next
		// started activity.
		assertTrue(activity.isFinishing());

		Intent restart = shadowOf(activity).getNextStartedActivity();
		SettingActivity english = Robolectric.buildActivity(SettingActivity.class, restart).setup().get();
		assertEquals("OFF", text(english, R.id.tv_flash_led_status));
		assertEquals("OFF", text(english, R.id.tv_flash_msg_status));
		// Back from the recreated screen must open the main screen, whose strings must also
		// resolve in English.
		english.onBackPressed();
		Intent main = shadowOf(english).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("Language", Robolectric.buildActivity(MainActivity.class, main).create().get().getString(R.string.setting_language));
	}

	@Test
	public void aboutShowsNameAndVersionAndOpensThePrivacyPage() {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals("LED FLASH LIGHT 1.0", text(about, R.id.tv_app_version));
		about.findViewById(R.id.layout_privacy).performClick();
		Intent page = shadowOf(about).getNextStartedActivity();
		WebBrowserActivity web = Robolectric.buildActivity(WebBrowserActivity.class, page).setup().get();
		assertEquals("Privacy Policy", text(web, R.id.tv_title));
		// The custom web view holds the WebView at child 0 and the progress bar at child 1, and
		// the test reaches both by index.
		WebView view = (WebView) ((LJWebView) web.findViewById(R.id.web)).getChildAt(0);
		assertEquals("https://files.example/app/privacypolicy.html", shadowOf(view).getLastLoadedUrl());
		View bar = ((LJWebView) web.findViewById(R.id.web)).getChildAt(1);
		// Reporting progress 100 to the chrome client directly must hide the bar.
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
		assertEquals(View.GONE, bar.getVisibility());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Compares the resource id the background drawable was created from, so this checks which
	 * drawable was set rather than how it renders.
	 */
	private static void assertIcon(int res, Activity activity, int id) {
		assertEquals(res, shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId());
	}
}
