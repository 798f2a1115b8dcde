/*
 * Serializable short form of a group: its ID, a silence flag, a system member count, a Wx user
 * count, a flag that blocks Wx users from joining, and a bit set of allowed operations. Every
 * field is public and also has a getter and setter. isCanOps tests the bit set.
 */
package com.melrito.palerp.util.doman.chat;

import com.melrito.palerp.util.doman.ID;

import java.io.Serializable;

public class ImGroupDetailSimpleModel implements Serializable{
    public ID Id;                       //ID
    public boolean IsSilence;           //是否开启免扰设置
    public int MemberCount;             //系统群成员数
    public String Name;                 //群名称
    public int WxUserCount;             //微信成员数量
    public boolean IsWxUserBlocked;     //微信成员阻止入群。 true被阻止入群；false 没有阻止入群
    public int SupportOps;              //是否支持某些操作（位标志）

    public ID getId() {
        return Id;
    }

    public void setId(ID id) {
        Id = id;
    }

    public boolean isSilence() {
        return IsSilence;
    }

    public void setIsSilence(boolean isSilence) {
        IsSilence = isSilence;
    }

    public int getMemberCount() {
        return MemberCount;
    }

    public void setMemberCount(int memberCount) {
        MemberCount = memberCount;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getWxUserCount() {
        return WxUserCount;
    }

    public void setWxUserCount(int wxUserCount) {
        WxUserCount = wxUserCount;
    }

    public boolean isWxUserBlocked() {
        return IsWxUserBlocked;
    }

    public void setIsWxUserBlocked(boolean isWxUserBlocked) {
        IsWxUserBlocked = isWxUserBlocked;
    }

    public int getSupportOps() {
        return SupportOps;
    }

    public void setSupportOps(int supportOps) {
        SupportOps = supportOps;
    }

    /**
     * True only when every bit in ops is also set in SupportOps. With SupportOps 5 (binary 101),
     * ops 4 gives 5&4=4, which is true, and ops 6 gives 5&6=4, which is false. Ops 0 is always
     * true.
     */
    public boolean isCanOps(int ops) {
        return (SupportOps & ops) == ops;
    }
}
