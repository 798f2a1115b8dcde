/*
 * Holds a glass chip price per box weight, keyed by brand, film flag, film type and substrate.
 * getShowStr builds the display label that toString returns. getPrice scales BoxWeightPrice by the
 * given houdu value. equals and hashCode use the four key fields and ignore BoxWeightPrice.
 */
package com.melrito.palerp.util.doman.offer;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 玻璃片价格
 */

public class QteGlassChipPrice implements Serializable {

    public double BoxWeightPrice;
    public String Brand;
    public String FilmType;
    public boolean IsFilmed;
    public String Substrate;

    public QteGlassChipPrice(String brand, String filmType, boolean isFilmed, String substrate) {
        Brand = brand;
        FilmType = filmType;
        IsFilmed = isFilmed;
        Substrate = substrate;
    }

    public QteGlassChipPrice() {

    }

    public double getBoxWeightPrice() {
        return BoxWeightPrice;
    }

    public void setBoxWeightPrice(double boxWeightPrice) {
        BoxWeightPrice = boxWeightPrice;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getFilmType() {
        return FilmType;
    }

    public void setFilmType(String filmType) {
        FilmType = filmType;
    }

    public boolean isFilmed() {
        return IsFilmed;
    }

    public void setIsFilmed(boolean isFilmed) {
        IsFilmed = isFilmed;
    }

    public String getSubstrate() {
        return Substrate;
    }

    public void setSubstrate(String substrate) {
        Substrate = substrate;
    }

    public String getShowStr() {
        StringBuilder sb = new StringBuilder();
        // Brand is written first, with null or empty treated as empty through TextUtils.isEmpty.
        // The leading "" concatenation only forces a String.
        sb.append(""+(TextUtils.isEmpty(getBrand())?"":getBrand()));
        // A filmed chip shows its film type and an unfilmed one shows its substrate, never both.
        // For example, brand "X", filmed, with film type "F" gives "XF".
        if(isFilmed()){
            sb.append(TextUtils.isEmpty(getFilmType())?"":getFilmType());
        }else{
            sb.append(TextUtils.isEmpty(getSubstrate())?"":getSubstrate());
        }
        return sb.toString();
    }

    /**
     * The product is a double before the division, so no integer truncation happens.
     * BoxWeightPrice 100 and houdu 5 give 100 * 5 / 20 = 25.0, and houdu 0 gives 0.
     */
    public double getPrice(int houdu) {
        return getBoxWeightPrice() * houdu / 20;
    }

    @Override
    public String toString() {
        return getShowStr();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QteGlassChipPrice that = (QteGlassChipPrice) o;

        // All four key fields must match. Two chips with the same brand and substrate but
        // different film flags are unequal, even though an unfilmed chip's FilmType never appears
        // in getShowStr.
        if (IsFilmed != that.IsFilmed) return false;
        if (Brand != null ? !Brand.equals(that.Brand) : that.Brand != null) return false;
        if (Substrate != null ? !Substrate.equals(that.Substrate) : that.Substrate != null)
            return false;
        return FilmType != null ? FilmType.equals(that.FilmType) : that.FilmType == null;

    }

    @Override
    public int hashCode() {
        int result = Brand != null ? Brand.hashCode() : 0;
        result = 31 * result + (IsFilmed ? 1 : 0);
        result = 31 * result + (Substrate != null ? Substrate.hashCode() : 0);
        result = 31 * result + (FilmType != null ? FilmType.hashCode() : 0);
        return result;
    }
}
