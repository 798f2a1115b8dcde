/*
 * Summarises one product line for an order: product and history ids, name, amount and sent amount,
 * unit price, image URL and up to three SKU names. All fields are public and unvalidated, so
 * strings may be null and numbers default to 0. getSKUStr is the only derived value; it joins the
 * SKU names for display the same way the stock and cart models do.
 */
package com.melrito.palerp.util.doman.mall;

import android.text.TextUtils;

import java.io.Serializable;

public class MalSummaryProductForOrderModel implements Serializable {

    public int ProductHistoryId;
    public int ProductId;
    public String ProductName;
    public int SentAmount;
    public int Amount;
    public double Price;
    public String ImgUrl;
    public String Sku1Name;
    public String Sku2Name;
    public String Sku3Name;

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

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

    /**
     * Skips empty names and puts "、" before the second and third. "Blue", "XL", null give
     * "Blue、XL"; all three empty give "". An empty Sku1Name with a non-empty Sku2Name yields a
     * leading "、".
     */
    public String getSKUStr() {
        StringBuffer stringBuffer = new StringBuffer("");
        stringBuffer.append(TextUtils.isEmpty(Sku1Name) ? "" : Sku1Name);
        stringBuffer.append(TextUtils.isEmpty(Sku2Name) ? "" : "、" + Sku2Name);
        stringBuffer.append(TextUtils.isEmpty(Sku3Name) ? "" : "、" + Sku3Name);
        return stringBuffer.toString();
    }

}
