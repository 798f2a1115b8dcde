/*
 * Represents one product line within an existing delivery form: the quantity in this delivery, the
 * quantity ordered, the quantity still waiting, the product name and up to three SKU names.
 * getSKUStr turns those names into one display string.
 */
package com.melrito.palerp.util.doman.mallback;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 清单
 */
public class MalAdminDeliveryFormItemModel implements Serializable{
    /**
     * Units shipped in this delivery, kept apart from OrderAmount, the total ordered, and
     * WaitDeliveryAmount, the quantity still pending.
     */
    public int DeliveryAmount;
    public int OrderAmount;
    public String ProductName;
    public String Sku1Name;
    public String Sku2Name;
    public String Sku3Name;
    public int WaitDeliveryAmount;
    public int getDeliveryAmount() {
        return DeliveryAmount;
    }

    public void setDeliveryAmount(int deliveryAmount) {
        DeliveryAmount = deliveryAmount;
    }

    public int getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(int orderAmount) {
        OrderAmount = orderAmount;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getSku1Name() {
        return Sku1Name;
    }

    public void setSku1Name(String sku1Name) {
        Sku1Name = sku1Name;
    }

    public String getSku2Name() {
        return Sku2Name;
    }

    public void setSku2Name(String sku2Name) {
        Sku2Name = sku2Name;
    }

    public String getSku3Name() {
        return Sku3Name;
    }

    public void setSku3Name(String sku3Name) {
        Sku3Name = sku3Name;
    }

    public int getWaitDeliveryAmount() {
        return WaitDeliveryAmount;
    }

    public void setWaitDeliveryAmount(int waitDeliveryAmount) {
        WaitDeliveryAmount = waitDeliveryAmount;
    }

    /**
     * Joins the non-empty SKU names with 、 between them, in the same way as the pending-item
     * model. With names "Blue", "L" and null, it returns "Blue、L"; with all three null or empty,
     * it returns an empty string.
     */
    public String getSKUStr(){
        StringBuffer skuStr = new StringBuffer("");
        skuStr.append(TextUtils.isEmpty(Sku1Name)?"":Sku1Name);
        skuStr.append(TextUtils.isEmpty(Sku2Name)?"":"、"+Sku2Name);
        skuStr.append(TextUtils.isEmpty(Sku3Name)?"":"、"+Sku3Name);
        return skuStr.toString();
    }
}
