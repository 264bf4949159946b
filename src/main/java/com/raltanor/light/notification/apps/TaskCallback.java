/*
 * Four hooks a task reports to: start, success, failure and finish.
 */
package com.raltanor.light.notification.apps;

public interface TaskCallback {
    void onStart();

    void onSuc();

    void onFail();

    void onFinish();
}
