/*
 * Callback the controller uses on the UI thread to draw light, SOS and screen states.
 */
package com.raltanor.light.notification.flashlight;

/**
 * 闪光灯界面回调
 */
public interface LightViewCallback {
    // 闪光灯按钮动作
    void renderLightButton(int lightStatus);
    // SOS闪光模式状态
    void renderSOSStatus(int sosLightMode);
    // 屏幕闪光模式状态
    void lightOnScreen(float brightness);

    int getCurrentSpeed();
}
