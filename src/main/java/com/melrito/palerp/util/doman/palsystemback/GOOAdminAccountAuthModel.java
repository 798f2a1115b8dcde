/*
 * Carries one account-authorization record as public fields with paired getters and setters, plus
 * isCanOps, the only method that computes anything. Each setter overwrites its field with no
 * checks, and unset fields keep the Java defaults of 0 or null. isCanOps reads SupportOps as a bit
 * mask.
 */
package com.melrito.palerp.util.doman.palsystemback;

import com.melrito.palerp.util.doman.FileModel;

import java.io.Serializable;

public class GOOAdminAccountAuthModel implements Serializable {

    public int AccountAuthId;
    public String ApplyUserMobilePh;
    public String ApplyUserName;
    public String CityName;
    public String CompanyName;
    /**
     * A single FileModel rather than a list; getFile returns null when nothing has been set.
     */
    public FileModel File;
    public String ProvinceName;
    public int Status;
    public int SupportOps;

    public int getAccountAuthId() {
        return AccountAuthId;
    }

    public void setAccountAuthId(int accountAuthId) {
        AccountAuthId = accountAuthId;
    }

    public String getApplyUserMobilePh() {
        return ApplyUserMobilePh;
    }

    public void setApplyUserMobilePh(String applyUserMobilePh) {
        ApplyUserMobilePh = applyUserMobilePh;
    }

    public String getApplyUserName() {
        return ApplyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        ApplyUserName = applyUserName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public FileModel getFile() {
        return File;
    }

    public void setFile(FileModel file) {
        File = file;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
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

    public void setSupportOps(int supportOps) {
        SupportOps = supportOps;
    }

    /**
     * True only when every bit of opsCode is also set in SupportOps. With SupportOps 6 (binary
     * 110), opsCode 2 gives 6 & 2 = 2, so true, while opsCode 3 gives 6 & 3 = 2, not 3, so false.
     * An opsCode of 0 always yields true.
     */
    public boolean isCanOps(int opsCode) {
        return (SupportOps & opsCode) == opsCode;
    }
}
