/*
 * Describes one enterprise returned with a third-party login: its id, name, admin name and total
 * headcount, all as strings with plain accessors; Login4OtherModel keeps a list of these.
 */
package com.melrito.palerp.util.doman.login;

/**
 * 描述：第三方的企业
 */

public class Ent4ThirdModel {
    //企业Id
    private String EntId;

    //企业名称
    private String EntName;

    //企业管理员
    private String EntAdminName;

    //企业总人数
    private String TotalCount;

    public String getEntId() {
        return EntId;
    }

    public void setEntId(String entId) {
        EntId = entId;
    }

    public String getEntName() {
        return EntName;
    }

    public void setEntName(String entName) {
        EntName = entName;
    }

    public String getEntAdminName() {
        return EntAdminName;
    }

    public void setEntAdminName(String entAdminName) {
        EntAdminName = entAdminName;
    }

    /**
     * The headcount is a String, so callers must parse it before doing arithmetic and must handle
     * null or non-numeric text themselves.
     */
    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }
}
