/*
 * One report row, stored as a list of cell strings whose positions match the columns of a header
 * list. Every method goes through getItemList, which creates the list lazily, so reads never see
 * null. getOneData and isHasKey find a column by its FieldName in the headers passed in.
 */
package com.melrito.palerp.util.doman.tabview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RptDataRowModel implements Serializable {
    public List<String> ItemList;

    public List<String> getItemList() {
        if (ItemList == null) {
            ItemList = new ArrayList<>();
        }
        return ItemList;
    }

    /**
     * Returns "" instead of failing when position is at or past the end; with 3 cells, position 5
     * gives "". A negative position still throws.
     */
    public String getItemData(int position) {
        String data = "";
        if (getItemList().size() > position) {
            data = getItemList().get(position);
        }
        return data;
    }

    public void setItemList(List<String> itemList) {
        ItemList = itemList;
    }

    /**
     * Fills size placeholder cells, so size 2 gives "测试:0" and "测试:1".
     */
    public RptDataRowModel(int size) {
        for (int i = 0; i < size; i++) {
            getItemList().add("测试:" + i);
        }
    }

    public RptDataRowModel() {
    }

    /**
     * The first matching header wins. This returns null when the key matches no header or when the
     * row is too short; for example, a key at header index 2 in a row of 2 cells gives null. key
     * must be non-null.
     */
    public String getOneData(List<RptHeaderRowModel> headerRowModels,String key) {
        int index = -1;
        for (int i = 0; i < headerRowModels.size(); i++) {
            RptHeaderRowModel headerRowModel = headerRowModels.get(i);
            if (key.equals(headerRowModel.getFieldName())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            if (getItemList().size() > index) {
                return getItemList().get(index);
            }
        }
        return null;
    }
    /**
     * Checks only the headers, not the row's cells, so this can return true while getOneData
     * returns null.
     */
    public boolean isHasKey(List<RptHeaderRowModel> headerRowModels,String key) {
        int index = -1;
        for (int i = 0; i < headerRowModels.size(); i++) {
            RptHeaderRowModel headerRowModel = headerRowModels.get(i);
            if (key.equals(headerRowModel.getFieldName())) {
                index = i;
                break;
            }
        }
        return index != -1;
    }
}
