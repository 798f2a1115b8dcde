package com.melrito.palerp.util.ui.imgutil;

/** 缩放动画监听器 */
public interface ZoomAnimationListener {
    /** 缩放 */
    void onZoom(float scale, float focusX, float focusY);
    /** 缩放结束 */
    void onComplete();
}
