/*
 * Describes one product line within an order: name, up to three SKU names, ordered amount and
 * amount already sent. Both order models read these fields through the getters when they build
 * their product summary text.
 */
package com.melrito.palerp.util.doman.mallsystemback;

import java.io.Serializable;

public class MalSysAdminSummaryProductForOrderModel implements Serializable {

    /**
     * 数量
     */
    public int Amount;
    /**
     * 商品名称
     */
    public String ProductName;
    /**
     * 已发数量
     */
    public int SentAmount;
    /**
     * 规格1
     */
    public String Sku1Name;
    /**
     * 规格2
     */
    public String Sku2Name;
    /**
     * 规格3
     */
    public String Sku3Name;

    /**
     * The summary text prints Amount and SentAmount exactly as stored and does not compare them.
     */
    public int getAmount() {
        return Amount;
    }

    public void setAmount(int Amount) {
        this.Amount = Amount;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public int getSentAmount() {
        return SentAmount;
    }

    public void setSentAmount(int SentAmount) {
        this.SentAmount = SentAmount;
    }

    /**
     * A null or empty SKU name is left out of the summary text, so unused SKU slots can stay
     * unset.
     */
    public String getSku1Name() {
        return Sku1Name;
    }

    public void setSku1Name(String Sku1Name) {
        this.Sku1Name = Sku1Name;
    }

    public String getSku2Name() {
        return Sku2Name;
    }

    public void setSku2Name(String Sku2Name) {
        this.Sku2Name = Sku2Name;
    }

    public String getSku3Name() {
        return Sku3Name;
    }

    public void setSku3Name(String Sku3Name) {
        this.Sku3Name = Sku3Name;
    }

}
