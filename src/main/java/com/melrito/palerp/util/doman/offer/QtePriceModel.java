/*
 * Gathers the price tables for a quote: glue, aluminium strip and glass chip price lists, a list
 * of glass chip thickness strings, an outturn rate and remarks. It only stores and returns them.
 * The setters keep the lists they are given rather than copies, and each list stays null until
 * set.
 */
package com.melrito.palerp.util.doman.offer;

import java.io.Serializable;
import java.util.List;

public class QtePriceModel implements Serializable {


    /**
     * 耗材信息
     */
    public List<QteGluePrice> GlueList;
    public List<QteAluminumStripPrice> AluList;
    public List<QteGlassChipPrice> GlassChipList;
    /**
     * Thicknesses are kept as strings, matching the String Thickness keys in the glue and
     * procedure price classes.
     */
    public List<String> GlassChipThicknessList;
    public double OutturnRate;
    public String Remarks;

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public List<QteAluminumStripPrice> getAluList() {
        return AluList;
    }

    public void setAluList(List<QteAluminumStripPrice> aluList) {
        AluList = aluList;
    }

    public List<QteGlassChipPrice> getGlassChipList() {
        return GlassChipList;
    }

    public void setGlassChipList(List<QteGlassChipPrice> glassChipList) {
        GlassChipList = glassChipList;
    }

    public List<String> getGlassChipThicknessList() {
        return GlassChipThicknessList;
    }

    public void setGlassChipThicknessList(List<String> glassChipThicknessList) {
        GlassChipThicknessList = glassChipThicknessList;
    }

    public List<QteGluePrice> getGlueList() {
        return GlueList;
    }

    public void setGlueList(List<QteGluePrice> glueList) {
        GlueList = glueList;
    }

    public double getOutturnRate() {
        return OutturnRate;
    }

    public void setOutturnRate(double outturnRate) {
        OutturnRate = outturnRate;
    }
}
