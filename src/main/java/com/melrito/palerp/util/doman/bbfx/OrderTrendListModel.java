/*
 * Holds an order trend: overall MoneySum and OrderCount plus per-date OrderTrendModel entries. The
 * totals are stored as given and are not summed from the list here.
 */
package com.melrito.palerp.util.doman.bbfx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderTrendListModel implements Serializable {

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

    public List<OrderTrendModel> OrderTrendModelList;

    /**
     * Replaces a null list with a stored empty one, so the getter never returns null, even after
     * the setter was passed null.
     */
    public List<OrderTrendModel> getOrderTrendModelList() {
        if (OrderTrendModelList == null)
            OrderTrendModelList = new ArrayList<>();
        return OrderTrendModelList;
    }

    public void setOrderTrendModelList(List<OrderTrendModel> OrderTrendModelList) {
        this.OrderTrendModelList = OrderTrendModelList;
    }
}
