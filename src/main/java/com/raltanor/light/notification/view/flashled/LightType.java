/*
 * Int codes, not an enum: 0 to 3 name whole sides and 4 to 7 the upper and lower halves of the
 * left and right sides.
 */
package com.raltanor.light.notification.view.flashled;

/**
 * Sides and half-columns of the ring of lights.
 */
public final class LightType {
    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    public static final int LEFT_UPPER = 4;
    public static final int LEFT_LOWER = 5;
    public static final int RIGHT_UPPER = 6;
    public static final int RIGHT_LOWER = 7;
}
