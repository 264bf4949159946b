package com.raltanor.light.notification.view.flashled;

/**
 * One light of the ring: its top-left corner and its ARGB colour (side and owner are not kept).
 */
final class LedLight {
    final int x;
    final int y;
    int color;

    LedLight(FlashLedManager owner, int x, int y, int color, int type) {
        this.x = x;
        this.y = y;
        this.color = color;
    }
}
