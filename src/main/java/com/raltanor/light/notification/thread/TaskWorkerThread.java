package com.raltanor.light.notification.thread;

import com.raltanor.light.notification.util.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Single thread that runs tasks from its own queue in arrival order.
 */
public final class TaskWorkerThread extends Thread {
	
	private BlockingQueue taskQueue = new LinkedBlockingQueue();
	
	public TaskWorkerThread() {
	}
	
	
	public TaskWorkerThread(String name) {
		this();
		setName(name);
	}
	
	
	// Queues a task for this thread; an item that is not a Runnable stops it.
	public final void addTask(Object task) {
		taskQueue.add(task);
	}
	
	
	// Runs queued tasks until an item that is not a Runnable is taken.
	@Override
    public final void run() {
        // An interrupt while waiting is only logged, and the loop goes on taking items.
        for (;;) {
            try {
                Object task = taskQueue.take();
                if (task instanceof Runnable) {
                    ((Runnable)task).run();
                } else
                    break;
            } catch (InterruptedException error) {
            	Logger.error(error);
            }
        }
    }
}
