package com.raltanor.light.notification.flashlight;

/**
 * The torch state shared by LightDriver, which writes it, and the drivers' blink and SOS loops,
 * which poll it on other threads. State: 0 off, 1 steady, 2 SOS, 3 blinking.
 */
public final class CameraSupport {

	private static volatile boolean supportCam;
	private static volatile int state;
	private static volatile int iFrequency;
	private static volatile boolean inBlink;
	private static volatile boolean sosFlag;

	public static boolean isSupportCam() {
		return supportCam;
	}

	public static void setIsSupportCam(boolean support) {
		supportCam = support;
	}

	public static int getState() {
		return state;
	}

	public static void setState(int newState) {
		state = newState;
	}

	public static int getiFrequency() {
		return iFrequency;
	}

	public static void setiFrequency(int frequency) {
		iFrequency = frequency;
	}

	public static boolean getInBlink() {
		return inBlink;
	}

	public static void setInBlink(boolean blinking) {
		inBlink = blinking;
	}

	public static boolean isSosFlag() {
		return sosFlag;
	}

	public static void setSosFlag(boolean flag) {
		sosFlag = flag;
	}
}
