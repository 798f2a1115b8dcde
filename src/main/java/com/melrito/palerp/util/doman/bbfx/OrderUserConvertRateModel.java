/*
 * Holds one date's follow and recommended user counts; getZB turns them into a whole-number
 * percentage string.
 */
package com.melrito.palerp.util.doman.bbfx;

import android.text.TextUtils;

import java.io.Serializable;

public class OrderUserConvertRateModel implements Serializable {
    public String ZB;

    /**
     * Computes RecommandUserCount over FollowUserCount times 100 and truncates it with the int
     * cast: 2 of 3 gives 66.66…, so the result is "66%". Zero followers give "0%" without
     * dividing. The result is cached in ZB, so later count changes don't update it.
     */
    public String getZB() {
        if (TextUtils.isEmpty(ZB)) {
            ZB = FollowUserCount == 0 ? "0%" : (int) (RecommandUserCount * 1.0 / FollowUserCount * 100) + "%";
        }
        return ZB;
    }

    public String Date;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int FollowUserCount;

    public int getFollowUserCount() {
        return FollowUserCount;
    }

    public void setFollowUserCount(int FollowUserCount) {
        this.FollowUserCount = FollowUserCount;
    }

    public int RecommandUserCount;

    public int getRecommandUserCount() {
        return RecommandUserCount;
    }

    public void setRecommandUserCount(int RecommandUserCount) {
        this.RecommandUserCount = RecommandUserCount;
    }

}
