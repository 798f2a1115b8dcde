/*
 * Holds one stock row: the spec-name combination it belongs to, its stock count and its prices.
 * equals and hashCode identify a row only by its three spec names, so rows with the same
 * combination but different Id, Stock or prices count as equal in lists and hash-based
 * collections.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;

/**
 * 获取库存明细
 */
public class MalAdminProductStockForDetailModel implements Serializable {
    public int Id;//	库存项ID
    public String Sku1Name;//	主规格名（不存在即为空）
    public String Sku2Name;//	副规格1名（不存在即为空）
    public String Sku3Name;//	副规格2名（不存在即为空）
    public int Stock;//	跟主规格、副规格1、副规格2匹配的库存
    public double CurrentPrice;//	当前售价
    public double OriginalPrice;//	原价（用作划线价）
    public boolean CanOrderWhenNoStock;//	无库存时是否可以下单
    public String DisplayWhenNoStock;//	无库存时显示的文字

    public boolean isCanOrderWhenNoStock() {
        return CanOrderWhenNoStock;
    }

    public void setCanOrderWhenNoStock(boolean canOrderWhenNoStock) {
        CanOrderWhenNoStock = canOrderWhenNoStock;
    }

    public double getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        CurrentPrice = currentPrice;
    }

    public String getDisplayWhenNoStock() {
        return DisplayWhenNoStock;
    }

    public void setDisplayWhenNoStock(String displayWhenNoStock) {
        DisplayWhenNoStock = displayWhenNoStock;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public double getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        OriginalPrice = originalPrice;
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

    public int getStock() {
        return Stock;
    }

    public void setStock(int stock) {
        Stock = stock;
    }

    /**
     * Requires the exact same class. Each of the three spec names must match, with null equal only
     * to null. Id, Stock, prices and the no-stock settings are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MalAdminProductStockForDetailModel that = (MalAdminProductStockForDetailModel) o;
        return (Sku1Name != null ? Sku1Name.equals(that.Sku1Name) : that.Sku1Name == null)
                && (Sku2Name != null ? Sku2Name.equals(that.Sku2Name) : that.Sku2Name == null)
                && (Sku3Name != null ? Sku3Name.equals(that.Sku3Name) : that.Sku3Name == null);
    }

    /**
     * Uses the same three names as equals, so equal rows always hash alike. Example: Sku1Name "a"
     * (hash 97) with the other two null gives 97, then 31×97=3007, then 31×3007=93217; all three
     * null gives 0.
     */
    @Override
    public int hashCode() {
        int result = Sku1Name != null ? Sku1Name.hashCode() : 0;
        result = 31 * result + (Sku2Name != null ? Sku2Name.hashCode() : 0);
        result = 31 * result + (Sku3Name != null ? Sku3Name.hashCode() : 0);
        return result;
    }
}
