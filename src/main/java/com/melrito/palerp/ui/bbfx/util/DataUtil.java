/*
 * Turns raw data extremes into a rounded five-step axis range, and formats numbers for chart
 * labels.
 */
package com.melrito.palerp.ui.bbfx.util;

import com.melrito.palerp.util.common.StringHelper;

public class DataUtil {

    /**
     * Pads each side by an eighth of the span, then takes five whole steps from the padded
     * minimum: 100 and 20 give 10 to 110, step 100/5+1 = 21, Max 115. With MaxNow ≥ MinNow ≥ 0 the
     * step is at least 1, so Max−Min is never zero.
     */
    public static DataModel getData(double MaxNow, double MinNow) {
        double AverageNow = (MaxNow - MinNow) / 4;
        int RMax = (int) (MaxNow + AverageNow / 2);
        int RMin = (int) (MinNow - AverageNow / 2);
        if (RMax == RMin) {
            if(RMax==0){
                RMax=5;
            }else {
                int vData=RMax/2;
                RMax=RMax+vData;
                RMin=RMin-vData;
            }
        }
        if (RMin < 0) {
            RMin = 0;
        }
        int RAverage = (RMax - RMin) / 5 + 1;
        DataModel dataModel = new DataModel();
        dataModel.setAverageData(RAverage);
        dataModel.setMaxData(RMin + RAverage * 5);
        dataModel.setMinData(RMin);
        return dataModel;
    }

    /**
     * Scales by Chinese units, 亿 being 10^8 and 万 10^4; values from 10^7 up are already shown in
     * 亿.
     */
    public static String getNumber(double number) {
        return number / 100000000 >= 1 ? (StringHelper.getDoublePositionOne(number / 100000000) + "亿") : number / 10000000 >= 1 ? StringHelper.getDouble(number / 100000000) + "亿" : number / 10000 >= 1 ? StringHelper.getDoublePositionOne(number / 10000) + "万" : (int) number + "";
    }

    /**
     * Adds addnum at the leading digit's place: 347 and 1 give (347/100 + 1) × 100 = 447.
     */
    public static int getNumber(int number,int addnum) {
        int lenth = (number + "").length();
        int newNumber = (int) ((number / Math.pow(10, lenth - 1) + addnum) * Math.pow(10, lenth - 1));
        return newNumber;
    }
}
