/*
 * A named score row holding three independent int scores. No net monthly value is computed here,
 * and each score is 0 until set.
 */
package com.melrito.palerp.util.doman.bbfx;

import java.io.Serializable;

public class UserScoreRankModel implements Serializable {

    /**
     * 当前可用积分
     */
    public int CurrentScore;

    public int getCurrentScore() {
        return CurrentScore;
    }

    public void setCurrentScore(int CurrentScore) {
        this.CurrentScore = CurrentScore;
    }

    /**
     * 本月增加积分
     */
    public int MonthAddScore;

    public int getMonthAddScore() {
        return MonthAddScore;
    }

    public void setMonthAddScore(int MonthAddScore) {
        this.MonthAddScore = MonthAddScore;
    }

    /**
     * 本月扣除积分
     */
    public int MonthSubScore;

    public int getMonthSubScore() {
        return MonthSubScore;
    }

    public void setMonthSubScore(int MonthSubScore) {
        this.MonthSubScore = MonthSubScore;
    }

    /**
     * Null until set; the getter does not substitute an empty string.
     */
    public String Name;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

}
