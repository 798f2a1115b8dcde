/*
 * Holds four enterprise membership fields: enterprise name, member type, deadline time text and
 * money. The fields are private and reached only through getters and setters. It is a reduced form
 * of EntMemberInfo2Model, with no admin, logo or permission data.
 */
package com.melrito.palerp.util.doman.more;

/**
 * 企业成员信息
 */

public class EntMemberInfoModel {
    private String EntName;
    private int MemberType;
    private String DeadlineTime;
    private float Money;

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
}
