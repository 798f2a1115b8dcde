/*
 * Wraps a list of per-module message counts for serialization. The getter lazily creates the list,
 * so readers get an empty list instead of null.
 */
package com.melrito.palerp.util.doman.msg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取消息数量
 */
public class MsgUnionCountForListModel implements Serializable {
    public List<MsgUnionCountModel> MsgUnionCountModelList;

    public List<MsgUnionCountModel> getMsgUnionCountModelList() {
        // If the field is null, an empty ArrayList is created and stored here. Later calls then
        // return that same instance, and items added to it stay.
        if (MsgUnionCountModelList == null) {
            MsgUnionCountModelList = new ArrayList<>();
        }
        return MsgUnionCountModelList;
    }

    public void setMsgUnionCountModelList(List<MsgUnionCountModel> msgUnionCountModelList) {
        MsgUnionCountModelList = msgUnionCountModelList;
    }
}
