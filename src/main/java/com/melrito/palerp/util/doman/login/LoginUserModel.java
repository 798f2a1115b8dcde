/*
 * The logged-in user's Id, company account Id and name, all text; only Name has a setter.
 */
package com.melrito.palerp.util.doman.login;

/**
 * 描述：登录用户信息（登录回复 UserModel）
 */

public class LoginUserModel {
    /**
     * 用户Id
     */
    public String UserId;

    /**
     * 企业（账套）Id
     */
    public String AccountId;

    /**
     * 用户名
     */
    public String Name;

    public String getUserId() {
        return UserId;
    }

    public String getAccountId() {
        return AccountId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
