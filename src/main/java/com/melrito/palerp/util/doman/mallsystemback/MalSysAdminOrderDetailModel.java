/*
 * Holds the full view of one order for the admin side: buyer and delivery contacts, payment and
 * receipt data, the order's product lines and operation records, and a bitmask of allowed
 * operations. Besides the plain getters and setters it offers two derived views.
 * getSummaryProductListStr joins the product lines into newline-separated text, and isCanOps tests
 * SupportOps against bit flags. The setters store both lists and the Receipt by reference and do
 * not copy them.
 */
package com.melrito.palerp.util.doman.mallsystemback;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class MalSysAdminOrderDetailModel implements Serializable {

    /**
     * 买家电话
     */
    public String BuyerMobilePh;
    /**
     * 买家姓名
     */
    public String BuyerName;
    /**
     * 买家备注
     */
    public String BuyerRemarks;
    /**
     * 收货地址
     */
    public String DeliveryAddress;
    /**
     * 发货的票的数量
     */
    public int DeliveryFormCount;
    /**
     * 收货电话
     */
    public String DeliveryMobilePh;
    /**
     * 收货姓名
     */
    public String DeliveryName;
    /**
     * 收货方式
     */
    public int DeliveryType;
    /**
     * 优惠备注
     */
    public String DiscountRemarks;
    /**
     * Numeric order id, separate from the text OrderNumber below.
     */
    public int Id;
    /**
     * Operation history entries for this order; this class only stores the list and never reads
     * it.
     */
    public List<MalSysAdminOpRecordModel> MalAdminOpRecordModelList;
    /**
     * Product lines of the order; getSummaryProductListStr reads this list and needs it to be
     * non-null.
     */
    public List<MalSysAdminSummaryProductForOrderModel> MalAdminSummaryProductForOrderModelList;
    public String OrderNumber;
    /**
     * 下单时间
     */
    public String OrderTime;
    /**
     * 支付方式
     */
    public String PayMethod;
    /**
     * 支付金额
     */
    public double PayMoney;
    /**
     * 支付时间
     */
    public String PayTime;
    /**
     * 发票信息
     */
    public MalSysAdminReceiptModel Receipt;
    /**
     * 发票类型
     */
    public int ReceiptType;
    /**
     * Order status as a raw integer; this class defines no mapping for its values.
     */
    public int Status;
    /**
     * 可操作项（支持什么样的操作）
     */
    public int SupportOps;
    /**
     * 订单总额
     */
    public double TotalMoney;
    /**
     * 交易流水号
     */
    public String TransactionNumber;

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

    public String getBuyerRemarks() {
        return BuyerRemarks;
    }

    public void setBuyerRemarks(String BuyerRemarks) {
        this.BuyerRemarks = BuyerRemarks;
    }

    public String getDeliveryAddress() {
        return DeliveryAddress;
    }

    public void setDeliveryAddress(String DeliveryAddress) {
        this.DeliveryAddress = DeliveryAddress;
    }

    public int getDeliveryFormCount() {
        return DeliveryFormCount;
    }

    public void setDeliveryFormCount(int DeliveryFormCount) {
        this.DeliveryFormCount = DeliveryFormCount;
    }

    public String getDeliveryMobilePh() {
        return DeliveryMobilePh;
    }

    public void setDeliveryMobilePh(String DeliveryMobilePh) {
        this.DeliveryMobilePh = DeliveryMobilePh;
    }

    public String getDeliveryName() {
        return DeliveryName;
    }

    public void setDeliveryName(String DeliveryName) {
        this.DeliveryName = DeliveryName;
    }

    public int getDeliveryType() {
        return DeliveryType;
    }

    public void setDeliveryType(int DeliveryType) {
        this.DeliveryType = DeliveryType;
    }

    public String getDiscountRemarks() {
        return DiscountRemarks;
    }

    public void setDiscountRemarks(String DiscountRemarks) {
        this.DiscountRemarks = DiscountRemarks;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public List<MalSysAdminOpRecordModel> getMalAdminOpRecordModelList() {
        return MalAdminOpRecordModelList;
    }

    public void setMalAdminOpRecordModelList(List<MalSysAdminOpRecordModel> MalAdminOpRecordModelList) {
        this.MalAdminOpRecordModelList = MalAdminOpRecordModelList;
    }

    public List<MalSysAdminSummaryProductForOrderModel> getMalAdminSummaryProductForOrderModelList() {
        return MalAdminSummaryProductForOrderModelList;
    }

    public void setMalAdminSummaryProductForOrderModelList(List<MalSysAdminSummaryProductForOrderModel> MalAdminSummaryProductForOrderModelList) {
        this.MalAdminSummaryProductForOrderModelList = MalAdminSummaryProductForOrderModelList;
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

    public String getPayMethod() {
        return PayMethod;
    }

    public void setPayMethod(String PayMethod) {
        this.PayMethod = PayMethod;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(double PayMoney) {
        this.PayMoney = PayMoney;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String PayTime) {
        this.PayTime = PayTime;
    }

    public MalSysAdminReceiptModel getReceipt() {
        return Receipt;
    }

    public void setReceipt(MalSysAdminReceiptModel Receipt) {
        this.Receipt = Receipt;
    }

    public int getReceiptType() {
        return ReceiptType;
    }

    public void setReceiptType(int ReceiptType) {
        this.ReceiptType = ReceiptType;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getSupportOps() {
        return SupportOps;
    }

    public void setSupportOps(int SupportOps) {
        this.SupportOps = SupportOps;
    }

    public double getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(double TotalMoney) {
        this.TotalMoney = TotalMoney;
    }

    public String getTransactionNumber() {
        return TransactionNumber;
    }

    public void setTransactionNumber(String TransactionNumber) {
        this.TransactionNumber = TransactionNumber;
    }

    /**
     * Builds one line of text per product line, in list order, joined by newlines. Each line holds
     * the product name, then any non-empty SKU names, each followed by a space, then the ordered
     * and sent counts. For example, a line with name Tea, Sku1 Red, Sku2 empty, Sku3 null, amount
     * 3 and sent 1 gives Tea Red 数量:3(已发:1). An empty list gives an empty string, and a null list
     * makes the size call throw a NullPointerException.
     */
    public String getSummaryProductListStr() {
        StringBuilder s = new StringBuilder("");
        for (int i = 0; i < getMalAdminSummaryProductForOrderModelList().size(); i++) {
            MalSysAdminSummaryProductForOrderModel productForOrderModel = getMalAdminSummaryProductForOrderModelList().get(i);
            // The separator goes before every line except the first, so the text has no trailing
            // newline.
            if (i != 0) {
                s.append("\n");
            }
            s.append(productForOrderModel.getProductName() + " ");
            // TextUtils.isEmpty treats both null and zero-length names as missing, so they add
            // neither text nor a space.
            if (!TextUtils.isEmpty(productForOrderModel.getSku1Name())) {
                s.append(productForOrderModel.getSku1Name() + " ");
            }
            if (!TextUtils.isEmpty(productForOrderModel.getSku2Name())) {
                s.append(productForOrderModel.getSku2Name() + " ");
            }
            if (!TextUtils.isEmpty(productForOrderModel.getSku3Name())) {
                s.append(productForOrderModel.getSku3Name() + " ");
            }
            // The ints are appended as decimal text, with the sent count in parentheses after the
            // ordered count.
            s.append("数量:" + productForOrderModel.getAmount() + "(已发:" + productForOrderModel.getSentAmount() + ")");
        }
        return s.toString();
    }

    /**
     * Returns true only when every bit set in ops is also set in SupportOps. With SupportOps 6
     * (binary 110), ops 2 gives 6 & 2 = 2 and returns true. Ops 3 gives 6 & 3 = 2, which is not 3,
     * so it returns false. Passing 0 always returns true, and several flags ORed together are
     * checked as a group.
     */
    public boolean isCanOps(int ops) {
        if ((this.SupportOps & ops) == ops) {
            return true;
        }
        return false;
    }

}
