/*
 * Binder interface that exposes a single remote call, stopForeground.
 */
package com.raltanor.light.notification;

import android.os.IInterface;
import android.os.RemoteException;

public interface IKeepAliveService extends IInterface {
	public void stopForeground() throws RemoteException;
}
