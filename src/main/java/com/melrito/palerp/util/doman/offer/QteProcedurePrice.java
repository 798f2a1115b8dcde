/*
 * Holds per-process prices (cut, fine rub, rough rub, tempering) for one thickness and film type
 * pair. Thickness and FilmType form the key used by equals and hashCode. Two entries with the same
 * pair are therefore equal whatever their prices, and a hash set keeps only one of them.
 */
package com.melrito.palerp.util.doman.offer;

import java.io.Serializable;

public class QteProcedurePrice implements Serializable {
    /**
     * 厚度
     */

    public String Thickness;

    /**
     * 膜片类型
     */
    public String FilmType;
    /**
     * 切割价格
     */

    public double CutPrice;

    /**
     * 细磨价格
     */

    public double FineRubPrice;

    /**
     * 粗磨价格
     */

    public double RoughRubPrice;

    /**
     * 钢化价格
     */
    public double TemperedPrice;

    public QteProcedurePrice() {
    }

    /**
     * Builds a lookup key: all four prices stay 0 until their setters are called. An instance made
     * this way can be passed to equals or a map lookup to find the stored entry with the same
     * pair.
     */
    public QteProcedurePrice(String thickness, String filmType) {
        Thickness = thickness;
        FilmType = filmType;
    }

    public double getCutPrice() {
        return CutPrice;
    }

    public void setCutPrice(double cutPrice) {
        CutPrice = cutPrice;
    }

    public String getFilmType() {
        return FilmType;
    }

    public void setFilmType(String filmType) {
        FilmType = filmType;
    }

    public double getFineRubPrice() {
        return FineRubPrice;
    }

    public void setFineRubPrice(double fineRubPrice) {
        FineRubPrice = fineRubPrice;
    }

    public double getRoughRubPrice() {
        return RoughRubPrice;
    }

    public void setRoughRubPrice(double roughRubPrice) {
        RoughRubPrice = roughRubPrice;
    }

    public double getTemperedPrice() {
        return TemperedPrice;
    }

    public void setTemperedPrice(double temperedPrice) {
        TemperedPrice = temperedPrice;
    }

    public String getThickness() {
        return Thickness;
    }

    public void setThickness(String thickness) {
        Thickness = thickness;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QteProcedurePrice that = (QteProcedurePrice) o;

        // A null thickness or film type matches only another null, not an empty string.
        if (Thickness != null ? !Thickness.equals(that.Thickness) : that.Thickness != null)
            return false;
        return FilmType != null ? FilmType.equals(that.FilmType) : that.FilmType == null;

    }

    @Override
    public int hashCode() {
        // Uses the 31 multiplier, so the order of the pair matters. Swapping the thickness and
        // film type values generally gives a different hash.
        int result = Thickness != null ? Thickness.hashCode() : 0;
        result = 31 * result + (FilmType != null ? FilmType.hashCode() : 0);
        return result;
    }
}
