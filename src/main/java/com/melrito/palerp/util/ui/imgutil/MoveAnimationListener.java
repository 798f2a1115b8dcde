package com.melrito.palerp.util.ui.imgutil;

/**
 * 动画监听器
 */
public interface MoveAnimationListener {
    /** 移动 */
    void onMove(float dx, float dy);
}
