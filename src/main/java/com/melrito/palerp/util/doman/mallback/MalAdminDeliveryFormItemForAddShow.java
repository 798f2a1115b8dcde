/*
 * Represents one ordered product line awaiting shipment, with its ordered amount, the amount still
 * to ship, the product name and up to three SKU attribute names. getSKUStr joins the non-empty SKU
 * names into one display string.
 */
package com.melrito.palerp.util.doman.mallback;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 待发货清单展示
 */
public class MalAdminDeliveryFormItemForAddShow implements Serializable{
    public int Amount;
    public int OrderProductId;
    public String ProductName;
    public String Sku1Name;
    public String Sku2Name;
    public String Sku3Name;
    public int WaitDeliveryAmount;


    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public int getOrderProductId() {
        return OrderProductId;
    }

    public void setOrderProductId(int orderProductId) {
        OrderProductId = orderProductId;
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
     * Builds the SKU text by appending each non-empty name in order, putting the 、 separator
     * before the second and third names. With Sku1Name "Red", Sku2Name empty and Sku3Name "XL",
     * the result is "Red、XL"; with all three empty, the result is an empty string.
     */
    public String getSKUStr(){
        StringBuffer skuStr = new StringBuffer("");
        // TextUtils.isEmpty treats both null and the empty string as empty, so a missing name adds
        // nothing.
        skuStr.append(TextUtils.isEmpty(Sku1Name)?"":Sku1Name);
        skuStr.append(TextUtils.isEmpty(Sku2Name)?"":"、"+Sku2Name);
        skuStr.append(TextUtils.isEmpty(Sku3Name)?"":"、"+Sku3Name);
        return skuStr.toString();
    }
}
