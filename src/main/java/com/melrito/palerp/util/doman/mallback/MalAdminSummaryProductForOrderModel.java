/*
 * Holds one product line inside an order: the name, the up to three spec names, the price and the
 * bought and shipped quantities. Both order models read these fields to build their product
 * summary strings.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;

/**
 * 获取订单列表 商品简要信息（主规格、子规格、数量）
 */

public class MalAdminSummaryProductForOrderModel implements Serializable {
    /**
     * Printed after "数量:" in both summary strings, next to SentAmount.
     */
    public int Amount;// 	购买数量
    public String ProductName;//	商品名
    public int SentAmount;//	已发货数量
    /**
     * The summary strings print this only when it is greater than zero.
     */
    public double Price;//	商品售价
    /**
     * The summary strings skip a spec name that is null or empty.
     */
    public String Sku1Name;// 	主规格名
    public String Sku2Name;//	副规格1名
    public String Sku3Name;//	副规格2名

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public int getSentAmount() {
        return SentAmount;
    }

    public void setSentAmount(int sentAmount) {
        SentAmount = sentAmount;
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

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }
}
