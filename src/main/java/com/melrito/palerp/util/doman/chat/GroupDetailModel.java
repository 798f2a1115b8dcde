/*
 * Holds a group's details: its ID, its name, a member count kept as text, a do-not-disturb flag
 * and two lists of UserModel members. The two member lists are created empty on first read and
 * then stored, so a caller can add to the returned list and the change stays in the model.
 */
package com.melrito.palerp.util.doman.chat;

import android.text.TextUtils;

import com.melrito.palerp.util.doman.ID;
import com.melrito.palerp.util.doman.UserModel;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailModel {

    private ID Id;              //ID
    private String Name;        //群名称
    private String MemberCount; //群成员数
    private boolean IsSilence;  //是否开启免扰设置
    /**
     * These lists are public, so code that reads the field directly can see null before the getter
     * has run.
     */
    public List<UserModel> GroupUserMainList;
    public List<UserModel> GroupUserViceList;



    public ID getId() {
        return Id;
    }

    public void setId(ID id) {
        Id = id;
    }

    public String getName() {
        // TextUtils.isEmpty treats null and "" alike, so a missing name always comes back as "".
        return TextUtils.isEmpty(Name) ? "":Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMemberCount() {
        return MemberCount;
    }

    public void setMemberCount(String memberCount) {
        MemberCount = memberCount;
    }

    public boolean isIsSilence() {
        return IsSilence;
    }

    public void setIsSilence(boolean isSilence) {
        IsSilence = isSilence;
    }

    public List<UserModel> getGroupUserMainList() {
        if(GroupUserMainList == null){
            GroupUserMainList = new ArrayList<>();
        }
        return GroupUserMainList;
    }

    public void setGroupUserMainList(List<UserModel> groupUserMainList) {
        GroupUserMainList = groupUserMainList;
    }

    public List<UserModel> getGroupUserViceList() {
        if(GroupUserViceList == null){
            GroupUserViceList = new ArrayList<>();
        }
        return GroupUserViceList;
    }

    public void setGroupUserViceList(List<UserModel> groupUserViceList) {
        GroupUserViceList = groupUserViceList;
    }

    /**
     * Reads the same IsSilence field as isIsSilence, so both methods always return one value.
     */
    public boolean isSilence() {
        return IsSilence;
    }


}
