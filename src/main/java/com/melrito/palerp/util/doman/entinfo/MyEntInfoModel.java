/*
 * Company profile used for editing: seven private text fields, each read through a getter, with no
 * setters declared.
 */
package com.melrito.palerp.util.doman.entinfo;

import java.io.Serializable;

/**
 * 我的企业信息（企业资料编辑）
 */

public class MyEntInfoModel implements Serializable {
    private String CompanyName;//企业简称
    private String CompanyAddress;//企业地址
    private String CompanyMajor;//主营业务
    private String ContactName;//联系人
    private String ContactPhone;//联系电话
    /**
     * The WeChat QR code image is held twice, once by its key and once by its URL, in two separate
     * fields.
     */
    private String WxQrCodeImgKey;//微信二维码图片key
    private String WxQrCodeImgUrl;//微信二维码图片地址

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public String getCompanyMajor() {
        return CompanyMajor;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public String getWxQrCodeImgKey() {
        return WxQrCodeImgKey;
    }

    public String getWxQrCodeImgUrl() {
        return WxQrCodeImgUrl;
    }
}
