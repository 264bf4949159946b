/*
 * Subclasses implement the torch operations. The constructor builds morseCodes from two parallel
 * tables, so the i-th letter of LETTERS maps to CODES[i], for example 'a' to ".-" and 's' to
 * "...".
 */
package com.raltanor.light.notification.flashlight;

import java.util.HashMap;
import java.util.Map;

/**
 * A torch driver, and the Morse timing its SOS plays with (milliseconds).
 */
public abstract class FlashControllerBase {

	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
	/**
	 * LETTERS and CODES must keep the same length and order, because the loop pairs them by index.
	 */
	private static final String[] CODES = {".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---",
			"-.-", ".-..", "--", "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-", "-.--", "--.."};

	/**
	 * Only lowercase letters have entries, so capitals, digits and spaces get null from get.
	 */
	protected final Map<Character, String> morseCodes = new HashMap<Character, String>();

	protected final int dotDuration = 200;

	protected final int dashDuration = 600;

	protected final int dotDashGap = 200;

	protected FlashControllerBase() {
		for (int i = 0; i < CODES.length; i++) {
			morseCodes.put(LETTERS.charAt(i), CODES[i]);
		}
	}

	public abstract void killFlashlight();

	public abstract void turnTorch(boolean on);

	public abstract void turnOffTorch();

	public abstract void turnOnBlinking();

	public abstract void releaseCam();

	public abstract void sendSOS(String message);
}
