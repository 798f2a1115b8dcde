/*
 * Declares the callback for parsed push messages and two handler lists; as interface fields they
 * are implicitly public static final and shared app-wide.
 */
package com.melrito.palerp.util.pushdao.buss.msghandler;

import com.melrito.palerp.util.doman.msg.PushMsgModel;

import java.util.ArrayList;
import java.util.List;

public interface EventHandler {

    // 1.消息接收：返回是否处理了此消息
    boolean onMessage(PushMsgModel model);

    // 2.广播处理器列表
    List<EventHandler> msgList = new ArrayList<EventHandler>();

    // 广播处理器:系统主菜单
    List<EventHandler> mainMsgList = new ArrayList<EventHandler>();// 第一界面
}
