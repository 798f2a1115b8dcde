/*
 * Bundles a login session id with the logged-in user's model; both fields are public, so they can
 * also be read directly.
 */
package com.melrito.palerp.util.doman.login;

/**
 * 描述：登录公用
 */

public class LoginComModel {
    /**
     * 登录会话Id
     */
    public String SessionId;

    /**
     * 登录用户信息
     */
    public LoginUserModel UserModel;

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    /**
     * Creates and stores a default LoginUserModel when none is set, so this getter never returns
     * null, while direct reads of the public field still can.
     */
    public LoginUserModel getUserModel() {
        if (UserModel == null) {
            UserModel = new LoginUserModel();
        }
        return UserModel;
    }

    public void setUserModel(LoginUserModel userModel) {
        UserModel = userModel;
    }
}
