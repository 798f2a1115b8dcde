package com.melrito.palerp.util.ui.imgutil;

/**
 * 手势图像视图监听器
 */
public interface GestureImageViewListener {
    /** 触摸 */
    void onTouch(float x, float y);

    /** 缩放 */
    void onScale(float scale);

    /** 定位 */
    void onPosition(float x, float y);
}
