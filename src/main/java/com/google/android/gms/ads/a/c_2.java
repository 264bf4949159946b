/*
 * Watchdog thread, started by its own constructor, that waits up to the given milliseconds on a
 * one-count latch; if cancel() does not release the latch in time, or the wait is interrupted, it
 * calls finish() on the owner while that owner is still reachable, and records this in b, which
 * zzdo() returns.
 */
package com.google.android.gms.ads.a;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class c_2 extends Thread {
    private WeakReference<a_2> c;
    private long d;
    CountDownLatch a;
    boolean b;

    public c_2(a_2 owner, long timeoutMs) {
        this.c = new WeakReference(owner);
        this.d = timeoutMs;
        this.a = new CountDownLatch(1);
        this.b = false;
        this.start();
    }

    private void a() {
        a_2 owner = (a_2)this.c.get();
        if(owner != null) {
            owner.finish();
            this.b = true;
        }

    }

    public final void cancel() {
        this.a.countDown();
    }

    @Override
    public final void run() {
        try {
            if(!this.a.await(this.d, TimeUnit.MILLISECONDS)) {
                this.a();
            }
        } catch (InterruptedException e) {
            this.a();
        }

    }

    public final boolean zzdo() {
        return this.b;
    }
}
