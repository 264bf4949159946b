/*
 * Callbacks GenericDialog fires when it is cancelled or one of its two buttons is clicked.
 */
package com.raltanor.light.notification.view.dialog;

public interface DialogListener {
    void onCancel();

    /**
     * 按钮点击事件处理
     *
     * @param isLeft
     *            是否点击了左边按钮
     */
    void onBtnClicked(boolean isLeft);
}
