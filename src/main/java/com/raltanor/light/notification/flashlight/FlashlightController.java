/*
 * Central singleton that turns UI and system events into flash, SOS and screen-light states.
 * EventBus delivers each event: onEventAsync handlers run on a background thread and
 * onEventMainThread handlers on the main thread. Handlers change the flags lightMode, sosMode and
 * screenLevel through setTorch, setSos, setScreenLight and startBlinking. Those methods drive
 * LightDriver, then post UI updates through TaskScheduler.runOnUiThread to the registered callback
 * and listener. speed picks what a toggle turns on: zero steady, positive blinking, negative SOS.
 * destroy unregisters and clears the singleton, so the next getInstance builds a fresh controller.
 */
package com.raltanor.light.notification.flashlight;

import events.NotificationToggleEvent;
import events.PowerEvent;
import com.raltanor.light.notification.thread.ReleaseEvent;
import com.raltanor.light.notification.thread.TaskScheduler;

import de.greenrobot.event.EventBus;

/**
 * 应用闪光灯信号灯总控制器
 */
public class FlashlightController {

    private static FlashlightController instance;

    /**
     * sosMode, lightMode and screenLevel are set only to 0 or 1 by every caller shown; volatile
     * lets handlers on different EventBus threads see each other's writes.
     */
    public volatile int sosMode = 0;
    public volatile int lightMode = 0;
    public volatile int screenLevel = 0;
    /**
     * Last speed value: 0 means steady light, a value above 0 is the blink frequency handed to
     * CameraSupport, and a value below 0 means SOS; ScreenOffEvent forces it to 9.
     */
    public volatile int speed = 0;

    private EventBus eventBus = EventBus.getDefault();

    private LightDriver sosController;

    // 闪光灯回调
    LightViewCallback uiCallback;
    LightListener listener;

