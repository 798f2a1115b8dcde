/*
 * Holds the summary of one order for a list view: buyer contacts, id and number, order time,
 * amounts, status and product lines. getSummaryProductListStr turns the product lines into an HTML
 * fragment. It puts a line-break tag between lines and a colored font tag around each sent count,
 * so its result needs an HTML-capable renderer rather than plain text.
 */
package com.melrito.palerp.util.doman.mallsystemback;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class MalSysAdminOrderModel implements Serializable {

    public String BuyerMobilePh;
    public String BuyerName;
    public int Id;
    public String OrderNumber;
    /**
     * 下单时间
     */
    public String OrderTime;
    /**
     * 支付金额
     */
    public double PayMoney;
    /**
     * Raw integer status; this class defines no meaning for its values.
     */
    public int Status;
    /**
     * 订单商品简单信息
     */
    public List<MalSysAdminSummaryProductForOrderModel> SummaryProductList;
    /**
     * 订单总金额
     */
    public double TotalMoney;

    public String getBuyerMobilePh() {
        return BuyerMobilePh;
    }

    public void setBuyerMobilePh(String BuyerMobilePh) {
        this.BuyerMobilePh = BuyerMobilePh;
    }

    public String getBuyerName() {
        return BuyerName;
    }

    public void setBuyerName(String BuyerName) {
        this.BuyerName = BuyerName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String OrderNumber) {
        this.OrderNumber = OrderNumber;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String OrderTime) {
        this.OrderTime = OrderTime;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(double PayMoney) {
        this.PayMoney = PayMoney;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public List<MalSysAdminSummaryProductForOrderModel> getSummaryProductList() {
        return SummaryProductList;
    }

    public void setSummaryProductList(List<MalSysAdminSummaryProductForOrderModel> SummaryProductList) {
        this.SummaryProductList = SummaryProductList;
    }

    /**
     * 订单商品信息格式化(HTML)
     */
    public String getSummaryProductListStr() {
        // Same layout as the newline version in MalSysAdminOrderDetailModel, but with <br> between
        // lines and no parentheses. A line with name Tea, Sku2 Large, amount 2 and sent 0 gives
        // Tea Large 数量:2, then a space and a font tag containing 已发:0. An empty list gives an
        // empty string, and a null list throws on the size call.
        StringBuilder s = new StringBuilder("");
        for (int i = 0; i < getSummaryProductList().size(); i++) {
            MalSysAdminSummaryProductForOrderModel productForOrderModel = getSummaryProductList().get(i);
            if (i != 0) {
                s.append("<br>");
            }
            s.append(productForOrderModel.getProductName() + " ");
            // Null or empty SKU names are skipped entirely, including their trailing space.
            if (!TextUtils.isEmpty(productForOrderModel.getSku1Name())) {
                s.append(productForOrderModel.getSku1Name() + " ");
            }
            if (!TextUtils.isEmpty(productForOrderModel.getSku2Name())) {
                s.append(productForOrderModel.getSku2Name() + " ");
            }
            if (!TextUtils.isEmpty(productForOrderModel.getSku3Name())) {
                s.append(productForOrderModel.getSku3Name() + " ");
            }
            s.append("数量:" + productForOrderModel.getAmount() + " <font color='#d73232'>已发:" + productForOrderModel.getSentAmount() + "</font>");
        }
        return s.toString();
    }

    public double getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(double TotalMoney) {
        this.TotalMoney = TotalMoney;
    }

}
