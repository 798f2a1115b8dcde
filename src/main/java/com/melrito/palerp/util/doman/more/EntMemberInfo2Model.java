/*
 * Holds one enterprise member's details as seen by the current user: enterprise full and short
 * names, logo URL, deadline time text, a money amount, member type, admin users and
 * edit-permission flags. Every field is public and also has a matching getter and setter, so
 * callers can use either. The class stores values only and runs no checks.
 */
package com.melrito.palerp.util.doman.more;

import com.melrito.palerp.util.doman.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业成员详情
 */

public class EntMemberInfo2Model {
    /**
     * Kept as raw text. Nothing here parses or validates the time format.
     */
    public String DeadlineTime;
    public String EntName;
    public String EntSName;
    public float Money;
    public int MemberType;
    /**
     * The single admin and AdminUserInfoList are set separately. Changing one never updates the
     * other.
     */
    public UserModel AdminUserInfo;
    /**
     * Starts as an empty list, so its getter gives a non-null list until a caller stores null
     * through the setter or the field.
     */
    public List<UserModel> AdminUserInfoList = new ArrayList<>();
    public String EntLogoUrl;
    /**
     * Unlike AdminUserInfoList, this list starts as null, so callers must handle null until setOps
     * or a direct write fills it.
     */
    public List<String> Ops;//当前用户可操作的项的编号
    public boolean HasEditEnt;//是否可以编辑企业基本信息
    public boolean HasEditEntConfig;//是否可以编辑企业配置
    public boolean HasEditWorkTab;

    public String getEntName() {
        return EntName;
    }

    public void setEntName(String entName) {
        EntName = entName;
    }

    public int getMemberType() {
        return MemberType;
    }

    public void setMemberType(int memberType) {
        MemberType = memberType;
    }

    public String getDeadlineTime() {
        return DeadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        DeadlineTime = deadlineTime;
    }

    public float getMoney() {
        return Money;
    }

    public void setMoney(float money) {
        Money = money;
    }

    public String getEntSName() {
        return EntSName;
    }

    public void setEntSName(String entSName) {
        EntSName = entSName;
    }

    public UserModel getAdminUserInfo() {
        return AdminUserInfo;
    }

    public void setAdminUserInfo(UserModel adminUserInfo) {
        AdminUserInfo = adminUserInfo;
    }

    public String getEntLogoUrl() {
        return EntLogoUrl;
    }

    public void setEntLogoUrl(String entLogoUrl) {
        EntLogoUrl = entLogoUrl;
    }

    public List<String> getOps() {
        return Ops;
    }

    public void setOps(List<String> ops) {
        Ops = ops;
    }

    public boolean isHasEditEnt() {
        return HasEditEnt;
    }

    public void setHasEditEnt(boolean hasEditEnt) {
        HasEditEnt = hasEditEnt;
    }

    public boolean isHasEditEntConfig() {
        return HasEditEntConfig;
    }

    public void setHasEditEntConfig(boolean hasEditEntConfig) {
        HasEditEntConfig = hasEditEntConfig;
    }

    public List<UserModel> getAdminUserInfoList() {
        return AdminUserInfoList;
    }

    public void setAdminUserInfoList(List<UserModel> adminUserInfoList) {
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list show up here.
        AdminUserInfoList = adminUserInfoList;
    }

    public boolean isHasEditWorkTab() {
        return HasEditWorkTab;
    }

    public void setHasEditWorkTab(boolean hasEditWorkTab) {
        HasEditWorkTab = hasEditWorkTab;
    }
}
