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
    private String WxQrCodeImgKey;//微信二维码图片key
    private String WxQrCodeImgUrl;//微信二维码图片地址

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        CompanyAddress = companyAddress;
    }

    public String getCompanyMajor() {
        return CompanyMajor;
    }

    public void setCompanyMajor(String companyMajor) {
        CompanyMajor = companyMajor;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getWxQrCodeImgKey() {
        return WxQrCodeImgKey;
    }

    public void setWxQrCodeImgKey(String wxQrCodeImgKey) {
        WxQrCodeImgKey = wxQrCodeImgKey;
    }

    public String getWxQrCodeImgUrl() {
        return WxQrCodeImgUrl;
    }

    public void setWxQrCodeImgUrl(String wxQrCodeImgUrl) {
        WxQrCodeImgUrl = wxQrCodeImgUrl;
    }
}
