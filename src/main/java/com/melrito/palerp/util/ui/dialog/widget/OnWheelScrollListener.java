package com.melrito.palerp.util.ui.dialog.widget;

/**
 * 滚轮滚动事件的监听
 */
public interface OnWheelScrollListener {
    /**
     * 滚轮开始滚动监听
     * @param wheel 滚动的滚轮
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚轮结束滚动的监听事件
     * @param wheel 滚动的滚轮
     */
    void onScrollingFinished(WheelView wheel);
}
