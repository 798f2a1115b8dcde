/*
 * Describes one product line in a delivery form: the delivered quantity against the ordered
 * quantity, the product id and product history id, the product name, and up to three SKU names. It
 * is Serializable and exposes public fields with plain accessors. getSKUStr formats the SKU names
 * the same way AddOrderProductModel does.
 */
package com.melrito.palerp.util.doman.mall;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 描述：派送单item
 */

public class MalDeliveryFormItemModel implements Serializable{
    /**
     * 派送数量
     */
    public int DeliveryAmount;
    /*
     *订单数量
     */
    public int OrderAmount;
    /**
     * 商品历史Id
     */
    public int ProductHistoryId;
    /**
     * 商品Id
     */
    public int ProductId;
    /**
     * 名称
     */
    public String ProductName;

    /**
     * SKU1 有:颜色   没有:空
     */
    public String Sku1Name;
    /**
     * SKU2 有:尺码   没有:空
     */
    public String Sku2Name;
    /**
     * SKU3 有:花纹   没有:空
     */
    public String Sku3Name;

    /**
     * DeliveryAmount and OrderAmount are independent ints; nothing here checks that the delivered
     * count stays within the ordered count.
     */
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

    /**
     * ProductHistoryId is kept alongside ProductId, so an item can carry both identifiers at once.
     */
    public int getProductHistoryId() {
        return ProductHistoryId;
    }

    public void setProductHistoryId(int productHistoryId) {
        ProductHistoryId = productHistoryId;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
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

    /**
     * Skips names that are null or empty and puts 、 before every name after the first; for example
     * Sku1Name "Blue", Sku2Name "" and Sku3Name "Striped" give "Blue、Striped".
     */
    public String getSKUStr(){
        StringBuffer sb = new StringBuffer("");
        sb.append(TextUtils.isEmpty(Sku1Name)?"":Sku1Name);
        // An empty Sku1Name together with a non-empty Sku2Name gives a string that begins with 、.
        sb.append(TextUtils.isEmpty(Sku2Name)?"":"、"+Sku2Name);
        sb.append(TextUtils.isEmpty(Sku3Name)?"":"、"+Sku3Name);

        return sb.toString();
    }
}
