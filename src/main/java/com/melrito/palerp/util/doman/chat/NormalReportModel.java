/*
 * Serializable report menu entry with a menu ID, a display name and query items. It can hold child
 * entries of the same type in reportModelList, so entries form a tree. Both lists are created
 * empty on first read and then stored.
 */
package com.melrito.palerp.util.doman.chat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NormalReportModel implements Serializable {
    public List<NormalReportModel> reportModelList;

    public String MenuId;
    public String DisplayName;
    public List<QueryItem> QueryItems;

    public NormalReportModel() {

    }

    /**
     * This constructor creates reportModelList at once; the no-argument one leaves it null until
     * getReportModelList runs.
     */
    public NormalReportModel(String menuId) {
        MenuId = menuId;
        reportModelList = new ArrayList<>();
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getMenuId() {
        return MenuId;
    }


    public void setMenuId(String menuId) {
        MenuId = menuId;
    }

    public List<QueryItem> getQueryItems() {
        if (QueryItems == null) {
            QueryItems = new ArrayList<>();
        }
        return QueryItems;
    }

    public void setQueryItems(List<QueryItem> queryItems) {
        QueryItems = queryItems;
    }

    public List<NormalReportModel> getReportModelList() {
        if (reportModelList == null) {
            reportModelList = new ArrayList<>();
        }
        return reportModelList;
    }

    public void setReportModelList(List<NormalReportModel> reportModelList) {
        this.reportModelList = reportModelList;
    }
    @Override
    public boolean equals(Object o){
        if (this==o)
            return true;
        if (o==null||getClass()!=o.getClass())
            return false;
        NormalReportModel reportModel=(NormalReportModel)o;
        // Equality uses MenuId alone: two entries are equal when their MenuIds match or both are
        // null, whatever their names or items. For example, two entries with MenuId "7" and
        // different DisplayName values count as one in a HashSet. The getClass check keeps
        // instances of different classes unequal.
        return MenuId != null ? MenuId.equals(reportModel.MenuId) : reportModel.MenuId == null;
    }

    @Override
    public int hashCode() {
        // Hashes MenuId alone, with 0 for null, matching equals.
        return MenuId != null ? MenuId.hashCode() : 0;
    }
}
