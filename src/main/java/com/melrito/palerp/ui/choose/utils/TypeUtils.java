/*
 * Maps a picker type to its behaviour flags: only TYPE_TASK_CREATE_PART is multi-choice and shows
 * the multi-choice bar; every other value, including the other constants, is single-choice without
 * the bar.
 */
package com.melrito.palerp.ui.choose.utils;

public class TypeUtils {

    public static final int TYPE_CHOOSE_SELECTER = -1000;

    public static final int TYPE_TASK_CREATE_MAIN = 1;
    public static final int TYPE_TASK_CREATE_PART = 2;

    public static boolean isSingle(int type) {
        boolean isSingle = true;
        switch (type) {
            case TYPE_TASK_CREATE_PART:
                isSingle = false;
                break;
            default:
                break;
        }

        return isSingle;
    }

    public static boolean isShowChooseMore(int type) {
        boolean isShow = false;
        switch (type) {
            case TYPE_TASK_CREATE_PART:
                isShow = true;
                break;

            default:
                break;
        }
        return isShow;
    }
}
