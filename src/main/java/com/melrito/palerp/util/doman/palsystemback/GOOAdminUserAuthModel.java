/*
 * Carries one user-authorization record as public fields with getters and setters: the applicant,
 * an ID card number, a name and attached files. isCanOps is the only logic, checking bits of
 * SupportOps, and unset fields keep the Java defaults.
 */
package com.melrito.palerp.util.doman.palsystemback;

import com.melrito.palerp.util.doman.FileModel;

import java.io.Serializable;
import java.util.List;

public class GOOAdminUserAuthModel implements Serializable {

    public String ApplyUserMobilePh;
    public String ApplyUserName;
    /**
     * Unlike the single File in GOOAdminAccountAuthModel, this is a list; getFiles returns null
     * until setFiles is called.
     */
    public List<FileModel> Files;
    public String IdCardNumber;
    public String Name;
    public int Status;
    public int SupportOps;
    public int UserAuthId;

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

    public List<FileModel> getFiles() {
        return Files;
    }

    public void setFiles(List<FileModel> files) {
        Files = files;
    }

    public String getIdCardNumber() {
        return IdCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        IdCardNumber = idCardNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public int getUserAuthId() {
        return UserAuthId;
    }

    public void setUserAuthId(int userAuthId) {
        UserAuthId = userAuthId;
    }

    /**
     * Returns true when SupportOps contains every bit of opsCode. SupportOps 3 with opsCode 1
     * gives 3 & 1 = 1, so true; with opsCode 4 it gives 3 & 4 = 0, so false. A combined code such
     * as 3 needs both bits set.
     */
    public boolean isCanOps(int opsCode) {
        return (SupportOps & opsCode) == opsCode;
    }
}
