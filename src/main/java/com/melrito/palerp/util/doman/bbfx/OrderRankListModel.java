/*
 * Wraps the list of OrderRankModel rows. The getter lazily creates and stores an empty list, so it
 * never returns null and items added to it are kept.
 */
package com.melrito.palerp.util.doman.bbfx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderRankListModel implements Serializable {

    public List<OrderRankModel> OrderRankModelList;

    public List<OrderRankModel> getOrderRankModelList() {
        if (OrderRankModelList == null)
            OrderRankModelList = new ArrayList<>();
        return OrderRankModelList;
    }

    public void setOrderRankModelList(List<OrderRankModel> OrderRankModelList) {
        this.OrderRankModelList = OrderRankModelList;
    }
}
