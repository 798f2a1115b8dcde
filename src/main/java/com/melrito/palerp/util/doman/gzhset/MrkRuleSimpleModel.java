/*
 * Serializable subset of the MRKRuleModel fields, carrying only InUse, RuleName and RuleType. It
 * is a separate class, not a subtype, so values must be copied between the two field by field.
 */
package com.melrito.palerp.util.doman.gzhset;

import java.io.Serializable;

public class MrkRuleSimpleModel implements Serializable {
    public boolean InUse;
    public String RuleName;
    public int RuleType;

    public boolean isInUse() {
        return InUse;
    }
    public void setInUse(boolean inUse) {
        InUse = inUse;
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
}
