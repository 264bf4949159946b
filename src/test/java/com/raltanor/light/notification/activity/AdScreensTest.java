package com.raltanor.light.notification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.raltanor.light.notification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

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
		new LuckyAdListener(activity).onError(activity.nativeAd, new AdError());
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.ad_result_failure), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cleanJunkReachesFullProgressThenCloses() {
		ApkCleanJunkActivity activity = Robolectric.buildActivity(ApkCleanJunkActivity.class).setup().get();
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
}
