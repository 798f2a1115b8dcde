/*
 * Holds the full detail of one mall order as a Serializable bean with public fields and matching
 * accessors, and adds three derived values for display. getSummaryProductListStr walks the product
 * list through its lazy getter and renders one plain-text line per item. isCanOps reads SupportOps
 * as a bit mask. getCouPonInfoStr turns the optional coupon into a label. Because the product-list
 * getter creates an empty list on demand, the string builder and other callers never see a null
 * product list, though the other list and object fields can still be null.
 */
package com.melrito.palerp.util.doman.mallback;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取订单详情
 */

public class MalAdminOrderDetailModel implements Serializable {
    public int Id;
    public String OrderNumber;//订单编号
    public String OrderTime;//下单时间
    public int Status;//订单状态（1:未拆单  2:已拆单  3:已发货  4:已签收  5:已取消）
    public String PayMethod;//支付方式
    public double PayMoney;//支付金额
    public String PayTime;//支付时间
    public String BuyerName;//买家姓名
    public String BuyerMobilePh;//买家手机
    public String BuyerRemarks;//买家备注
    public String TransactionNumber;//第三方交易号
    public String DiscountRemarks;//优惠备注
    public String DeliveryName;//收货人姓名
    public String DeliveryMobilePh;//收货人手机
    public String DeliveryAddress;//收货地址
    public int DeliveryType;//配送方式
    public int DeliveryFormCount;//该订单有几份快递单
    public int ReceiptType;//发票类型（0：无需发票 1：个人 2：单位 ）
    public MalAdminReceiptModel Receipt;//单位发票相关信息
    public MalAdminCouponInfoForOrderModel CouponInfo;//订单使用的优惠券信息（没使用就没有）
    public List<MalAdminOpRecordModel> MalAdminOpRecordModelList;//客户：下单后可进行的操作都体现在此处，(如：取消)；发货方：下单的状态变更记录等的状态变更实体集合，按时间排序；
    public List<MalAdminSummaryProductForOrderModel> MalAdminSummaryProductForOrderModelList;//商品简要信息（主规格、子规格、数量）实体集合
    public double TotalMoney;//订单总金额
    /**
     * Bit flags for the operations allowed on this order. They are never read directly here, only
     * through isCanOps.
     */
    public int SupportOps;

    public String getBuyerRemarks() {
        return BuyerRemarks;
    }

    public void setBuyerRemarks(String buyerRemarks) {
        BuyerRemarks = buyerRemarks;
    }

    public String getDeliveryAddress() {
        return DeliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        DeliveryAddress = deliveryAddress;
    }

    public int getDeliveryFormCount() {
        return DeliveryFormCount;
    }

    public void setDeliveryFormCount(int deliveryFormCount) {
        DeliveryFormCount = deliveryFormCount;
    }

    public String getDeliveryMobilePh() {
        return DeliveryMobilePh;
    }

    public void setDeliveryMobilePh(String deliveryMobilePh) {
        DeliveryMobilePh = deliveryMobilePh;
    }

    public String getDeliveryName() {
        return DeliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        DeliveryName = deliveryName;
    }

    public int getDeliveryType() {
        return DeliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        DeliveryType = deliveryType;
    }

    public String getDiscountRemarks() {
        return DiscountRemarks;
    }

    public void setDiscountRemarks(String discountRemarks) {
        DiscountRemarks = discountRemarks;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public double getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        TotalMoney = totalMoney;
    }

    /**
     * Returns the field as it stands, so this list is null until it is set, unlike the product
     * list, which its getter creates on demand.
     */
    public List<MalAdminOpRecordModel> getMalAdminOpRecordModelList() {
        return MalAdminOpRecordModelList;
    }

    public void setMalAdminOpRecordModelList(List<MalAdminOpRecordModel> malAdminOpRecordModelList) {
        MalAdminOpRecordModelList = malAdminOpRecordModelList;
    }

