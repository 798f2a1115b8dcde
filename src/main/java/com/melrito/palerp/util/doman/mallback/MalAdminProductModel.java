/*
 * Holds one product row from the product list: a Serializable bean with public fields and
 * accessors. It adds two derived values. getStatusStr maps the numeric shelf status to a label.
 * isCanOps tests the SupportOps bit mask the same way the order detail model does.
 */
package com.melrito.palerp.util.doman.mallback;

import com.melrito.palerp.util.doman.FileModel;

import java.io.Serializable;

/**
 * 获取商品列表
 */

public class MalAdminProductModel implements Serializable {
    public int Id;
    public String Name;// 	商品名称
    public FileModel ProductImg;//	商品图片
    public int Status;//	上架状态（1:未上架  2:已上架（含销售中、已售罄）  4:已下架）
    public int TotalSoldAmount;//	总销售量
    public int TotalStock;//	总库存
    /**
     * Bit flags for the operations allowed on this product, tested with isCanOps.
     */
    public int SupportOps;

    public String CustomerServiceUserName;//  上架时选择的客服

    public String getCustomerServiceUserName() {
        return CustomerServiceUserName;
    }

    public void setCustomerServiceUserName(String customerServiceUserName) {
        CustomerServiceUserName = customerServiceUserName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public FileModel getProductImg() {
        return ProductImg;
    }

    public void setProductImg(FileModel productImg) {
        ProductImg = productImg;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * Only the codes 1, 2 and 4 have labels. Any other value, including 3, returns an empty string
     * rather than failing.
     */
    public String getStatusStr() {
        String statusStr = "";
        switch (Status) {
            case 1:
                statusStr = "未上架";
                break;
            case 2:
                statusStr = "已上架";
                break;
            case 4:
                statusStr = "已下架";
                break;
        }
        return statusStr;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getSupportOps() {
        return SupportOps;
    }

    public void setSupportOps(int supportOps) {
        SupportOps = supportOps;
    }

    public int getTotalSoldAmount() {
        return TotalSoldAmount;
    }

    public void setTotalSoldAmount(int totalSoldAmount) {
        TotalSoldAmount = totalSoldAmount;
    }

    public int getTotalStock() {
        return TotalStock;
    }

    public void setTotalStock(int totalStock) {
        TotalStock = totalStock;
    }

    /**
     * True only when every requested bit is set. Example: SupportOps 3 with ops 1 gives 3&1=1, so
     * true; with ops 4 it gives 0≠4, so false.
     */
    public boolean isCanOps(int ops) {
        return (SupportOps & ops) == ops;
    }
}
