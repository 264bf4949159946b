package com.raltanor.light.notification.flashlight;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.util.Logger;

/**
 * Torch driver on camera2's torch mode (API 21 and later). Like TorchController, its blink and SOS
 * loops hold the lock until CameraSupport's state, frequency or SOS flag tells them to stop.
 */
public final class TwoFingerState extends FlashControllerBase {

	private final CameraManager cameraManager =
			(CameraManager) ApplicationEx.getInstance().getSystemService(Context.CAMERA_SERVICE);

	private boolean setTorch(boolean on) {
		try {
			cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], on);
			return true;
		} catch (Exception e) {
			Logger.error(e);
			return false;
		}
	}

	@Override
	public synchronized void killFlashlight() {
		setTorch(false);
	}

	@Override
	public synchronized void turnTorch(boolean on) {
		if (!on) {
			turnOffTorch();
		} else if (CameraSupport.getiFrequency() > 0) {
			turnOnBlinking();
		} else if (setTorch(true)) {
			CameraSupport.setIsSupportCam(true);
		}
	}

	@Override
	public synchronized void turnOffTorch() {
		setTorch(false);
	}

	/**
	 * Half-period (10 - frequency) × 200 ms, polled every 200 ms; a frequency of 0 ends the wait and
	 * leaves a steady light, state 0 ends the loop with the torch off.
	 */
	@Override
	public synchronized void turnOnBlinking() {
		if (!CameraSupport.isSupportCam() || CameraSupport.getState() == 0) {
			return;
		}
		CameraSupport.setInBlink(true);
		boolean on = false;
		while (CameraSupport.getState() != 0 && CameraSupport.getiFrequency() != 0) {
			on = !on;
			setTorch(on);
			for (int i = 0; i < 10 - CameraSupport.getiFrequency() && CameraSupport.getState() != 0
					&& CameraSupport.getiFrequency() != 0; i++) {
				sleep(200);
			}
		}
		setTorch(CameraSupport.getState() != 0);
		CameraSupport.setInBlink(false);
	}

	/**
	 * Nothing to release: the torch mode holds no camera.
	 */
	@Override
	public synchronized void releaseCam() {
	}

	/**
	 * Repeats the message in Morse while the SOS flag is set and the state stays 2.
	 */
	@Override
	public synchronized void sendSOS(String message) {
		CameraSupport.setSosFlag(true);
		while (CameraSupport.isSosFlag() && CameraSupport.getState() == 2) {
			for (int i = 0; i < message.length() && CameraSupport.getState() == 2; i++) {
				String code = morseCodes.get(message.charAt(i));
				for (int j = 0; code != null && j < code.length() && CameraSupport.getState() == 2; j++) {
					int duration = code.charAt(j) == '.' ? dotDuration : dashDuration;
					setTorch(true);
					holdSos(duration);
					setTorch(false);
					holdSos(j > 0 && code.charAt(j - 1) != code.charAt(j) ? duration + dotDashGap : duration);
				}
				holdSos(800);
			}
			holdSos(1000);
		}
		setTorch(false);
	}

	/**
	 * Waits up to millis, polling every 100 ms, while the SOS still plays; a wait outside state 2
	 * is one short poll.
	 */
	private static void holdSos(long millis) {
		for (long waited = 0; waited < millis; waited += 100) {
			sleep(100);
			if (CameraSupport.getState() != 2) {
				return;
			}
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Logger.error(e);
		}
	}
}