    /**
     * Registers with the default EventBus once, so the onEvent methods start receiving events,
     * then builds the LightDriver that works the flash.
     */
    private FlashlightController() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        sosController = new LightDriver(this);
    }

    /**
     * 闪烁模式
     */
    private void startBlinking() {
        // Blinking counts as lightMode 1, so getLightStatus treats it as lit and a later toggle
        // turns it off through setTorch(0).
        lightMode = 1;
        sosController.blink();
    
        TaskScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uiCallback != null) {
                    uiCallback.renderLightButton(lightMode);
                }
            }
        });
    }

    /**
     * 设置屏幕灯
     *
     * @param brightness
     */
    final void setScreenLight(int brightness) {
        screenLevel = brightness;

        TaskScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads screenLevel when the UI task runs, not when it was posted, so quick
                // successive calls render the latest level: 1.0f for level 1 and -1f for anything
                // else.
                if (assertTrue(screenLevel)) {
                    if (uiCallback != null) {
                        uiCallback.lightOnScreen(1.0f);
                    }
                } else {
                    if (uiCallback != null) {
                        uiCallback.lightOnScreen(-1f);
                    }
                }
            }
        }
        );

    }


    private void refreshUi() {
        // Plays the click sound and posts PowerEvent, then passes the new light and SOS booleans
        // to the listener on the UI thread.
        syncUpdateToolStatus(false);
    
        if (listener != null) {
            TaskScheduler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.updateLight(lightMode == 1);
                    listener.updateSOS(sosMode == 1);
                }
            });
        }
    }

    /**
     * 手电筒
     *
     * @param light
     */
    final void setTorch(int light) {
        lightMode = light;
    
        if (assertTrue(lightMode)) {
            sosController.openLight();
        } else {
            sosController.closeLight();
        }
    
        TaskScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uiCallback != null) {
                    uiCallback.renderLightButton(light);
                }
            }
        });
    }

    final void setSos(int sos) {
        sosMode = sos;
    
        if (assertTrue(sosMode)) {
            sosController.sendSOSMessage();
        } else {
            sosController.terminateSOS();
        }
    
        TaskScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uiCallback != null) {
                    // The button shows lit when either the torch flag or the SOS flag is 1; for
                    // example, lightMode 0 with sosMode 1 gives 1.
                    uiCallback.renderLightButton((lightMode | sosMode) > 0 ? 1 : 0);
                    uiCallback.renderSOSStatus(sos);
                }
            }
        }
        );
    }

    // 单例
    public static FlashlightController getInstance() {
        synchronized (FlashlightController.class) {
            if (instance == null) {
                instance = new FlashlightController();
            }
        }
        return instance;
    }

    /**
     * 是否为1
     *
     * @param value
     * @return
     */
    public boolean assertTrue(int value) {
        return 1 == value;
    }

    /**
     * 析构
     */
    public void destroy() {
        eventBus.unregister(this);

        eventBus = null;
        // Clearing instance lets getInstance create a new controller, with a new LightDriver, on
        // its next call.
        instance = null;
    }

    /**
     * 获取灯的状态
     *
     * @return
     */
    public boolean getLightStatus() {
        // Any of the three flags at 1 makes the OR positive: sos 0, light 0 and screen 1 give 1 >
        // 0, so the result is true.
        return (sosMode | lightMode | screenLevel) > 0;
    }

    //-------------------event tasks--------------------

    public void onEventAsync(CallStateEvent callStateEvent) {
        // 来电闪光开启时，记录速度并关闭当前灯光
        if (CallManager.getInstance().isCallLedFlashEnable()) {
            // Keeps the UI's current speed, or 0 when no callback is set, so a later toggle can
            // restore the same mode.
            speed = (uiCallback == null ? 0 : uiCallback.getCurrentSpeed());
            TaskScheduler.run(new Runnable() {
                public final void run() {
                    if (assertTrue(lightMode)) {
                        setTorch(0);
                    }
                    if (assertTrue(sosMode)) {
                        setSos(0);
                    }
                    if (assertTrue(screenLevel)) {
                        setScreenLight(0);
                    }
                }
            });
        }

        refreshUi();
    }

    /**
     * With call LED flash enabled, everything is turned off and blinking restarts at speed 9; with
     * it disabled nothing changes, and unlike most handlers no refreshUi runs.
     */
    public void onEventAsync(ScreenOffEvent screenOffEvent) {
        if (CallManager.getInstance().isCallLedFlashEnable()) {
            if (assertTrue(sosMode)) {
                setSos(0);
            }
            if (assertTrue(lightMode)) {
                setTorch(0);
            }
            if (assertTrue(screenLevel)) {
                setScreenLight(0);
            }
            // 闪烁
            speed = 9;
            startBlinking();
        }

    }

    public void onEventAsync(ToggleEvent toggleEvent) {
        // Case 1 means nothing is lit, so a mode is switched on according to speed; any lit state
        // goes to default and is switched off.
        switch (getLightStatus() ? 0 : 1) {
            case 1:
                if (speed == 0) {
                    // 常亮
                    setTorch(1);
                } else if (speed > 0) {
                    startBlinking();
                } else {
                    // 速度小于0时开启SOS
                    setSos(1);
                }
                break;

            default:
                if (assertTrue(sosMode)) {
                    setSos(0);
                    // setSos(0) stops SOS through terminateSOS; lightMode is cleared here directly
                    // because the torch flag can still be 1 when SOS was started over a lit torch
                    // by a speed change.
                    lightMode = 0;
                } else {
                    // Covers both steady light and blinking, since startBlinking also sets
                    // lightMode to 1 and closeLight cancels the blink task.
                    setTorch(0);
                }
                break;
        }


        refreshUi();
    }

    /**
     * Switches off each active mode without refreshUi, so no click sound and no PowerEvent follow.
     */
    public void onEventAsync(ResetEvent resetEvent) {
        if (assertTrue(sosMode)) {
            setSos(0);
        }
        if (assertTrue(lightMode)) {
            setTorch(0);
        }
        if (assertTrue(screenLevel)) {
            setScreenLight(0);
        }
    }

    public void onEventAsync(SosToggleEvent sosToggleEvent) {
        switch (sosMode == 1 ? 0 : 1) {
            case 1:
                if (assertTrue(lightMode)) {
                    setSos(1);
                } else {
                    setSos(1);
                }
                break;
            default:
                setSos(0);
                // After SOS stops, a torch flag still at 1 comes back as steady light for speed 0
                // or as blinking for any other speed.
                if (assertTrue(lightMode)) {
                    if (speed == 0) {
                        setTorch(1);
                    } else {
                        startBlinking();
                    }
                }

                break;

        }


        refreshUi();
    }

    public void onEventAsync(ModeChangeEvent modeChangeEvent) {
        // 切换屏幕灯
        int screenTarget = screenLevel == 1 ? 0 : 1;
        // Turning the screen light on first turns off the torch and SOS; turning it off leaves the
        // other modes as they are.
        switch (screenTarget) {
            case 1:
                if (assertTrue(lightMode)) {
                    setTorch(0);
                }
                if (assertTrue(sosMode)) {
                    setSos(0);
                }
                break;
            default:
                break;
        }

        setScreenLight(screenTarget);

        refreshUi();
    }

    public synchronized void onEventAsync(SpeedChangeEvent speedChangeEvent) {
        // Speed is the event value, not an increment. A lit light switches to the matching mode at
        // once. The tool status update stays silent; only the move sound plays. Each event has a
        // thread of its own; synchronized takes a quick drag's events one at a time, in turn.
        speed = speedChangeEvent.delta;

        // operate of light if flag is on
        if (getLightStatus()) {
            // speed already holds the event value, so startBlinking hands the new value to
            // CameraSupport as the frequency; for example, a steady torch with delta 5 switches to
            // blinking at 5, and a negative delta starts SOS without clearing lightMode.
            if (speedChangeEvent.delta > 0) {
                if (assertTrue(sosMode)) {
                    setSos(0);
                }
                startBlinking();
            } else if (speedChangeEvent.delta < 0) {
                setSos(1);
            } else {
                setSos(0);
                setTorch(1);
            }
        }

        // The move sound plays for every speed event, whether or not a light is on.
        SoundPlayer.INSTANCE.playMove();

        syncUpdateToolStatus(true);
    }

    public void onEventAsync(RefreshEvent refreshEvent) {
        // Runs the toggle handler directly on this thread instead of posting a ToggleEvent.
        onEventAsync(new ToggleEvent());
        refreshUi();
    }

    /**
     * 释放
     *
     * @param releaseEvent
     */
    public void onEventMainThread(ReleaseEvent releaseEvent) {
        // Clears the SOS flag in CameraSupport before the driver releases the camera.
        CameraSupport.setSosFlag(false);

        sosController.release();
        refreshUi();
    }

    public void onEventMainThread(ExitEvent exitEvent) {
        setTorch(0);
        // Posted before destroy, which sets the eventBus field to null.
        eventBus.post(new NotificationToggleEvent(false));
        destroy();
    }

    /**
     * Same shutdown as ResetEvent, but run on the main thread and followed by refreshUi.
     */
    public void onEventMainThread(ScreenStateEvent screenStateEvent) {
        if (assertTrue(sosMode)) {
            setSos(0);
        }
        if (assertTrue(lightMode)) {
            setTorch(0);
        }
        if (assertTrue(screenLevel)) {
            setScreenLight(0);
        }
        refreshUi();
    }

    //--------------------event tasks----

    public void setScreenListener(LightListener listener) {
        this.listener = listener;
    }

    public void setUICallback(LightViewCallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    public void syncUpdateToolStatus(boolean silent) {
        if (!silent) {
            SoundPlayer.INSTANCE.playClick();
        }
        // Uses EventBus.getDefault() rather than the field, so this still works after destroy has
        // nulled eventBus.
        EventBus.getDefault().post(new PowerEvent());
    }


}
