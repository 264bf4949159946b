/*
 * Server-side binder base for IKeepAliveService: a subclass implements stopForeground. asInterface
 * gives callers the local object when the binder lives in the same process, and otherwise wraps
 * the binder in a KeepAliveServiceProxy; onTransact answers the interface query and dispatches
 * stopForeground.
 */
package com.raltanor.light.notification;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class KeepAliveServiceStub extends Binder
        implements IKeepAliveService {
    private static final String DESCRIPTOR = "com.raltanor.light.notification.AIDLKeepAliveService";
    /**
     * KeepAliveServiceProxy sends this same constant, so both sides always agree on the code.
     */
    static final int TRANSACTION_stopForeground = IBinder.FIRST_CALL_TRANSACTION;

    public KeepAliveServiceStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static IKeepAliveService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // queryLocalInterface returns the object attached in the constructor only for a binder in
        // this process, and then no parceling happens.
        if (iin != null && iin instanceof IKeepAliveService) {
            return (IKeepAliveService) iin;
        } else {
            return new KeepAliveServiceProxy(obj);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_stopForeground: {
                // enforceInterface throws SecurityException if the caller's token differs from
                // DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                this.stopForeground();
                reply.writeNoException();
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

}
