/*
 * Receives TorchSpeed's new pick after a release, and the index of a point passing the top.
 */
package com.raltanor.light.notification.view;

public abstract interface TorchSpeedListener {
	public abstract void onCheckedChangeListener(int position);

	public abstract void onCircleTorchSpeedListener(int position);
	
	public abstract void playMusic(int index);
}
