/*
 * Describes one report column: the FieldName key that rows and forms look columns up by, plus
 * width, height, alignment code and flags for sorting and fixing. A new instance starts sortable,
 * with width 100 and a placeholder field name. Height, alignment and IsFixed stay 0 or false until
 * set.
 */
package com.melrito.palerp.util.doman.tabview;

import java.io.Serializable;

public class RptHeaderRowModel implements Serializable {
    public boolean CanSort;//允许排序/拖动

    public boolean isCanSort() {
        return CanSort;
    }

    public void setCanSort(boolean canSort) {
        CanSort = canSort;
    }

    /**
     * Field initializers run before this body, so FieldName and Width are already set when CanSort
     * is made true.
     */
    public RptHeaderRowModel() {
        CanSort = true;
    }

    //  FieldName 数据键
//  HorizontalAligning 字段对齐方式
//  Width 字段宽度
    public String FieldName = "测试标题";
    public int Width = 100;
    public int HorizontalAligning; //1居左，2居中，3居右
    public boolean IsFixed;
    /**
     * Has no initializer, so it stays 0 until set.
     */
    public int Height;

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    /**
     * The getter is named isFixed while the setter is setIsFixed, so JavaBeans sees two different
     * property names.
     */
    public boolean isFixed() {
        return IsFixed;
    }

    public void setIsFixed(boolean isFixed) {
        IsFixed = isFixed;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getHorizontalAligning() {
        return HorizontalAligning;
    }

    public void setHorizontalAligning(int horizontalAligning) {
        HorizontalAligning = horizontalAligning;
    }
}
