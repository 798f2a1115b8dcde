/*
 * Holds a glue strip price keyed by brand and thickness. equals and hashCode use only those two
 * fields, so Price can change without changing equality.
 */
package com.melrito.palerp.util.doman.offer;

import java.io.Serializable;

public class QteGluePrice implements Serializable {
    /**
     * 胶条类型 Brand
     */

    public String Brand;

    /**
     * 胶条厚度 Thickness
     */

    public String Thickness;
    /**
     * 胶条价格
     */

    public double Price;

    public QteGluePrice() {
    }

    /**
     * Leaves Price at 0 until setPrice is called.
     */
    public QteGluePrice(String brand, String thickness) {
        Brand = brand;
        Thickness = thickness;
    }

    public String getBrand() {
        return Brand;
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

    public String getThickness() {
        return Thickness;
    }

    public void setThickness(String thickness) {
        Thickness = thickness;
    }

    @Override
    public String toString() {
        // Thickness comes before Brand with no separator, and a null field prints as the text
        // "null". For example, thickness "3" and brand null give "3null".
        return "" + Thickness+Brand;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QteGluePrice that = (QteGluePrice) o;

        if (Thickness != null ? !Thickness.equals(that.Thickness) : that.Thickness != null)
            return false;
        return Brand != null ? Brand.equals(that.Brand) : that.Brand == null;

    }

    @Override
    public int hashCode() {
        int result = Thickness != null ? Thickness.hashCode() : 0;
        result = 31 * result + (Brand != null ? Brand.hashCode() : 0);
        return result;
    }
}
