/*
 * Serializable holder for the score and Hongbao summary figures of one page view. Its public
 * fields are read and written directly by the getters and setters.
 */
package com.melrito.palerp.util.doman.wxmarket;

import java.io.Serializable;

public class IndexPageModel implements Serializable{

    /**
     * All seven figures are Strings that stay null until set. Nothing here parses or checks them,
     * so formatting and number handling belong to the code that fills or reads them.
     */
    public String MonthUsedScore;
    public String MonthAddScore;
    public String HasUsedScore;
    public String CanUseScore;
    public String TotalScore;
    /**
     * The two Hongbao fields have no counterpart in CustomerScoreModel; the five score fields
     * share its names.
     */
    public String MonthHongbao;
    public String TotalHongbao;

    public String getCanUseScore() {
        return CanUseScore;
    }

    public void setCanUseScore(String canUseScore) {
        CanUseScore = canUseScore;
    }

    public String getHasUsedScore() {
        return HasUsedScore;
    }

    public void setHasUsedScore(String hasUsedScore) {
        HasUsedScore = hasUsedScore;
    }

    public String getMonthAddScore() {
        return MonthAddScore;
    }

    public void setMonthAddScore(String monthAddScore) {
        MonthAddScore = monthAddScore;
    }

    public String getMonthHongbao() {
        return MonthHongbao;
    }

    public void setMonthHongbao(String monthHongbao) {
        MonthHongbao = monthHongbao;
    }

    public String getMonthUsedScore() {
        return MonthUsedScore;
    }

    public void setMonthUsedScore(String monthUsedScore) {
        MonthUsedScore = monthUsedScore;
    }

    public String getTotalHongbao() {
        return TotalHongbao;
    }

    public void setTotalHongbao(String totalHongbao) {
        TotalHongbao = totalHongbao;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String totalScore) {
        TotalScore = totalScore;
    }
}
