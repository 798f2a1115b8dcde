/*
 * Serializable order detail record carrying client and contact data, an order time, two remark
 * fields, a file count, an id and a group id. It also holds a SupportOps bitmask that isCanOps
 * tests against requested operation bits.
 */
package com.melrito.palerp.util.doman.deal;

import java.io.Serializable;

/**
 * 拉单明细
 */
public class RptAcceptingOrderDetailModel implements Serializable {
    public String ClientName;
    public String ContactName;
    public String ContactPhone;
    public int FileCount;
    public int Id;
    public String OrderTime;
    public String PreAcceptRemarks;
    public String Remarks;
    /**
     * Bitmask of allowed operations. isCanOps treats each requested value as a set of bits that
     * must all be present here.
     */
    public int SupportOps;
    public String GroupId;

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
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

    public int getFileCount() {
        return FileCount;
    }

    public void setFileCount(int fileCount) {
        FileCount = fileCount;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getPreAcceptRemarks() {
        return PreAcceptRemarks;
    }

    public void setPreAcceptRemarks(String preAcceptRemarks) {
        PreAcceptRemarks = preAcceptRemarks;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public int getSupportOps() {
        return SupportOps;
    }

    public void setSupportOps(int supportOps) {
        SupportOps = supportOps;
    }

    /**
     * Returns true only when every bit set in ops is also set in SupportOps. With SupportOps 6
     * (binary 110), ops 2 and ops 4 give true. Ops 3 gives false because 6 & 3 is 2, and ops 0
     * always gives true.
     */
    public boolean isCanOps(int ops) {
        return (SupportOps & ops) == ops;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

}
