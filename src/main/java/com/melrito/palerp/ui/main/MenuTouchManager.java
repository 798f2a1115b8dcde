/*
 * Detects a mostly horizontal swipe to the right on page index 0 and announces it with a local
 * broadcast. onTouch is fed each touch event. A down event resets the state, and the first move
 * records the start point. Once a swipe qualifies, the event is consumed, and so is the rest of
 * the gesture up to the release.
 */
package com.melrito.palerp.ui.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

import com.eltatro.base.util.common.L;

/**
 * <pre>
 *     desc   : 整合监听滑动打开菜单代码
 * </pre>
 */
public class MenuTouchManager {

    private Context context;
    private boolean opMenu = true;
    private float startX;//起始坐标
    private float startY;
    private boolean isStartMove = false;//是否到达一定的移动范围
    private boolean isSendBroadCast = false;//是否发送广播

    public MenuTouchManager(Context context) {
        this.context = context;
    }

    public boolean onTouch(View v, MotionEvent event, int index) {

        if (opMenu && index == 0) {// 仅首页
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isStartMove = false;
                    isSendBroadCast = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isStartMove) {
                        isStartMove = true;
                        startX = event.getX();
                        startY = event.getY();
                    }

                    int movex = (int) (event.getX() - startX);
                    int movey = (int) (event.getY() - startY);
                    L.d("TOUCH", "movex:" + movex + "movey:" + movey);

                    // Integer division decides: from a start of (100, 200), a move to (120, 205)
                    // gives movex 20 and movey 5, and 20 / 2 = 10 > 5, so the broadcast fires. A
                    // move to (108, 205) gives 8 / 2 = 4, which is not more than 5, so it does
                    // not.
                    if (movex > 5) {
                        if ((movex / 2) > Math.abs(movey)) {
                            // 拦截事件请求向父控件请求拦截事件
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.eltatro.oa.open"));

                            // Clearing isStartMove makes the next move record a fresh start point;
                            // the event is rewritten to a cancel before it is consumed.
                            isStartMove = false;// 重新开始画轨迹
                            isSendBroadCast = true;// 已发送广播拦截事件

                            L.d("TOUCH", "SendBroadCast:true");
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            return true;
                        }
                    }

                    if (isSendBroadCast) {// 降低父控件反应
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isStartMove = false;
                    if (isSendBroadCast) {
                        isSendBroadCast = false;
                        return true;
                    }
                    break;
            }
        }

        return false;
    }
}
