/*
 * Holds one date's total order count and the part of it counted in WxOrderCount; getZB turns these
 * into a percentage string.
 */
package com.melrito.palerp.util.doman.bbfx;

import android.text.TextUtils;

import com.melrito.palerp.util.common.StringHelper;

import java.io.Serializable;

public class OrderProportionModel implements Serializable {
    public String ZB;

    /**
     * Fills ZB only when it is null or empty and then caches it, so later count changes don't
     * update it. The division runs in double: 3 of 12 passes 25.0 to
     * StringHelper.getDoublePositionOne, then "%" is appended.
     */
    public String getZB() {
        if (TextUtils.isEmpty(ZB)) {
            ZB = WxOrderCount == 0 ? "0%" : StringHelper.getDoublePositionOne(WxOrderCount * 1.0 / TotalOrderCount * 100) + "%";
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

    public int TotalOrderCount;

    public int getTotalOrderCount() {
        return TotalOrderCount;
    }

    public void setTotalOrderCount(int TotalOrderCount) {
        this.TotalOrderCount = TotalOrderCount;
    }

    public int WxOrderCount;

    public int getWxOrderCount() {
        return WxOrderCount;
    }

    public void setWxOrderCount(int WxOrderCount) {
        this.WxOrderCount = WxOrderCount;
    }

}
