/*
 * Holds the price of an aluminium strip identified by type, brand and bend type. Those three
 * fields form the key used by equals, hashCode and toString. Price is only the value carried along
 * and is left out of comparisons.
 */
package com.melrito.palerp.util.doman.offer;

import java.io.Serializable;

/**
 * 铝材价格
 */

public class QteAluminumStripPrice implements Serializable {
    public String Type;
    public String Brand;
    public double Price;
    public String BendType;

    /**
     * Argument order differs from field order: brand comes first, then aluminium type, then bend
     * type. Price stays 0 until setPrice is called.
     */
    public QteAluminumStripPrice(String brand, String aluType, String bendType) {
        Type = aluType;
        Brand = brand;
        BendType = bendType;
    }

    public QteAluminumStripPrice() {

    }

    public String getType() {
        return Type == null ? "" : Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getBrand() {
        return Brand == null ? "" : Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    @Override
    public String toString() {
        // Joins type, brand and bend type with no separator, reading each null as empty. For
        // example, type "A", brand "B" and bend null give "AB".
        return getType()+getBrand()+getBendType();
    }

    public String getBendType() {
        return BendType == null ? "" : BendType;
    }

    public void setBendType(String bendType) {
        BendType = bendType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QteAluminumStripPrice that = (QteAluminumStripPrice) o;

        // Compares the raw fields, so here a null field and an empty string count as different.
        // The getters still return the same empty string for both.
        if (Type != null ? !Type.equals(that.Type) : that.Type != null) return false;
        if (Brand != null ? !Brand.equals(that.Brand) : that.Brand != null) return false;
        return BendType != null ? BendType.equals(that.BendType) : that.BendType == null;

    }

    @Override
    public int hashCode() {
        int result = Type != null ? Type.hashCode() : 0;
        result = 31 * result + (Brand != null ? Brand.hashCode() : 0);
        result = 31 * result + (BendType != null ? BendType.hashCode() : 0);
        return result;
    }
}
