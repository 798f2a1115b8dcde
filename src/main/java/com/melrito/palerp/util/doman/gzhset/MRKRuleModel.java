/*
 * Serializable rule description holding RuleName, an int RuleType, an InUse flag, FromDate and
 * ToDate as strings, and a list of MRKRuleParameter entries. The dates are not parsed or compared
 * here.
 */
package com.melrito.palerp.util.doman.gzhset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MRKRuleModel implements Serializable {
    public String FromDate;
    public boolean InUse;
    public List<MRKRuleParameter> Paras;
    public String RuleName;
    public int RuleType;
    public String ToDate;

    public String getFromDate() {
        return FromDate;
    }
    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }
    public boolean isInUse() {
        return InUse;
    }
    public void setInUse(boolean inUse) {
        InUse = inUse;
    }

    public List<MRKRuleParameter> getParas() {
        // When Paras is null, this creates an empty ArrayList and stores it, so callers can add to
        // the returned list directly. After setParas(null), the next call creates a fresh list.
        if (Paras == null) {
            Paras = new ArrayList<>();
        }
        return Paras;
    }

    public void setParas(List<MRKRuleParameter> paras) {
        Paras = paras;
    }

    public String getRuleName() {
        return RuleName;
    }
    public void setRuleName(String ruleName) {
        RuleName = ruleName;
    }

    public int getRuleType() {
        return RuleType;
    }
    public void setRuleType(int ruleType) {
        RuleType = ruleType;
    }
    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

}
