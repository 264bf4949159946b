/*
 * Singleton that, on first access, fills cleanList in a background task with MemoryCleaner's list
 * of cleanable apps and sets loaded once the list is filled. isOptimal decides from two stored
 * preference values whether the optimize screen is needed right now.
 */
package com.raltanor.light.notification.flashlight;

import com.raltanor.light.notification.thread.TaskScheduler;

import java.util.ArrayList;

/**
 * 单例类
 * 是否可以优化后显示的界面 工具类
 * 在异步里初始化需要优化的APP列表
 */
public class BatteryOptimizer {

    private static BatteryOptimizer instance;

    public ArrayList cleanList = new ArrayList();
    public boolean loaded = false;

    private BatteryOptimizer() {
        // 初始化需要优化的APP列表
        TaskScheduler.run(new Runnable() {

            public final void run() {
                synchronized (cleanList) {
                    cleanList.clear();
                    cleanList.addAll(MemoryCleaner.getInstance().getCanCleanList(true, true));
                    loaded = true;
                }
            }

        });
    }

    public static BatteryOptimizer getInstance() {
        synchronized (BatteryOptimizer.class) {
            if (instance == null) {
                instance = new BatteryOptimizer();
            }
        }
        return instance;
    }

    /**
     * Returns true when the main screen was entered at most once today or the last save was under
     * 1,800,000 ms ago; for example, a count of 3 and a last save 40 minutes ago gives false.
     */
    public boolean isOptimal() {
        // 今日进入主界面不超过一次，或距离上次省电不足30分钟
        return Prefs.getInt("enter_main_activity_count_today", 0) <= 1 || System.currentTimeMillis() - Prefs.getLong("last_battery_save_time", 0L) < 0x1b7740L;
    }

}
