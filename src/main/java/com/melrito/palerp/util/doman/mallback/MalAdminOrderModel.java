/*
 * Holds one order as shown in an order list: a Serializable bean with public fields and accessors.
 * Its product list is created lazily, like the detail model's, so callers get an empty list rather
 * than null. getSummaryProductListStr builds the products into a string marked up with HTML tags:
 * items are separated by <br>, and the shipped count is wrapped in a coloured font tag. The detail
 * model uses plain newlines and parentheses instead.
 */
package com.melrito.palerp.util.doman.mallback;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取订单列表
 */

public class MalAdminOrderModel implements Serializable {
    public int Id;
    public String OrderNumber;//	订单号
    public String OrderTime;//	下单时间
    public int Status;//	订单状态（1:未拆单  2:已拆单  3:已发货  4:已签收 5:已取消）
    public double PayMoney;//	支付金额
    public String BuyerName;//	买家名称
    public String BuyerMobilePh;//	买家手机
    public List<MalAdminSummaryProductForOrderModel> SummaryProductList;//	商品简要信息（主规格、子规格、数量）实体集合
    public double TotalMoney;//订单总额
    public int BuyerOrderCount;//买家的订单数量

    public String getBuyerMobilePh() {
        return BuyerMobilePh;
    }

    public void setBuyerMobilePh(String buyerMobilePh) {
        BuyerMobilePh = buyerMobilePh;
    }

    public String getBuyerName() {
        return BuyerName;
    }

    public void setBuyerName(String buyerName) {
        BuyerName = buyerName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(double payMoney) {
        PayMoney = payMoney;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * On the first call with a null field, creates an empty ArrayList and stores it, so later
     * calls share that instance and additions to it persist.
     */
    public List<MalAdminSummaryProductForOrderModel> getSummaryProductList() {
        if (this.SummaryProductList == null) {
            this.SummaryProductList = new ArrayList<>();
        }
        return SummaryProductList;
    }

    public int getBuyerOrderCount() {
        return BuyerOrderCount;
    }

    public void setBuyerOrderCount(int buyerOrderCount) {
        this.BuyerOrderCount = buyerOrderCount;
    }
    /**
     * Produces an empty string for no products. Example with two items, "A" at price 10.0 with
     * amount 1 and sent 0, then "B" at price 0 with amount 3 and sent 3: "A ￥10.0 数量:1 <font
     * color='#d73232'>已发:0</font><br>B 数量:3 <font color='#d73232'>已发:3</font>".
     */
    public String getSummaryProductListStr() {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < getSummaryProductList().size(); i++) {
            MalAdminSummaryProductForOrderModel model = getSummaryProductList().get(i);
            // An HTML line break rather than "\n", so the text must be rendered as HTML for items
            // to appear on separate lines.
            if (i != 0)
                sb.append("<br>");
            sb.append(model.getProductName() + " ");
            if (!TextUtils.isEmpty(model.getSku1Name()))
                sb.append(model.getSku1Name() + " ");
            if (!TextUtils.isEmpty(model.getSku2Name()))
                sb.append(model.getSku2Name() + " ");
            if (!TextUtils.isEmpty(model.getSku3Name()))
                sb.append(model.getSku3Name() + " ");
            // A price of zero or less is left out, as in the detail model.
            if (model.getPrice() > 0)
                sb.append("￥" + model.getPrice() + " ");
            sb.append("数量:" + model.getAmount() + " <font color='#d73232'>已发:" + model.getSentAmount() + "</font>");
        }
        return sb.toString();
    }

    /**
     * Passing null here makes the next getter call create a new empty list.
     */
    public void setSummaryProductList(List<MalAdminSummaryProductForOrderModel> summaryProductList) {
        SummaryProductList = summaryProductList;
    }

    public double getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        TotalMoney = totalMoney;
    }
}
