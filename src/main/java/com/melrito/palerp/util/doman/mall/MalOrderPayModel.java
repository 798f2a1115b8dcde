/*
 * Serializable pair of an order number and its payment amount, with plain getters and setters and
 * no validation of either value.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;

public class MalOrderPayModel implements Serializable {
    public String OrderNumber;
    public double PayMoney;

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(double payMoney) {
        PayMoney = payMoney;
    }
}
