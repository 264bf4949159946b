/*
 * Integer constants for two wheel states, with a private table of both.
 */
package com.raltanor.light.notification.view;

public final class WheelState {
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	private static final int[] VALUES = { STATE_ONE, STATE_TWO };

	protected WheelState() {
	}
}
