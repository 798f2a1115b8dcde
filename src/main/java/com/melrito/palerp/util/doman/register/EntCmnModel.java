/*
 * Mutable holder for one enterprise entry: an id, a name, an admin name and a total count, all
 * kept as strings, plus an integer join status. Each field is read and written only through its
 * plain getter and setter, with no checks.
 */
package com.melrito.palerp.util.doman.register;

public class EntCmnModel {
    private String EntId;
    private String EntName;
    /**
     * Kept as a String, so callers needing a number must parse it; it is null until set.
     */
    private String TotalCount;
    private String EntAdminName;
    private int JoinStatus;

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

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getEntAdminName() {
        return EntAdminName;
    }

    public void setEntAdminName(String entAdminName) {
        EntAdminName = entAdminName;
    }

    public int getJoinStatus() {
        return JoinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        JoinStatus = joinStatus;
    }
}
