/*
 * Gathers what is shown before a delivery is created for an order: the order id and number, the
 * recipient's name, phone and address, and the item rows still to ship. Each accessor only reads
 * or writes its public field, and nothing is validated or derived.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;
import java.util.List;

/**
 * 待发货展示
 */
public class MalAdminDeliveryFormForAddShow implements Serializable{

    /**
     * 发货单模型
     */
    public String DeliveryAddress;
    public String DeliveryMobilePh;
    public String DeliveryName;
    public String OrderNumber;
    public int OrderId;

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int orderId) {
        OrderId = orderId;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getDeliveryAddress() {
        return DeliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        DeliveryAddress = deliveryAddress;
    }

    public String getDeliveryMobilePh() {
        return DeliveryMobilePh;
    }

    public void setDeliveryMobilePh(String deliveryMobilePh) {
        DeliveryMobilePh = deliveryMobilePh;
    }

    public String getDeliveryName() {
        return DeliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        DeliveryName = deliveryName;
    }

    /**
     * Item rows for this order. The list stays null until set, unlike the delivery form list
     * model, whose getter creates an empty list on read.
     */
    public List<MalAdminDeliveryFormItemForAddShow> MalAdminDeliveryFormItemList;

    public List<MalAdminDeliveryFormItemForAddShow> getMalAdminDeliveryFormItemList() {
        return MalAdminDeliveryFormItemList;
    }

    public void setMalAdminDeliveryFormItemList(List<MalAdminDeliveryFormItemForAddShow> malAdminDeliveryFormItemList) {
        MalAdminDeliveryFormItemList = malAdminDeliveryFormItemList;
    }
}
