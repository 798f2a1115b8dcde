/*
 * Extends UserModel with data about the user's own account: phones, email, sex, position, account
 * name, enterprise names, an edit-enterprise flag and a list of operation codes. Every field is
 * private and reached through getters and setters. getMobilePh and setMobilePh are overridden to
 * use this class's own MobilePh field, so calls through a UserModel reference go here. Ops starts
 * as an empty list, unlike the other reference fields, which start null.
 */
package com.melrito.palerp.util.doman.more;

import com.melrito.palerp.util.doman.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己信息
 */

public class UserSelfModel extends UserModel {
    private String MobilePh;
    private String ShortPh;
    private String EntName;
    private String EntSName;
    private boolean HasEditEnt;
    private String Account;
    /**
     * Starts non-null, so getOps returns an empty list rather than null until setOps stores
     * another list or null.
     */
    private List<String> Ops = new ArrayList<>();
    private String Sex;
    private String Position;
    private String Email;

    /**
     * Dynamic dispatch sends UserModel-typed calls to this override, which reads this class's
     * private field.
     */
    @Override
    public String getMobilePh() {
        return MobilePh;
    }

    @Override
    public void setMobilePh(String mobilePh) {
        MobilePh = mobilePh;
    }

    public String getEntName() {
        return EntName;
    }

    public void setEntName(String entName) {
        EntName = entName;
    }

    public String getEntSName() {
        return EntSName;
    }

    public void setEntSName(String entSName) {
        EntSName = entSName;
    }

    public boolean isHasEditEnt() {
        return HasEditEnt;
    }

    public void setHasEditEnt(boolean hasEditEnt) {
        HasEditEnt = hasEditEnt;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getShortPh() {
        return ShortPh;
    }

    public void setShortPh(String shortPh) {
        ShortPh = shortPh;
    }

    public List<String> getOps() {
        return Ops;
    }

    public void setOps(List<String> ops) {
        Ops = ops;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
