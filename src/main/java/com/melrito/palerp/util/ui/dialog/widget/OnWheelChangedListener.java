package com.melrito.palerp.util.ui.dialog.widget;

/**
 * 滚轮改变后的监听
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel 发生改变的滚轮.
     * @param oldValue 原始值.
     * @param newValue 发生改变后的新值.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
