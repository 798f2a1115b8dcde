package com.melrito.palerp.util.ui.imgutil;

/**
 * 甩动动画监听器
 */
public interface FlingAnimationListener {
    /** 移动 */
    void onMove(float dx, float dy);

    /** 甩动结束 */
    void onComplete();
}
