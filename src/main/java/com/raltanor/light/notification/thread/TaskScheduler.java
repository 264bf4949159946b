package com.raltanor.light.notification.thread;

import android.os.Looper;

/**
 * App-wide access to one {@link TaskExecutor}: background, delayed and UI-thread work.
 */
public final class TaskScheduler {

	private static final TaskExecutor executor = new TaskExecutor(4, 8, 2);

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static void run(Runnable task) {
		executor.executeTask(task);
	}

	/**
	 * Runs the task in the background after delay milliseconds.
	 */
	public static void schedule(long delay, Runnable task) {
		executor.scheduleTask(delay, task);
	}

	public static void runOnUiThread(Runnable task) {
		executor.runTaskOnUiThread(task);
	}

	/**
	 * Always posts, even with a delay of 0, so the caller finishes before the task runs.
	 */
	public static void scheduleTaskOnUiThread(long delay, Runnable task) {
		executor.scheduleTaskOnUiThread(delay, task);
	}

	public static boolean removeScheduledTask(Runnable task) {
		return executor.removeScheduledTask(task);
	}

	public static void scheduleTaskAtFixedRateIgnoringTaskRunningTime(long firstTime, long interval, Runnable task) {
		executor.scheduleTaskAtFixedRateIgnoringTaskRunningTime(firstTime, interval, task);
	}
}
