/*
 * Pairs a chat session ID with the list of its messages. The list is created empty on first read
 * and stored, so callers can append to it, and after setting null the next read gives a new empty
 * list.
 */
package com.melrito.palerp.util.doman.chat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImMsgLogListModel implements Serializable {

    public String ChatSessionId;
    public List<ImMsgLogModel> ImMsgLogModelList;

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
}
