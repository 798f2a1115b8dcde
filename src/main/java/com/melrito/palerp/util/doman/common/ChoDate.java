/*
 * Holds a date as separate year, month and day strings. initTime fills them from a yyyy-MM-dd
 * string or from today's date, and getTime joins them back.
 */
package com.melrito.palerp.util.doman.common;

import android.text.TextUtils;

import com.melrito.palerp.util.common.TimeUtil;

import java.util.Date;

public class ChoDate {

    private String year;
    private String month;
    private String date;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Only year is checked. If it is empty, today's date from TimeUtil.getTime2 is returned
     * instead. Otherwise the three parts are joined with hyphens exactly as stored, with no
     * padding added here.
     */
    public String getTime(){
        if (TextUtils.isEmpty(year)) {
            return TimeUtil.getTime2(new Date());
        }
        return year + "-" + month + "-" + date;
    }

    /**
     * Null or empty input falls back to today's date from getTime2. Both branches split the string
     * with the same yyyy-MM-dd pattern.
     */
    public void initTime(String time){
        if(TextUtils.isEmpty(time)){
            String todayTime = TimeUtil.getTime2(new Date());
            this.year = TimeUtil.timeGetYear(todayTime,"yyyy-MM-dd");
            this.month = TimeUtil.timeGetMonth(todayTime,"yyyy-MM-dd");
            this.date = TimeUtil.timeGetDay(todayTime,"yyyy-MM-dd");
        } else {
            this.year = TimeUtil.timeGetYear(time,"yyyy-MM-dd");
            this.month = TimeUtil.timeGetMonth(time,"yyyy-MM-dd");
            this.date = TimeUtil.timeGetDay(time,"yyyy-MM-dd");
        }
    }
}
