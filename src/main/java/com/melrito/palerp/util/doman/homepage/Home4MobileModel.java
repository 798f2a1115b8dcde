package com.melrito.palerp.util.doman.homepage;

import com.melrito.palerp.util.doman.msg.MsgModel;

import java.util.List;

/**
 * 描述：移动端首页
 */

public class Home4MobileModel extends ToDoCountModel {
    private int ImCount;//Im未读取信息
    private int MsgCount;//消息未读信息
    private List<MsgModel> MsgList;//消息

    /**
     * Returns the list as stored, so it is null until setMsgList is called, because no default
     * list is created here.
     */
    public List<MsgModel> getMsgList() {
        return MsgList;
    }

    public void setMsgList(List<MsgModel> msgList) {
        MsgList = msgList;
    }

    public int getImCount() {
        return ImCount;
    }

    public void setImCount(int imCount) {
        ImCount = imCount;
    }

    public int getMsgCount() {
        return MsgCount;
    }

    public void setMsgCount(int msgCount) {
        MsgCount = msgCount;
    }
}
