/*
 * Holds one chat session's message list plus three more fields: whether the session is an
 * enterprise group or a one-to-one chat, the current user's ID and the group ID. As in
 * ImMsgLogListModel, the list is created empty on first read and kept, so getImMsgLogModelList
 * never returns null.
 */
package com.melrito.palerp.util.doman.chat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImMsgLogListModelForDB implements Serializable {

    private String ChatSessionId;
    private List<ImMsgLogModel> ImMsgLogModelList;
    private boolean isGroup; //true 企业群   false个人会话
    private String entUserId;//当前用户Id
    private String groupId;//群Id

    public String getChatSessionId() {
        return ChatSessionId;
    }

    public void setChatSessionId(String chatSessionId) {
        ChatSessionId = chatSessionId;
    }

    public List<ImMsgLogModel> getImMsgLogModelList() {
        if (ImMsgLogModelList == null) {
            ImMsgLogModelList = new ArrayList<>();
        }
        return ImMsgLogModelList;
    }

    public void setImMsgLogModelList(List<ImMsgLogModel> imMsgLogModelList) {
        ImMsgLogModelList = imMsgLogModelList;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public String getEntUserId() {
        return entUserId;
    }

    public void setEntUserId(String entUserId) {
        this.entUserId = entUserId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