    /**
     * Creates an empty ArrayList on first access and stores it, so later calls return the same
     * instance and items added to it persist; after a null is set, the next call creates a fresh
     * empty list again.
     */
    public List<MalAdminSummaryProductForOrderModel> getMalAdminSummaryProductForOrderModelList() {
        if (this.MalAdminSummaryProductForOrderModelList == null) {
            this.MalAdminSummaryProductForOrderModelList = new ArrayList<>();
        }
        return MalAdminSummaryProductForOrderModelList;
    }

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

    /**
     * Returns an empty string when there are no products. Example: product "T恤", Sku1Name "红",
     * Sku2Name and Sku3Name empty, Price 59.0, Amount 2, SentAmount 1 gives "T恤 红 ￥59.0
     * 数量:2(已发:1)".
     */
    public String getSummaryProductListStr() {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < getMalAdminSummaryProductForOrderModelList().size(); i++) {
            MalAdminSummaryProductForOrderModel model = getMalAdminSummaryProductForOrderModelList().get(i);
            // The separator goes before every item except the first, so the result has no leading
            // or trailing newline.
            if (i != 0)
                sb.append("\n");
            sb.append(model.getProductName() + " ");
            // Each spec name is appended only when it is neither null nor empty, so missing specs
            // leave no extra spaces.
            if (!TextUtils.isEmpty(model.getSku1Name()))
                sb.append(model.getSku1Name() + " ");
            if (!TextUtils.isEmpty(model.getSku2Name()))
                sb.append(model.getSku2Name() + " ");
            if (!TextUtils.isEmpty(model.getSku3Name()))
                sb.append(model.getSku3Name() + " ");
            // A zero or negative price is left out entirely. A double concatenates with a decimal
            // point, for example 59 prints as "59.0".
            if (model.getPrice() > 0)
                sb.append("￥" + model.getPrice() + " ");
            sb.append("数量:" + model.getAmount() + "(已发:" + model.getSentAmount() + ")");
        }
        return sb.toString();
    }

    /**
     * Stores the given list as is. If null is passed, the next call to the getter replaces it with
     * a new empty list.
     */
    public void setMalAdminSummaryProductForOrderModelList(List<MalAdminSummaryProductForOrderModel> malAdminSummaryProductForOrderModelList) {
        MalAdminSummaryProductForOrderModelList = malAdminSummaryProductForOrderModelList;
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

    public String getPayMethod() {
        return PayMethod;
    }

    public void setPayMethod(String payMethod) {
        PayMethod = payMethod;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(double payMoney) {
        PayMoney = payMoney;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public MalAdminReceiptModel getReceipt() {
        return Receipt;
    }

    public void setReceipt(MalAdminReceiptModel receipt) {
        Receipt = receipt;
    }

    public int getReceiptType() {
        return ReceiptType;
    }

    public void setReceiptType(int receiptType) {
        ReceiptType = receiptType;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getSupportOps() {
        return SupportOps;
    }

    /**
     * True only when every bit in ops is also set in SupportOps. Example: SupportOps 5 (binary
     * 101) with ops 4 gives 5&4=4, so true; with ops 6 it gives 5&6=4≠6, so false; ops 0 is always
     * true.
     */
    public boolean isCanOps(int ops) {
        return (SupportOps & ops) == ops;
    }

    public void setSupportOps(int supportOps) {
        SupportOps = supportOps;
    }

    public String getTransactionNumber() {
        return TransactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        TransactionNumber = transactionNumber;
    }

    public MalAdminCouponInfoForOrderModel getCouponInfo() {
        return CouponInfo;
    }

    /**
     * Gives an empty string when no coupon was used, otherwise a label with the coupon's discount
     * amount concatenated in.
     */
    public String getCouPonInfoStr() {

        return CouponInfo == null ? "" : "已使用优惠券（优惠" + CouponInfo.getDiscountMoney() + "）";
    }

    public void setCouponInfo(MalAdminCouponInfoForOrderModel couponInfo) {
        CouponInfo = couponInfo;
    }
}
