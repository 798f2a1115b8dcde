/*
 * A home-page message: Id, title, body, source module type, source record Id and send time, all
 * private text.
 */
package com.melrito.palerp.util.doman.msg;

import java.io.Serializable;

/**
 * 移动端首页的消息项
 */

public class MsgModel implements Serializable {
    private String MsgId;//消息ID
    private String Title;
    private String Msg;//消息正文
    private String SourceType;//消息来源的模块类型
    private String SourceId;//消息的业务数据来源ID
    private String SendTime;
}
