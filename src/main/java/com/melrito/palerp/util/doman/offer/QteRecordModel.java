/*
 * Describes one saved quote: its Id, name, total price, remarks, outturn rate, update time text
 * and the CalcQuoteModel lines it holds. Equality and hashing use only Id, so two records with the
 * same Id compare equal even when their other fields differ.
 */
package com.melrito.palerp.util.doman.offer;

import java.io.Serializable;
import java.util.List;

public class QteRecordModel implements Serializable {
    public int Id;

    public String Name;
    public double Price;
    public String Remarks;
    public double OutturnRate;

    /**
     * Kept as plain text; nothing here parses or checks its format.
     */
    public String UpdatedTime;

    public List<CalcQuoteModel> CalcQuoteModelList;

    public List<CalcQuoteModel> getCalcQuoteModelList() {
        return CalcQuoteModelList;
    }

    public void setCalcQuoteModelList(List<CalcQuoteModel> calcQuoteModelList) {
        CalcQuoteModelList = calcQuoteModelList;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public double getOutturnRate() {
        return OutturnRate;
    }

    public void setOutturnRate(double outturnRate) {
        OutturnRate = outturnRate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QteRecordModel that = (QteRecordModel) o;

        return Id == that.Id;

    }

    public String getUpdatedTime() {
        return UpdatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        UpdatedTime = updatedTime;
    }

    @Override
    public int hashCode() {
        // Returning Id directly keeps hashCode consistent with equals. For example, Id 42 hashes
        // to 42, and records never given an Id all share 0 and compare equal.
        return Id;
    }
}
