/*
 * Robolectric checks of the ad screens and ad windows. Each test builds an activity and advances
 * the main looper's clock. It then reads texts, visibility, toasts, finishing state or the window
 * manager's views.
 */
package com.raltanor.light.notification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.raltanor.light.notification.R;
import com.raltanor.light.notification.accesscontrol.ads.AdmobAdCache;
import com.raltanor.light.notification.accesscontrol.ads.InterstitialAdProvider;
import com.raltanor.light.notification.accesscontrol.analysis.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

	@Test
	public void luckyShowsTheAdAndClosesOnNoFill() {
		// the leaf swings for ever; frames must not advance the clock on their own
		ShadowChoreographer.setPaused(true);
		iAmLuckyActivity activity = Robolectric.buildActivity(iAmLuckyActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("YOUR_FB_PLACEMENT_ID", ((TextView) activity.findViewById(R.id.nativeAdTitle)).getText().toString());
		assertEquals("OPEN", ((TextView) activity.findViewById(R.id.nativeAdCallToAction)).getText().toString());
		// Feeds the error callback by hand; the screen must then finish and toast the failure
		// string.
		new LuckyAdListener(activity).onError(activity.nativeAd, new AdError());
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.ad_result_failure), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cleanJunkReachesFullProgressThenCloses() {
		ApkCleanJunkActivity activity = Robolectric.buildActivity(ApkCleanJunkActivity.class).setup().get();
		// 2.1 s is enough for full progress and the result panel while the screen stays open; the
		// ten further seconds then close it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals("100%", ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.relLayoutResult).getVisibility());
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitScreenWithoutAdKeyQuits() {
		ExitAdActivity activity = Robolectric.buildActivity(ExitAdActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void firstExitInterstitialClosesOnBackAndOnOpening() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.onBackPressed();
		// The newest window is taken to be the last entry of the list.
		View ad = windows().get(windows().size() - 1);
		// The window is a TextView whose first line holds the ad unit id.
		assertEquals("YOUR_ADMOB_INTERSTITIAL_ID", ((TextView) ad).getText().toString().split("\n")[0]);
		// Both halves of a back press are sent, down then up, as a real key would deliver them.
		ad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(windows().contains(ad));

		// Lets queued main-thread work finish; then the AdmobAdCache service, used as an
		// InterstitialAdProvider, shows a second ad directly.
		shadowOf(Looper.getMainLooper()).idle();
		((InterstitialAdProvider) ServiceRegistry.getService(AdmobAdCache.class)).showAd();
		View next = windows().get(windows().size() - 1);
		// A click on this window must remove it as well.
		next.performClick();
		assertFalse(windows().contains(next));
	}

	private static List<View> windows() {
		// Views the shadow window manager holds for windows added through WindowManager.
		return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class))).getViews();
	}
}
