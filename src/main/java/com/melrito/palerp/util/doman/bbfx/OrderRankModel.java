/*
 * One row of a customer order ranking. Fields are public with getters; the order count is an int
 * and the money sum is text.
 */
package com.melrito.palerp.util.doman.bbfx;

import java.io.Serializable;

/**
 * 客户下单排名的一行：客户名、下单数量、下单金额
 */
public class OrderRankModel implements Serializable {

    public String Name;

    public String getName() {
        return Name;
    }

    public int OrderCount;

    public int getOrderCount() {
        return OrderCount;
    }

    public String MoneySum;

    public String getMoneySum() {
        return MoneySum;
    }
}
