/*
 * Carries one quote line: a name and price together with the glass, film, substrate, tempering,
 * rub, bend and type settings behind it. Every field is public and also has a getter and setter,
 * so callers may read or write it either way. QteRecordModel keeps a list of these under one saved
 * record.
 */
package com.melrito.palerp.util.doman.offer;

import java.io.Serializable;

public class CalcQuoteModel implements Serializable {

    public String name;
    public double price;

    public String Brand;
    public String FilmType;
    public String GlassBrand;
    public String GlassThickness;
    public boolean IsFilmed;
    /**
     * Starts true, so a model built with the no-argument constructor asks for tempering until
     * setNeedTempering(false) is called.
     */
    public boolean NeedTempering = true;
    /**
     * RubType here and Type below are plain ints, so an unset value reads as 0 rather than null.
     */
    public int RubType;
    public String Specification;
    public String Substrate;
    public int Type;

    public String BendType;

    /**
     * Unlike the other getters, this one turns a null BendType into an empty string, so callers
     * can compare or concatenate it without a null check. The field itself may still hold null.
     */
    public String getBendType() {
        return BendType == null ? "" : BendType;
    }

    public void setBendType(String bendType) {
        BendType = bendType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public String getGlassBrand() {
        return GlassBrand;
    }

    public void setGlassBrand(String glassBrand) {
        GlassBrand = glassBrand;
    }

    public String getGlassThickness() {
        return GlassThickness;
    }

    public void setGlassThickness(String glassThickness) {
        GlassThickness = glassThickness;
    }

    public boolean isFilmed() {
        return IsFilmed;
    }

    public void setIsFilmed(boolean isFilmed) {
        IsFilmed = isFilmed;
    }

    public boolean isNeedTempering() {
        return NeedTempering;
    }

    public void setNeedTempering(boolean needTempering) {
        NeedTempering = needTempering;
    }

    public int getRubType() {
        return RubType;
    }

    public void setRubType(int rubType) {
        RubType = rubType;
    }

    public String getSpecification() {
        return Specification;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public String getSubstrate() {
        return Substrate;
    }

    public void setSubstrate(String substrate) {
        Substrate = substrate;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
