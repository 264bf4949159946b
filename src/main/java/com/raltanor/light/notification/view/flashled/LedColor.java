/*
 * Holds colour constants only; within each of the first three groups the RGB part is shared and
 * only the top alpha byte steps down, 0xFF, 0xB0, 0x80, 0x50 then 0x28, so a tail fades by opacity
 * alone. FOURTH has no faded steps, and OFF is white at alpha 0x20.
 */
package com.raltanor.light.notification.view.flashled;

/**
 * ARGB colours of the lights; the _DIM.. _FAINT variants are the fading tails of the type 0 comets.
 */
public final class LedColor {
    public static final int FIRST = 0xFFFF4081;
    public static final int FIRST_DIM = 0xB0FF4081;
    public static final int FIRST_DIMMER = 0x80FF4081;
    public static final int FIRST_DIMMEST = 0x50FF4081;
    public static final int FIRST_FAINT = 0x28FF4081;
    public static final int SECOND = 0xFF40C4FF;
    public static final int SECOND_DIM = 0xB040C4FF;
    public static final int SECOND_DIMMER = 0x8040C4FF;
    public static final int SECOND_DIMMEST = 0x5040C4FF;
    public static final int SECOND_FAINT = 0x2840C4FF;
    public static final int THIRD = 0xFFFFEB3B;
    public static final int THIRD_DIM = 0xB0FFEB3B;
    public static final int THIRD_DIMMER = 0x80FFEB3B;
    public static final int THIRD_DIMMEST = 0x50FFEB3B;
    public static final int THIRD_FAINT = 0x28FFEB3B;
    public static final int FOURTH = 0xFF69F0AE;
    public static final int OFF = 0x20FFFFFF;
}
