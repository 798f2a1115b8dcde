/*
 * One point of an order trend: a date kept as an unparsed string, with the money sum and order
 * count for it. The fields are public, so they can be written without going through the setters.
 */
package com.melrito.palerp.util.doman.bbfx;

import java.io.Serializable;

public class OrderTrendModel implements Serializable {

    public String Date;

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public double MoneySum;

    public double getMoneySum() {
        return MoneySum;
    }

    public void setMoneySum(double MoneySum) {
        this.MoneySum = MoneySum;
    }

    public int OrderCount;

    public int getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(int OrderCount) {
        this.OrderCount = OrderCount;
    }

}
