/*
 * A report table: header rows describing columns, data rows of cell strings, one summary row and
 * the total row count across pages. The header and data lists are created lazily by their getters,
 * but the summary row has no such guard and stays null until set. getKetIndex turns a field name
 * into a column index that matches positions in each row's cells. getNumPage turns the total count
 * into a page count.
 */
package com.melrito.palerp.util.doman.tabview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * RptForm	object
 * HeaderRowList	Array [ RptHeaderRow ]
 * DataRowList		Array [ RptDataRow ]
 * SummaryRowList		RptDataRow
 * TotalCount		integer
 */
public class RptFormModel implements Serializable {
    public List<RptHeaderRowModel> HeaderRowList;  // 标题行
    public List<RptDataRowModel> DataRowList; // 数据行
    public RptDataRowModel SummaryRowList; // 统计数据
    public int TotalCount; //总条数

    public List<RptDataRowModel> getDataRowList() {
        if (DataRowList == null) {
            DataRowList = new ArrayList<>();
        }
        return DataRowList;
    }

    public void setDataRowList(List<RptDataRowModel> dataRowList) {
        DataRowList = dataRowList;
    }

    public List<RptHeaderRowModel> getHeaderRowList() {
        if (HeaderRowList == null) {
            HeaderRowList = new ArrayList<>();
        }
        return HeaderRowList;
    }

    public void setHeaderRowList(List<RptHeaderRowModel> headerRowList) {
        HeaderRowList = headerRowList;
    }

    public RptDataRowModel getSummaryRowList() {
        return SummaryRowList;
    }

    public void setSummaryRowList(RptDataRowModel summaryRowList) {
        SummaryRowList = summaryRowList;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    /**
     * Divides rounding up, with a floor of 1: a total of 25 and pageSize 10 gives 2 + 1 = 3, and a
     * total of 0 gives 0, raised to 1. A pageSize of 0 throws ArithmeticException.
     */
    public int getNumPage(int pageSize) {
        int num = getTotalCount() / pageSize + ((getTotalCount() % pageSize) > 0 ? 1 : 0);
        if(num<=0){
            num=1;
        }
        return num;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    /**
     * Returns -1 when no header matches. With duplicate names, the first match wins. key must be
     * non-null.
     */
    public int getKetIndex(String key) {
        int index = -1;
        for (int i = 0; i < getHeaderRowList().size(); i++) {
            RptHeaderRowModel headerRowModel = getHeaderRowList().get(i);
            if (key.equals(headerRowModel.getFieldName())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Builds lie default headers and hang data rows, each holding lie placeholder cells, plus a
     * summary row of the same width. TotalCount is fixed at 10 whatever hang is.
     */
    public RptFormModel(int lie, int hang) {
        HeaderRowList = new ArrayList<>();
        for (int i = 0; i < lie; i++) {
            HeaderRowList.add(new RptHeaderRowModel());
        }
        for (int i = 0; i < hang; i++) {
            getDataRowList().add(new RptDataRowModel(lie));
        }
        SummaryRowList = new RptDataRowModel(lie);
        TotalCount = 10;
    }


    /**
     * Leaves every field null or 0; the list getters fill in the lists on first use.
     */
    public RptFormModel() {
    }

}
