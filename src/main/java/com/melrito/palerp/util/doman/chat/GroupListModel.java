/*
 * One group in the user's group-chat list: its Id and name as text, public fields with getters.
 */
package com.melrito.palerp.util.doman.chat;

import java.io.Serializable;

/**
 * 我的群聊列表中的一个群(316 myGroups)
 */
public class GroupListModel implements Serializable {
    public String Id;       //群ID
    public String Name;     //群名称

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
