/*
 * An outgoing push message: target user id, source module type, source business id, a type tag, a
 * body held as a JSON string, a title, send time, a silent flag and a message id. It can be built
 * empty, from individual values, or from a PushMsgUpdateModel. In the last case the object body of
 * the update model is turned into JSON with the shared Gson instance. Neither non-empty
 * constructor sets Title, and only the update-model one sets MsgId.
 */
package com.melrito.palerp.util.doman.msg;

import com.melrito.palerp.util.app.GsonUtil;

/**
 * 推送对象
 */

public class PushMsgModel {
    private String ToUserId;//要发送给哪个用户
    public String SourceType;//消息来源的模块类型
    private String SourceId;//消息的业务数据来源ID。
    private int Tag;//标识推送消息的类型
    private String Msg;//消息正文,JSON格式保存
    private String Title;
    private String SendTime;
    private boolean Silent;
    public String MsgId;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public PushMsgModel() {
    }

    /**
     * Copies every routing field from updModel, so updModel must be non-null or the first read
     * throws NullPointerException. Title stays null.
     */
    public PushMsgModel(PushMsgUpdateModel updModel) {
        MsgId = updModel.MsgId;
        ToUserId = updModel.ToUserId;
        SourceType = updModel.SourceType;
        SourceId = updModel.SourceId;
        Tag = updModel.Tag;
        // Turns the UpdateModel object into JSON text, so this class only ever stores a string
        // body.
        Msg = GsonUtil.getGson().toJson(updModel.Msg);
        SendTime = updModel.SendTime;
        Silent = updModel.Silent;
    }

    /**
     * The msg argument is stored as given, with no JSON conversion. MsgId and Title are left null.
     */
    public PushMsgModel(String toUserId, String sourceType, String sourceId, int tag, String msg, String sendTime, boolean slient) {
        ToUserId = toUserId;
        SourceType = sourceType;
        SourceId = sourceId;
        Tag = tag;
        Msg = msg;
        SendTime = sendTime;
        Silent = slient;
    }

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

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

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    @Override
    public String toString() {
        // Leaves out Title and MsgId. Msg appears as its stored JSON text.
        return "ToUserId=" + ToUserId + ", SourceType=" + SourceType +
                ", SourceId=" + SourceId + ", Tag=" + Tag + ", Msg=" + Msg + ", SendTime=" + SendTime + ", Silent=" + Silent;
    }
}
