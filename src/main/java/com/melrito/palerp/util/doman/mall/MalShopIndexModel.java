/*
 * Data for a shop's home page: name, image URL, and coupon details held in a MalCouponInfoModel.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;

/**
 * 描述：店铺首页
 */
public class MalShopIndexModel implements Serializable {
    public MalCouponInfoModel CouponInfo;
    public String ImgUrl;
    public String Name;

    public MalCouponInfoModel getCouponInfo() {
        return CouponInfo;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getName() {
        return Name;
    }
}
