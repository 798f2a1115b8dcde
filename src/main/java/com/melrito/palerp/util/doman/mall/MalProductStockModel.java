/*
 * Holds the price, stock and up to three SKU ids and names of one product variant, with helpers
 * that build display text. equals treats an empty SKU id (null or "") on either side as matching
 * anything, so a partially filled instance, such as one built with the three-id constructor, can
 * be compared against full stock rows to find a matching variant. Stock and CanOrderWhenNoStock
 * together decide whether a row counts as orderable, both in the isHasDataSKU checks and in
 * equals.
 */
package com.melrito.palerp.util.doman.mall;

import android.text.TextUtils;

import com.eltatro.base.util.common.L;

import java.io.Serializable;

public class MalProductStockModel implements Serializable {
    public int Id;
    public double OriginalPrice;
    public double CurrentPrice;
    public int Stock;
    public boolean CanOrderWhenNoStock;
    public String Sku1Id;
    public String Sku1Name;
    public String Sku2Id;
    public String Sku2Name;
    public String Sku3Id;
    public String Sku3Name;
    public String DisplayWhenNoStock;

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

    /**
     * Lazily replaces a null DisplayWhenNoStock with "" and stores it, so getStockStr never prints
     * "null" inside its parenthesised note.
     */
    public String getDisplayWhenNoStock() {
        if (DisplayWhenNoStock == null) {
            DisplayWhenNoStock = "";
        }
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

    public String getSku1Id() {
        return Sku1Id;
    }

    public void setSku1Id(String sku1Id) {
        Sku1Id = sku1Id;
    }

    public String getSku2Id() {
        return Sku2Id;
    }

    public void setSku2Id(String sku2Id) {
        Sku2Id = sku2Id;
    }

    public String getSku3Id() {
        return Sku3Id;
    }

    public void setSku3Id(String sku3Id) {
        Sku3Id = sku3Id;
    }

    public int getStock() {
        return Stock;
    }

    public void setStock(int stock) {
        Stock = stock;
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
     * True when chooseType equals the string form of Sku1Id and the row is orderable: any nonzero
     * Stock, or Stock 0 with CanOrderWhenNoStock set. A null Sku1Id becomes "null" through the +
     * "" concatenation rather than failing. For example, with Sku1Id "7", Stock 0 and
     * CanOrderWhenNoStock false, isHasDataSKU1("7") is false.
     */
    public boolean isHasDataSKU1(String chooseType) {
        return chooseType.equals(Sku1Id + "") && (Stock != 0 ? true : isCanOrderWhenNoStock());
    }

    public boolean isHasDataSKU2(String chooseType) {
        return chooseType.equals(Sku2Id + "") && (Stock != 0 ? true : isCanOrderWhenNoStock());
    }

    public boolean isHasDataSKU3(String chooseType) {
        return chooseType.equals(Sku3Id + "") && (Stock != 0 ? true : isCanOrderWhenNoStock());
    }

    /**
     * Stock 5 with out-of-stock ordering off gives 库存5件; with it on, the parenthesised note
     * containing getDisplayWhenNoStock() is appended.
     */
    public String getStockStr() {
        return "库存" + Stock + "件" + (isCanOrderWhenNoStock() ?
                " (超出可下单 " + getDisplayWhenNoStock() + ")" : "");
    }

    /**
     * Appends each non-empty name, putting "、" before the second and third. Names "Red", null, "L"
     * give "Red、L"; if Sku1Name is empty and Sku2Name is "M", the result is "、M".
     */
    public String getSKUStr() {
        StringBuffer stringBuffer = new StringBuffer("");
        stringBuffer.append(TextUtils.isEmpty(Sku1Name) ? "" : Sku1Name);
        stringBuffer.append(TextUtils.isEmpty(Sku2Name) ? "" : "、" + Sku2Name);
        stringBuffer.append(TextUtils.isEmpty(Sku3Name) ? "" : "、" + Sku3Name);
        return stringBuffer.toString();
    }

    /**
     * Sets only the three SKU ids; prices and Stock stay 0 and CanOrderWhenNoStock stays false.
     */
    public MalProductStockModel(String sku1Id, String sku2Id, String sku3Id) {
        Sku1Id = sku1Id;
        Sku2Id = sku2Id;
        Sku3Id = sku3Id;
    }

    public MalProductStockModel() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MalProductStockModel that = (MalProductStockModel) o;
        L.d("equals:" + this.toString() + "\n" + o.toString());
        // Each slot matches when either side's id is empty or both ids are equal. Only after all
        // three slots match do the checks below run.
        if ((TextUtils.isEmpty(Sku1Id) || TextUtils.isEmpty(that.getSku1Id()) || that.Sku1Id.equals(Sku1Id)) &&
                (TextUtils.isEmpty(Sku2Id) || TextUtils.isEmpty(that.getSku2Id()) || that.Sku2Id.equals(Sku2Id)) &&
                (TextUtils.isEmpty(Sku3Id) || TextUtils.isEmpty(that.getSku3Id()) || that.Sku3Id.equals(Sku3Id))) {
            // If either side has all three ids empty, it matches any instance whatever the stock.
            if (TextUtils.isEmpty(that.getSku3Id()) && TextUtils.isEmpty(that.getSku1Id()) && TextUtils.isEmpty(that.getSku2Id()))
                return true;
            if (TextUtils.isEmpty(Sku1Id) && TextUtils.isEmpty(Sku2Id) && TextUtils.isEmpty(Sku3Id))
                return true;
            // unequal only when neither side is orderable
            if ((Stock == 0 && !isCanOrderWhenNoStock()) && (that.getStock() == 0 && !that.isCanOrderWhenNoStock())) {
                return false;
            } else {
                return true;
            }
        }

        return false;

    }


    /**
     * Prints only the three SKU ids, not price or stock.
     */
    @Override
    public String toString() {
        return "MalProductStockModel{" +
                "Sku1Id='" + Sku1Id + '\'' +
                ", Sku2Id='" + Sku2Id + '\'' +
                ", Sku3Id='" + Sku3Id + '\'' +
                '}';
    }

}
