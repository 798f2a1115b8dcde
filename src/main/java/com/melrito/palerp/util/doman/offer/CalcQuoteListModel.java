/*
 * One product's quote within a multi-product quotation: name, price, outturn rate, remarks and its
 * glass layers as CalcQuoteModel items. Every field is public and has a setter.
 */
package com.melrito.palerp.util.doman.offer;

import java.io.Serializable;
import java.util.List;

/**
 * 一个产品的报价: 名称、价格、出材率、备注和它的玻璃层 (多产品报价的一项).
 */
public class CalcQuoteListModel implements Serializable {

    public String Name;
    /**
     * Stored exactly as set; nothing in this class works out the price from the layers.
     */
    public double Price;
    public String Remarks;
    public double OutturnRate;
    /**
     * The layer list is returned and stored by reference, so changes made by a caller show up
     * here.
     */
    public List<CalcQuoteModel> QuoteModelList;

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

    public double getOutturnRate() {
        return OutturnRate;
    }

    public void setOutturnRate(double outturnRate) {
        OutturnRate = outturnRate;
    }

    public List<CalcQuoteModel> getQuoteModelList() {
        return QuoteModelList;
    }

    public void setQuoteModelList(List<CalcQuoteModel> quoteModelList) {
        QuoteModelList = quoteModelList;
    }
}
