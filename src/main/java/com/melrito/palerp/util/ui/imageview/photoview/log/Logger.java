/*
 * Logging contract with verbose, debug, info, warning and error methods, each taking a tag, a
 * message and an optional Throwable, and returning an int.
 */
package com.melrito.palerp.util.ui.imageview.photoview.log;

/**
 *  这个类表示一个记录器。
 */
public interface Logger {

    int v(String tag, String msg);

    int v(String tag, String msg, Throwable tr);

    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);
}
