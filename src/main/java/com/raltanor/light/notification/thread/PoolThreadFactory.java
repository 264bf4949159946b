/*
 * Creates non-daemon threads at a fixed priority, each named by a per-factory pool number and a
 * per-thread counter. For example, the second factory's third thread is named
 * "optimize-master-pool-2-thread-3".
 */
package com.raltanor.light.notification.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PoolThreadFactory implements ThreadFactory {
	
	/**
	 * Static, so pool numbers stay unique across every factory in the process.
	 */
	private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private int priority = Thread.NORM_PRIORITY;
    private final String namePrefix;
    
    public PoolThreadFactory(int priority) {
    	this.priority = priority;
        SecurityManager securityManager = System.getSecurityManager();
        group = ( securityManager != null) ? securityManager.getThreadGroup() : 
        	Thread.currentThread().getThreadGroup();
        namePrefix = "optimize-master-pool-" + poolNumber.getAndIncrement() + "-thread-";
    }
    
    @Override
	public final Thread newThread(Runnable runnable) {
		// A stack size of 0 asks for the VM's default stack size.
		Thread thread = new Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0);
		// New threads inherit daemon status from the creating thread, so it is cleared here.
		if (thread.isDaemon()) {
			thread.setDaemon(false);
		}
		thread.setPriority(priority);
		return thread;
	}
}
