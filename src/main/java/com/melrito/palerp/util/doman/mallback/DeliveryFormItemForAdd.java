/*
 * Holds one line of a delivery to be added: an ordered product id and the quantity shipped against
 * it.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;

/**
 * 待发货清单
 * 发货清单
 */
public class DeliveryFormItemForAdd implements Serializable{
    /**
     * Quantity of that ordered product that this delivery ships.
     */
    public int DeliveryAmount;
    public int OrderProductId;



    public int getDeliveryAmount() {
        return DeliveryAmount;
    }
    public void setDeliveryAmount(int deliveryAmount) {
        DeliveryAmount = deliveryAmount;
    }
    public int getOrderProductId() {
        return OrderProductId;
    }
    public void setOrderProductId(int orderProductId) {
        OrderProductId = orderProductId;
    }

}
