/*
 * Checks how TaskScheduler routes work: runOnUiThread runs on the main looper, run runs off it,
 * and a zero-delay scheduleTaskOnUiThread is queued rather than run at once.
 */
package com.raltanor.light.notification.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

	@Test
	public void uiWorkRunsOnTheMainLooperAndBackgroundWorkOffIt() throws Exception {
		AtomicBoolean onMain = new AtomicBoolean();
		TaskScheduler.runOnUiThread(() -> onMain.set(TaskScheduler.isMainThread()));
		// Robolectric's paused main looper holds posted work until idle() runs it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(onMain.get());

		CountDownLatch done = new CountDownLatch(1);
		AtomicBoolean offMain = new AtomicBoolean();
		TaskScheduler.run(() -> {
			offMain.set(!TaskScheduler.isMainThread());
			done.countDown();
		});
		// run uses a real thread, so the test waits on the latch and fails after 5 s rather than
		// hanging.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertTrue(offMain.get());
	}

	@Test
	public void zeroDelayStillPostsInsteadOfRunningInline() {
		int[] runs = {0};
		TaskScheduler.scheduleTaskOnUiThread(0, () -> runs[0]++);
		// A count still at 0 before idle shows the task was posted, not run inline.
		assertEquals(0, runs[0]);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, runs[0]);
	}
}
