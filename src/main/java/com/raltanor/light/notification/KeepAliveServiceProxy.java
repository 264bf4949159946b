/*
 * Client-side proxy that sends stopForeground across a binder. It writes the interface token, uses
 * the stub's transaction code, and rethrows any exception that the remote side reported.
 */
package com.raltanor.light.notification;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class KeepAliveServiceProxy implements IKeepAliveService {
    private IBinder remote;

    KeepAliveServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void stopForeground() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken(
                    "com.raltanor.light.notification.AIDLKeepAliveService");

            this.remote.transact(KeepAliveServiceStub.TRANSACTION_stopForeground, data, reply, 0);
            // readException rethrows an exception written by the remote side, and the finally
            // block recycles both parcels in either case.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

}
