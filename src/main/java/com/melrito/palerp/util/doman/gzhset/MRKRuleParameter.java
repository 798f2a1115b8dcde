package com.melrito.palerp.util.doman.gzhset;

import java.io.Serializable;

/**
 * One parameter of a marketing rule: its name and its value as entered.
 */
public class MRKRuleParameter implements Serializable {
    public String ParaName;
    public String ParaValue;

    public String getParaName() {
        return ParaName;
    }

    public String getParaValue() {
        return ParaValue;
    }
}
