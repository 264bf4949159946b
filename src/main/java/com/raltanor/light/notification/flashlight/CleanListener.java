/*
 * Callback contract for a cleaning run as MemoryCleaner drives it: start, then one onClean per
 * package, then finish.
 */
package com.raltanor.light.notification.flashlight;

public interface CleanListener {

    /**
     * 开始清理
     */
    void onCleanStart();

    /**
     * 执行清理
     */
    void onClean(String packageName, long timestamp);

    /**
     * 清理完成
     */
    void onCleanFinish();
}
