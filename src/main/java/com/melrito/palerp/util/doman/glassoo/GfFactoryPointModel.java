/*
 * Serializable holder for two int values, FactoryPoint and LastMonthPoint, plus a
 * CreditScoreChangeList of strings. No value here is computed from another one.
 */
package com.melrito.palerp.util.doman.glassoo;

import java.io.Serializable;
import java.util.List;

public class GfFactoryPointModel implements Serializable {
    public List<String> CreditScoreChangeList;
    public int FactoryPoint;
    public int LastMonthPoint;

    /**
     * Unlike MRKRuleModel.getParas, this getter does not replace a null list, so callers must
     * check the result for null.
     */
    public List<String> getCreditScoreChangeList() {
        return CreditScoreChangeList;
    }

    public void setCreditScoreChangeList(List<String> creditScoreChangeList) {
        CreditScoreChangeList = creditScoreChangeList;
    }

    public int getFactoryPoint() {
        return FactoryPoint;
    }

    public void setFactoryPoint(int factoryPoint) {
        FactoryPoint = factoryPoint;
    }

    public int getLastMonthPoint() {
        return LastMonthPoint;
    }

    public void setLastMonthPoint(int lastMonthPoint) {
        LastMonthPoint = lastMonthPoint;
    }
}
