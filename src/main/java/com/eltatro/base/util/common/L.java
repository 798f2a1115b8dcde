/*
 * Gates Android logging on the static isDebug flag, which starts false, so every method does
 * nothing until the flag is set to true. Null or empty messages are replaced by a fixed
 * placeholder. The one-argument methods use TAG. The two-argument d, e and v methods, and the
 * one-argument d and e that route through d(tag, msg), all log at info level.
 */
package com.eltatro.base.util.common;

import android.text.TextUtils;
import android.util.Log;

/**
 * 分版本控制日志输出
 */
public class L {
    private static final String TAG = "pal_zht";
    /**
     * Public and writable by any caller; this one value gates every method in the class.
     */
    public static boolean isDebug = false;

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, TextUtils.isEmpty(msg) ? "L.outMsg is null" : msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            d(TAG, TextUtils.isEmpty(msg) ? "L.outMsg is null" : msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            d(TAG, TextUtils.isEmpty(msg) ? "L.outMsg is null" : msg);
        }
    }

    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, TextUtils.isEmpty(msg) ? "L.outMsg is null" : msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, TextUtils.isEmpty(msg) ? "L.outMsg is null" : msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, TextUtils.isEmpty(msg) ? "L.outMsg is null" : msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, TextUtils.isEmpty(msg) ? "L.outMsg is null" : msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, TextUtils.isEmpty(msg) ? "L.outMsg is null" : msg);
        }
    }

}
