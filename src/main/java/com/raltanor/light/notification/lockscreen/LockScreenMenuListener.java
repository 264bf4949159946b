/*
 * Callbacks from LockScreenMenuDialog: onCancel on any cancel, onOK after the OK button.
 */
package com.raltanor.light.notification.lockscreen;

public interface LockScreenMenuListener
{

    public abstract void onCancel();

    public abstract void onOK();
}
