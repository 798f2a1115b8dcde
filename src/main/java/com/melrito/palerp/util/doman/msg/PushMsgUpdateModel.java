/*
 * The incoming form of a push message. It has the same routing fields as PushMsgModel, but its
 * body is an UpdateModel object rather than a JSON string. The PushMsgModel(PushMsgUpdateModel)
 * constructor reads these public fields directly and serializes Msg into JSON. This class has no
 * title field and does no conversion or validation itself.
 */
package com.melrito.palerp.util.doman.msg;

import com.melrito.palerp.util.doman.UpdateModel;

/**
 * 推送Json消息体
 */

public class PushMsgUpdateModel {

    public String MsgId; //消息ID

    public String ToUserId;//要发送给哪个用户

    /**
     * The module type the message comes from. It is copied as is into PushMsgModel.SourceType.
     */
    public String SourceType;

    public String SourceId;//消息的业务数据来源ID。

    public int Tag;//标识推送消息的类型

    /**
     * Kept as an object here and turned into a JSON string only when a PushMsgModel is built from
     * this instance.
     */
    public UpdateModel Msg;//消息正文Msg

    public String SendTime;

    public boolean Silent;


    public boolean isSilent() {
        return Silent;
    }

    public void setSilent(boolean silent) {
        Silent = silent;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    public String getToUserId() {
        return ToUserId;
    }

    public void setToUserId(String toUserId) {
        ToUserId = toUserId;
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

    public int getTag() {
        return Tag;
    }

    public void setTag(int tag) {
        Tag = tag;
    }

    public UpdateModel getMsg() {
        return Msg;
    }

    public void setMsg(UpdateModel msg) {
        Msg = msg;
    }

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    @Override
    public String toString() {
        // Msg is printed through UpdateModel's own toString, not as JSON, and MsgId is left out.
        return "ToUserId=" + ToUserId + ", SourceType=" + SourceType +
                ", SourceId=" + SourceId + ", Tag=" + Tag + ", Msg=" + Msg + ", SendTime=" + SendTime + ", Silent=" + Silent;
    }
}
