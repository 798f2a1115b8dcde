/*
 * Describes one product page: images, up to three option dimensions (Sku1 to Sku3),
 * per-combination stock rows, price range, coupon and parameters. It is Serializable. The no-arg
 * constructor leaves fields at their defaults, except Status, which starts at 1 so isCanBuy
 * reports true. The String constructor fills in a complete sample product. Stock rows refer to
 * option items by id strings that match the ids of the items in Sku1 to Sku3. getCouponInfoStr
 * builds a display line from CouponInfo, and the getter for ProductImgList creates the list
 * lazily.
 */
package com.melrito.palerp.util.doman.mall;

import com.melrito.palerp.util.doman.FileModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MalProductDetailModel implements Serializable {
    public int CustomerServiceUserId;
    public int Id;
    /**
     * Each row ties one combination of Sku1, Sku2 and Sku3 item ids to its own price and stock.
     * This getter has no null guard.
     */
    public List<MalProductStockModel> MalProductStockModelList;
    public int MonthSoldAmount;
    public String Name;
    public double PriceRangeFrom;
    public double PriceRangeTo;
    /**
     * The getter for this list does not create it lazily, unlike the one for ProductImgList.
     */
    public List<FileModel> ProductDetailImgList;
    public List<FileModel> ProductImgList;
    /**
     * Three fixed option dimensions. A stock row matches items through its Sku1Id, Sku2Id and
     * Sku3Id strings.
     */
    public MalSkuModel Sku1, Sku2, Sku3;
    /**
     * Defaults to 1 so that a product built with the no-arg constructor already counts as buyable
     * in isCanBuy.
     */
    public int Status = 1;// 1上架
    public int TotalStock;
    public MalCouponInfoModel CouponInfo;
    public int ShopAccountId;
    public List<MalProductParaModel> ParaList;//商品参数

    public MalProductDetailModel() {
    }

    /**
     * The argument is never read; calling this overload is what selects the sample data. Option
     * item ids are 10–14 for Sku1, 20–24 for Sku2 and 30–34 for Sku3, and the stock rows below
     * reuse those ids as strings.
     */
    public MalProductDetailModel(String test) {
        Id = 0;
        Name = "测试商品";
        Sku1 = new MalSkuModel();
        Sku1.setId(1);
        Sku1.setName("颜色分类");
        List<MalSkuItemModel> skuItemModelList1 = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            MalSkuItemModel item = new MalSkuItemModel();
            item.setName("颜色分类——" + i);
            item.setId(i + 10);
            // Items 0, 1 and 2 each get their own image URL. Items 3 and 4 share the last URL.
            item.setImgUrl(i == 0 ? "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=2813672530,2577129293&fm=26&gp=0.jpg" : i == 1 ? "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2196727108,965486556&fm=26&gp=0.jpg" : i == 2 ? "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=4244989575,1153525447&fm=26&gp=0.jpg" : "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1028506485,2000288867&fm=26&gp=0.jpg");
            skuItemModelList1.add(item);
        }
        Sku1.setMalSkuItemModelList(skuItemModelList1);

        Sku2 = new MalSkuModel();
        Sku2.setId(2);
        Sku2.setName("尺寸");
        List<MalSkuItemModel> skuItemModelList2 = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            MalSkuItemModel item = new MalSkuItemModel();
            item.setName("尺寸——" + i);
            item.setId(i + 20);
            skuItemModelList2.add(item);
        }
        Sku2.setMalSkuItemModelList(skuItemModelList2);

        Sku3 = new MalSkuModel();
        Sku3.setId(3);
        Sku3.setName("品牌规格");
        List<MalSkuItemModel> skuItemModelList3 = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            MalSkuItemModel item = new MalSkuItemModel();
            item.setName("品牌规格——" + i);
            item.setId(i + 30);
            skuItemModelList3.add(item);
        }
        Sku3.setMalSkuItemModelList(skuItemModelList3);

        // The range and the figures below are set directly and are not computed from the stock
        // rows. Row prices come to 25–27 and 35–36, and row stocks sum to 185, not 3000.
        PriceRangeFrom = 20;
        PriceRangeTo = 40;
        MonthSoldAmount = 200;
        TotalStock = 3000;
        ProductImgList = new ArrayList<>();
        ProductDetailImgList = new ArrayList<>();
        // The same two FileModel objects go into both image lists, so changing one through either
        // list shows in the other.
        FileModel fileModel = new FileModel();
        fileModel.setFilePath("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=2813672530,2577129293&fm=26&gp=0.jpg");
        FileModel fileModel2 = new FileModel();
        fileModel2.setFilePath("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2196727108,965486556&fm=26&gp=0.jpg");
        ProductImgList.add(fileModel);
        ProductImgList.add(fileModel2);
        ProductDetailImgList.add(fileModel);
        ProductDetailImgList.add(fileModel2);
        CustomerServiceUserId = 1;
        MalProductStockModelList = new ArrayList<>();
        // Row i pairs ids 10+i, 20+i and 30+i. For example, i = 1 gives "11", "21", "31" with
        // current price 26 and stock 21.
        for (int i = 0; i < 3; i++) {
            MalProductStockModel malProductStockModel = new MalProductStockModel();
            malProductStockModel.Sku1Id = "" + (i + 10);
            malProductStockModel.setSku1Name("颜色分类——" + i);
            malProductStockModel.Sku2Id = "" + (i + 20);
            malProductStockModel.setSku2Name("尺寸——" + i);
            malProductStockModel.Sku3Id = "" + (i + 30);
            malProductStockModel.setSku3Name("品牌规格——" + i);

            // Every sample row permits ordering at zero stock and shows this text when out of
            // stock. Original price is fixed at 20.
            malProductStockModel.setCanOrderWhenNoStock(true);
            malProductStockModel.setCurrentPrice(i + 25);
            malProductStockModel.setDisplayWhenNoStock("暂无库存，仍然可以下单");
            malProductStockModel.setOriginalPrice(20);
            malProductStockModel.setStock(i + 20);
            MalProductStockModelList.add(malProductStockModel);
        }
        // These rows shift the first two ids. i = 0 gives "12", "23", "30" at price 35 with stock
        // 30, and i = 1 gives "13", "24", "31" at price 36 with stock 31.
        for (int i = 0; i < 2; i++) {
            MalProductStockModel malProductStockModel = new MalProductStockModel();
            malProductStockModel.Sku1Id = "" + (i + 2 + 10);
            malProductStockModel.setSku1Name("颜色分类——" + (i + 2));
            malProductStockModel.Sku2Id = "" + (i + 3 + 20);
            malProductStockModel.setSku2Name("尺寸——" + (i + 3));
            malProductStockModel.Sku3Id = "" + (i + 30);
            malProductStockModel.setSku3Name("品牌规格——" + i);

            malProductStockModel.setCanOrderWhenNoStock(true);
            malProductStockModel.setCurrentPrice(i + 25 + 10);
            malProductStockModel.setDisplayWhenNoStock("暂无库存，仍然可以下单");
            malProductStockModel.setOriginalPrice(20);
            malProductStockModel.setStock(i + 20 + 10);
            MalProductStockModelList.add(malProductStockModel);
        }
        // Sku3 is fixed at id "32". i = 0 gives "11", "21", "32" and i = 1 gives "12", "22", "32",
        // at prices 35 and 36.
        for (int i = 0; i < 2; i++) {
            MalProductStockModel malProductStockModel = new MalProductStockModel();
            malProductStockModel.Sku1Id = "" + (i + 1 + 10);
            malProductStockModel.setSku1Name("颜色分类——" + (i + 1));
            malProductStockModel.Sku2Id = "" + (i + 1 + 20);
            malProductStockModel.setSku2Name("尺寸——" + (i + 1));
            malProductStockModel.Sku3Id = "32";
            malProductStockModel.setSku3Name("品牌规格——2");

            malProductStockModel.setCanOrderWhenNoStock(true);
            malProductStockModel.setCurrentPrice(i + 25 + 10);
            malProductStockModel.setDisplayWhenNoStock("暂无库存，仍然可以下单");
            malProductStockModel.setOriginalPrice(20);
            malProductStockModel.setStock(i + 20 + 10);
            MalProductStockModelList.add(malProductStockModel);
        }


    }

    /**
     * Only a Status of exactly 1 allows buying. Any other value, including 0, returns false.
     */
    public boolean isCanBuy() {
        return Status == 1;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getCustomerServiceUserId() {
        return CustomerServiceUserId;
    }

    public void setCustomerServiceUserId(int customerServiceUserId) {
        CustomerServiceUserId = customerServiceUserId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public List<MalProductStockModel> getMalProductStockModelList() {
        return MalProductStockModelList;
    }

    public void setMalProductStockModelList(List<MalProductStockModel> malProductStockModelList) {
        MalProductStockModelList = malProductStockModelList;
    }

    public int getMonthSoldAmount() {
        return MonthSoldAmount;
    }

    public void setMonthSoldAmount(int monthSoldAmount) {
        MonthSoldAmount = monthSoldAmount;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public double getPriceRangeFrom() {
        return PriceRangeFrom;
    }

    public void setPriceRangeFrom(double priceRangeFrom) {
        PriceRangeFrom = priceRangeFrom;
    }

    public double getPriceRangeTo() {
        return PriceRangeTo;
    }

    public void setPriceRangeTo(double priceRangeTo) {
        PriceRangeTo = priceRangeTo;
    }

    public List<FileModel> getProductDetailImgList() {
        return ProductDetailImgList;
    }

    public void setProductDetailImgList(List<FileModel> productDetailImgList) {
        ProductDetailImgList = productDetailImgList;
    }

    public List<FileModel> getProductImgList() {
        // Creates and stores an empty list on first read, so the image list is never null for
        // callers of this getter.
        if (ProductImgList == null) {
            ProductImgList = new ArrayList<>();
        }
        return ProductImgList;
    }

    public List<MalProductParaModel> getParaList() {
        return ParaList;
    }

    public void setParaList(List<MalProductParaModel> paraList) {
        ParaList = paraList;
    }

    public void setProductImgList(List<FileModel> productImgList) {
        ProductImgList = productImgList;
    }

    public MalSkuModel getSku1() {
        return Sku1;
    }

    public void setSku1(MalSkuModel sku1) {
        Sku1 = sku1;
    }

    public MalSkuModel getSku2() {
        return Sku2;
    }

    public void setSku2(MalSkuModel sku2) {
        Sku2 = sku2;
    }

    public MalSkuModel getSku3() {
        return Sku3;
    }

    public void setSku3(MalSkuModel sku3) {
        Sku3 = sku3;
    }

    public int getTotalStock() {
        return TotalStock;
    }

    public void setTotalStock(int totalStock) {
        TotalStock = totalStock;
    }

    public MalCouponInfoModel getCouponInfo() {
        return CouponInfo;
    }

    /**
     * Returns an empty string when no coupon is set. Otherwise it joins the condition and discount
     * amounts as Java string concatenation prints them, so values 100 and 10 give "优惠券 满100减10".
     */
    public String getCouponInfoStr() {
        if (CouponInfo == null) {
            return "";
        } else {
            return "优惠券 满" + CouponInfo.getConditionMoney() + "减" + CouponInfo.getDiscountMoney();
        }
    }

    public void setCouponInfo(MalCouponInfoModel couponInfo) {
        CouponInfo = couponInfo;
    }

    public int getShopAccountId() {
        return ShopAccountId;
    }

    public void setShopAccountId(int shopAccountId) {
        ShopAccountId = shopAccountId;
    }
}
