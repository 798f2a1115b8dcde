package com.melrito.palerp.util.doman.wxmarket;

import java.io.Serializable;

/**
 * A WeChat customer found by phone number, with the score that can be deducted.
 */
public class UserScoreInfoModel implements Serializable {
    public int UserId;
    public String UserName;
    public String MobilePh;
    public int Score;

    public int getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getMobilePh() {
        return MobilePh;
    }

    public int getScore() {
        return Score;
    }
}
