/*
 * Holds shared constants: a string identifier for refreshing the pending-deals list, and the hex
 * background colors for title and sum rows.
 */
package com.melrito.palerp.ui.deal.utils;

public class DealStaticData {
    /**
     * 待处理订单页面 列表刷新
     */
    public static String UndealList_Refersh = "com.melrito.palerp.ui.deal.UndealList_Refersh";

    /**
     * 合计、小计 行标记
     */
    public static String titleColor = "#f1f1f1";
    public static String sumColor = "#ffffff";
}
