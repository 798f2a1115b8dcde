/*
 * Declares the lifecycle of a push-service client: start, stop, resume, forward received intents,
 * toggle debugging and bind the device, each given an Android context.
 */
package com.melrito.palerp.util.pushdao.dao;

import android.content.Context;
import android.content.Intent;

public interface IPalPush {

    //[启动推送接口]
    public void Start(final Context context);

    //[停止推送接口]
    public void Stop(final Context context);

    //[恢复推送接口]
    public void Resume(final Context context);

    //[接收推送接口]
    public void Receive(final Context context,Intent intent);

    //[启用/禁止调试模式]
    public void enableDebugMode(final Context context, boolean enable);

    //[绑定推送关系]
    public void bind(final Context context);
}
