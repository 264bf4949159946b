/*
 * Turns controller requests into flash actions. Each public method first sets CameraSupport's
 * state, frequency and SOS flag, then schedules or cancels a blink or SOS task through
 * TaskScheduler, or calls torchDriver directly. initialize picks torchDriver once, from the API
 * level and the manufacturer. The two Runnables are built once and reused, so the same object can
 * be passed to removeScheduledTask to cancel it.
 */
package com.raltanor.light.notification.flashlight;

import android.os.Build;

import com.raltanor.light.notification.thread.TaskScheduler;

/**
 * Drives the flash through torchDriver and keeps CameraSupport in step with each mode.
 */
public final class LightDriver {

    // 控制器
    final FlashlightController controller;
    FlashControllerBase torchDriver;

    private final boolean hasFlash;
    private final boolean sosFlag;
    private final int modeOff;
    private final int modeOn;
    private final int modeSos;
    private final int stateOff;
    private final int stateBlink;
    private final boolean autoStart;
    private final boolean loopSos;

    private final String sosMessage;
    private Runnable sosTask;
    private Runnable blinkTask;

    public LightDriver(FlashlightController controller){
        this.controller = controller;
        this.hasFlash = true;
        this.sosFlag = false;
        this.modeOff = 1;
        this.modeOn = 2;
        this.modeSos = 3;
        this.stateOff = 0;
        this.stateBlink = 0;
        this.autoStart = false;
        this.loopSos = true;
        this.sosMessage = "sos";
        // 按sosMessage的时间频率一个一个依次打开关闭
        this.sosTask = new Runnable() {
            public final void run() {
                torchDriver.sendSOS(sosMessage);
            }
        };

        this.blinkTask = new Runnable() {
            public final void run() {
                torchDriver.turnOnBlinking();
            }
        };

        initialize();
    }

    public final void initialize(){
    // 根据设备厂商和系统级别定义合适的
        String manufacturerName;
        try {
            // A failing lookup leaves an empty name, which counts as non-Samsung; for example, a
            // Samsung device on API 21 gets TorchController.
            manufacturerName = android.os.Build.MANUFACTURER.toLowerCase();
        } catch (Exception e) {
            manufacturerName = "";
        }

        // 三星设备需要 API 22 及以上才使用新方案
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (!manufacturerName.equals("samsung") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)) {
            // 方案二
            torchDriver = new TwoFingerState();
        } else {
            // 方案一，旧版
            torchDriver = TorchController.initInstance();
        }
    }


    /**
     * 闪烁
     */
    public final void blink() {
        CameraSupport.setSosFlag(false);
        // Within this class, state 3 marks blinking, 1 steady light, 2 SOS and 0 off; blinking
        // takes controller.speed as its frequency.
        CameraSupport.setState(3);
        CameraSupport.setiFrequency(controller.speed);

        // Starts a blink task only when none is running. A call during blinking only updates
        // CameraSupport.
        if (!CameraSupport.getInBlink()) {
            TaskScheduler.run(blinkTask);
        }
    }

    public final void closeLight(){
        CameraSupport.setSosFlag(false);
        CameraSupport.setiFrequency(0);
        CameraSupport.setState(0);

        // The blink task is cancelled only while CameraSupport reports blinking; the flash is
        // killed in every case.
        if (CameraSupport.getInBlink()) {
            TaskScheduler.removeScheduledTask(blinkTask);
        }
        
        torchDriver.killFlashlight();
    }

    public final void openLight() {
        CameraSupport.setState(1);
        CameraSupport.setiFrequency(0);
        torchDriver.turnTorch(true);
    }

    public final void release() {
        torchDriver.releaseCam();
    }

    /**
     * 发送SOS异步
     */
    public final void sendSOSMessage() {
        // A previous SOS run, marked by the SOS flag, is cancelled before a new one is scheduled.
        if (CameraSupport.isSosFlag()) {
            TaskScheduler.removeScheduledTask(sosTask);
        }

        CameraSupport.setState(0);
        CameraSupport.setiFrequency(0);
        CameraSupport.setState(2);
        TaskScheduler.run(sosTask);
    }

    public final void terminateSOS() {

        // Locks on the shared sosTask object, so two terminateSOS calls cannot interleave their
        // flag, state and torch steps.
        synchronized (sosTask) {
            CameraSupport.setSosFlag(false);
            CameraSupport.setState(0);
            TaskScheduler.removeScheduledTask(sosTask);
            torchDriver.turnOffTorch();
        }

    }
}
