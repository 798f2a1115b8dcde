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

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getSourceType() {
        return SourceType;
    }

    public void setSourceType(String sourceType) {
        SourceType = sourceType;
    }

    public String getSourceId() {
        return SourceId;
    }

    public void setSourceId(String sourceId) {
        SourceId = sourceId;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }
}
