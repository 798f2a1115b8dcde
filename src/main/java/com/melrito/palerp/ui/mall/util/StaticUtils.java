/*
 * Holds shared string constants and maps an order status code to display text, HTML-coloured text
 * or a flag. Every mapper matches only the exact codes 1, 2, 4, 8, 16 and 32, so any other value
 * falls through to the method's starting value. ModelChangeUtils uses the plain status and amount
 * labels to build its order summary. The code-to-meaning table is written above getDealStatusStr
 * and applies to every mapper here.
 */
package com.melrito.palerp.ui.mall.util;

public class StaticUtils {
    /**
     * Fixed identifier strings referenced from other classes; changing one changes it for every
     * sender and receiver using the constant.
     */
    public static final String MallDealBroadCast = "com.melrito.palerp.ui.mall.deallist";
    public static final String MallGWCBroadCast = "com.melrito.palerp.ui.mall.gwclist";
    public static final String MallBackProductBroadCast = "com.melrito.palerp.ui.mallback.productlist";
    public static final String MallBackDealBroadCast = "com.melrito.palerp.ui.mallback.deallist";
    public static final String MallBackCouponBroadCast = "com.melrito.palerp.ui.mallback.couponlist";
    public static final String MallPAYWX = "com.melrito.palerp.ui.mall.payforwx";

    public static final String PalSystemBackUser = "com.melrito.palerp.ui.palsystemback.PalSystemBackUser";
    public static final String PalSystemBackFactory = "com.melrito.palerp.ui.palsystemback.PalSystemBackFactory";
    public static final String PalSystemBackBuy = "com.melrito.palerp.ui.palsystemback.PalSystemBackBuy";

    //状态 1=待付款 2=已付款=待发货 4=部分发货=待发货 8=已发货=待确认 16=已完成 32=已取消
    public static String getDealStatusStr(int Status) {
        // Codes look like bit flags but are matched exactly, so a combined value such as 6 returns
        // "".
        String StrStatus = "";
        switch (Status) {
            case 1:
                StrStatus = "待付款";
                break;
            case 2:
                StrStatus = "已付款";
                break;
            case 4:
                StrStatus = "部分发货";
                break;
            case 8:
                StrStatus = "已发货";
                break;
            case 16:
                StrStatus = "已完成";
                break;
            case 32:
                StrStatus = "已取消";
                break;
        }
        return StrStatus;
    }

    //状态 1=待付款 2=已付款=待发货 4=部分发货=待发货 8=已发货=待确认 16=已完成 32=已取消
    public static String getDealStatusStrToPayMoney(int Status) {
        // Starts at "实付金额", so only codes 1 and 32 switch to "待付金额"; unknown codes keep the paid
        // label.
        String StrStatus = "实付金额";
        switch (Status) {
            case 1:
                StrStatus = "待付金额";
                break;
            case 2:
                StrStatus = "实付金额";
                break;
            case 4:
                StrStatus = "实付金额";
                break;
            case 8:
                StrStatus = "实付金额";
                break;
            case 16:
                StrStatus = "实付金额";
                break;
            case 32:
                StrStatus = "待付金额";
                break;
        }
        return StrStatus;
    }
    public static String getDealStatusStrShow(int Status) {
        // Same codes as getDealStatusStr, but with full sentence wording; unknown codes give "".
        String StrStatus = "";
        switch (Status) {
            case 1:
                StrStatus = "等待买家付款";
                break;
            case 2:
                StrStatus = "买家已付款";
                break;
            case 4:
                StrStatus = "卖家部分发货";
                break;
            case 8:
                StrStatus = "等待确认收货";
                break;
            case 16:
                StrStatus = "订单已完成";
                break;
            case 32:
                StrStatus = "订单已取消";
                break;
        }
        return StrStatus;
    }
    //状态 1=待付款 2=已付款=待发货 4=部分发货=待发货 8=已发货=待确认 16=已完成 32=已取消
    public static String getDealStatusStrAndColor(int Status) {
        // Returns font-tagged markup, so the caller has to parse it as HTML for the colour to
        // show; shown as plain text the tags appear literally. Unknown codes give "".
        String StrStatus = "";
        switch (Status) {
            case 1:
                StrStatus = "<font color='#d73232'>待付款</font>";
                break;
            case 2:
                StrStatus = "<font color='#1cbe83'>已付款</font>";
                break;
            case 4:
                StrStatus = "<font color='#1cbe83'>部分发货</font>";
                break;
            case 8:
                StrStatus = "<font color='#00a6e4'>已发货</font>";
                break;
            case 16:
                StrStatus = "<font color='#00a6e4'>已完成</font>";
                break;
            case 32:
                StrStatus = "<font color='#8a8a8a'>已取消</font>";
                break;
        }
        return StrStatus;
    }

    public static boolean isCanShowPayInfo(int Status) {
        // True only for 2, 4, 8 and 16; codes 1, 32 and any other value give false.
        boolean isShowPayInfo = false;
        switch (Status) {
            case 1:
                isShowPayInfo = false;
                break;
            case 2:
                isShowPayInfo = true;
                break;
            case 4:
                isShowPayInfo = true;
                break;
            case 8:
                isShowPayInfo = true;
                break;
            case 16:
                isShowPayInfo = true;
                break;
            case 32:
                isShowPayInfo = false;
                break;
        }
        return isShowPayInfo;
    }

    /**
     * A constant string key, kept here so every user refers to the same value.
     */
    public static final String Key_ForData = "mallsearchdata";
}
