/*
 * Wraps the list of OrderProportionModel rows. The getter creates and stores an empty list when
 * the field is null, so callers can iterate or add without a null check, and what they add is
 * kept.
 */
package com.melrito.palerp.util.doman.bbfx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderProportionListModel implements Serializable {

    public List<OrderProportionModel> OrderProportionModelList;

    public List<OrderProportionModel> getOrderProportionModelList() {
        if (OrderProportionModelList == null)
            OrderProportionModelList = new ArrayList<>();
        return OrderProportionModelList;
    }

    public void setOrderProportionModelList(List<OrderProportionModel> OrderProportionModelList) {
        this.OrderProportionModelList = OrderProportionModelList;
    }
}
