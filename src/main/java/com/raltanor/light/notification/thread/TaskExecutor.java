/*
 * Offers four ways to run work: a thread pool for immediate background tasks, an optional
 * scheduled executor for delayed and repeating tasks, a main-looper Handler for UI-thread work,
 * and a started TaskWorkerThread. Repeating tasks are recorded by hash code under a lock, so each
 * can be scheduled once and cancelled later.
 */
package com.raltanor.light.notification.thread;

import android.os.Handler;
import android.os.Looper;

import com.raltanor.light.notification.activity.marker.ThreadNameMarker;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
	
	private static final Long keepAliveSeconds = 60L;
	
	private ExecutorService pool;
	
	private ScheduledThreadPoolExecutor scheduler;
	
	private Handler mainHandler;
	
	private TaskWorkerThread workerThread;
	
	// Scheduled futures keyed by the task's hash code.
	private Map futures = new HashMap();
    
    private Object lock = new Object();
	
	
	public TaskExecutor(int coreThreadNum, int maxThreadNum, int scheduledThreadNum) {
		// With an unbounded LinkedBlockingQueue the pool grows only to coreThreadNum, and extra
		// tasks wait in the queue. maxThreadNum and the 60-second keep-alive therefore apply only
		// beyond that point, which is never reached.
		pool = new ThreadPoolExecutor(coreThreadNum, maxThreadNum, keepAliveSeconds,
				TimeUnit.SECONDS, new LinkedBlockingQueue(), 
				new PoolThreadFactory(Thread.MIN_PRIORITY));
		// With scheduledThreadNum of 0 or less, scheduler stays null, so the scheduling methods
		// need a positive count.
		if (scheduledThreadNum > 0) {
			scheduler = new ScheduledThreadPoolExecutor(scheduledThreadNum);
		}
		mainHandler = new Handler(Looper.getMainLooper());
		workerThread = new TaskWorkerThread(ThreadNameMarker.class.getName());
		workerThread.start();
	}
	
	
	public final void executeTask(Runnable task) {
		if (task != null) {
			pool.execute(task);
		}
	}
	
	
	/**
	 * Finds only tasks started by the fixed-rate method. cancel(true) also interrupts a running
	 * execution. Returns true only when an entry existed and was removed.
	 */
	public final boolean removeScheduledTask(Runnable scheduledTask) {
		boolean ret = false;
		if (scheduledTask != null) {
			synchronized (lock) {
				// The key is the autoboxed hashCode, so two distinct tasks with equal hash codes
				// share one entry.
				if (futures.containsKey(scheduledTask.hashCode())) {
					ScheduledFuture future = (ScheduledFuture)futures.get(scheduledTask.hashCode());
					future.cancel(true);
					futures.remove(scheduledTask.hashCode());
					ret = true;
				}
			}
		}
		return ret;
	}
	

	public final void runTaskOnUiThread(Runnable task) {
		if (task != null) {
			mainHandler.post(task);
		}
	}
	
	
	/**
	 * The delay is in milliseconds. The returned future is discarded, so removeScheduledTask
	 * cannot cancel this task.
	 */
	public final void scheduleTask(long delay, Runnable task) {
		if (task != null) {
			scheduler.schedule(task, delay, TimeUnit.MILLISECONDS);
		}
	}
	
	
	public final void scheduleTaskAtFixedRateIgnoringTaskRunningTime(
			long firstTime, long interval, Runnable task) {
		if (task != null) {
			synchronized (lock) {
				// A task already recorded is not rescheduled, so a repeated call keeps the first
				// delay and interval.
				if (!futures.containsKey(task.hashCode())) {
					futures.put(task.hashCode(), scheduler.scheduleAtFixedRate(task, firstTime,
							interval, TimeUnit.MILLISECONDS));
				}
			}
		}
	}
	
	
	/**
	 * Runs on the main looper after the given delay in milliseconds.
	 */
	public final void scheduleTaskOnUiThread(long delay, Runnable task) {
		if (task != null) {
			mainHandler.postDelayed(task, delay);
		}
	}
}
