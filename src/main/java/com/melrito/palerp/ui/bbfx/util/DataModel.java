/*
 * Holds an integer chart axis range (minimum, maximum and step) as public fields with plain
 * getters and setters.
 */
package com.melrito.palerp.ui.bbfx.util;

import java.io.Serializable;

public class DataModel implements Serializable {

    public int MaxData = 0;
    public int MinData = 0;
    /**
     * The step between grid lines, not a mean of the data; DataUtil.getData sets MaxData to
     * MinData plus five of these steps.
     */
    public int AverageData = 0;

    public int getAverageData() {
        return AverageData;
    }

    public void setAverageData(int averageData) {
        AverageData = averageData;
    }

    public int getMaxData() {
        return MaxData;
    }

    public void setMaxData(int maxData) {
        MaxData = maxData;
    }

    public int getMinData() {
        return MinData;
    }

    public void setMinData(int minData) {
        MinData = minData;
    }
}
