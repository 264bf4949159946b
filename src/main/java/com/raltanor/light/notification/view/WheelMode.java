package com.raltanor.light.notification.view;

/**
 * Integer constants for two wheel modes. values() returns a copy, so callers cannot change the
 * table.
 */
public final class WheelMode {
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	private static final int[] VALUES = { MODE_ONE, MODE_TWO };

	public static int[] values() {
		return VALUES.clone();
	}

	protected WheelMode() {
	}
}
