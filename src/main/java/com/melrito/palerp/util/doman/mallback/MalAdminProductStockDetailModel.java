/*
 * Describes a product's stock setup: up to three spec definitions and a list of stock rows, one
 * per spec combination, each carrying its own stock and prices. The stock list getter creates an
 * empty list on demand. isHasSKU scans that list to check whether a spec value is already used in
 * the column picked by a numeric type.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取商品库存明细
 */
public class MalAdminProductStockDetailModel implements Serializable {
    public boolean CanDeleteSku;// 是否可以删除Sku
    public MalAdminSkuForDetailModel Sku1;//	主规格（不存在即为空）
    public MalAdminSkuForDetailModel Sku2;//	副规格1（不存在即为空）
    public MalAdminSkuForDetailModel Sku3;//	副规格2（不存在即为空）
    public int ProductId;//	商品id
    public List<MalAdminProductStockForDetailModel> MalAdminProductStockList;//	库存项集合

    public boolean isCanDeleteSku() {
        return CanDeleteSku;
    }

    public void setCanDeleteSku(boolean canDeleteSku) {
        CanDeleteSku = canDeleteSku;
    }

    /**
     * Creates and stores an empty ArrayList when the field is null, so isHasSKU and other callers
     * always get a list, and additions persist.
     */
    public List<MalAdminProductStockForDetailModel> getMalAdminProductStockList() {
        if (MalAdminProductStockList == null) {
            MalAdminProductStockList = new ArrayList<>();
        }
        return MalAdminProductStockList;
    }

    public void setMalAdminProductStockList(List<MalAdminProductStockForDetailModel> malAdminProductStockList) {
        MalAdminProductStockList = malAdminProductStockList;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public MalAdminSkuForDetailModel getSku1() {
        return Sku1;
    }

    public void setSku1(MalAdminSkuForDetailModel sku1) {
        Sku1 = sku1;
    }

    public MalAdminSkuForDetailModel getSku2() {
        return Sku2;
    }

    public void setSku2(MalAdminSkuForDetailModel sku2) {
        Sku2 = sku2;
    }

    public MalAdminSkuForDetailModel getSku3() {
        return Sku3;
    }

    public void setSku3(MalAdminSkuForDetailModel sku3) {
        Sku3 = sku3;
    }

    /**
     * type 1 compares against Sku2Name, type 2 against Sku3Name, and any other value against
     * Sku1Name. It returns true at the first row that matches. Example: rows with Sku2Name "L" and
     * "M": isHasSKU("M", 1) is true, while isHasSKU("M", 0) checks Sku1Name instead. A null
     * skuName throws NullPointerException as soon as one row exists.
     */
    public boolean isHasSKU(String skuName, int type) {
        for (int i = 0; i < getMalAdminProductStockList().size(); i++) {
            MalAdminProductStockForDetailModel model = getMalAdminProductStockList().get(i);
            String nextSkuName = "";
            if (type == 1)
                nextSkuName = model.getSku2Name();
            else if (type == 2)
                nextSkuName = model.getSku3Name();
            else
                nextSkuName = model.getSku1Name();
            if (skuName.equals(nextSkuName))
                return true;
        }
        return false;
    }
}
