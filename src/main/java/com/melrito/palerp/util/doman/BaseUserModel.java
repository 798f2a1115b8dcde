/*
 * Serializable holder for user fields: approver type, value and value name, an SMS setting, a
 * role, a read flag, two ID references and a user type. All of these are exposed through plain
 * getters and setters that perform no checks.
 */
package com.melrito.palerp.util.doman;

import java.io.Serializable;

/**
 * 用户信息
 */
public class BaseUserModel implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable as long as the fields stay the
     * same.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to true, while the other fields start at Java defaults (0, false or null).
     */
    private boolean CanDelete = true;
    private int ApproverType;
    private int ApproverTypeValue;
    private String ApproverTypeValueName;
    private String AutoSMS;
    private int Role;
    /**
     * The field and its type share the name ID; Java tells them apart by context, so in ID getID()
     * the return type still refers to the class.
     */
    private ID ID;
    private boolean HasRead;
    private ID ParticipantID;
    /**
     * Public, unlike the other fields, so it can be set directly as well as through setUserType.
     */
    public int UserType;
    public boolean isCanDelete() {
        return CanDelete;
    }

    public void setCanDelete(boolean canDelete) {
        CanDelete = canDelete;
    }

    public int getApproverType() {
        return ApproverType;
    }

    public void setApproverType(int approverType) {
        ApproverType = approverType;
    }

    public int getApproverTypeValue() {
        return ApproverTypeValue;
    }

    public void setApproverTypeValue(int approverTypeValue) {
        ApproverTypeValue = approverTypeValue;
    }

    public String getApproverTypeValueName() {
        return ApproverTypeValueName;
    }

    public void setApproverTypeValueName(String approverTypeValueName) {
        ApproverTypeValueName = approverTypeValueName;
    }

    public String getAutoSMS() {
        return AutoSMS;
    }

    public void setAutoSMS(String autoSMS) {
        AutoSMS = autoSMS;
    }

    public int getRole() {
        return Role;
    }

    public void setRole(int role) {
        Role = role;
    }

    public ID getID() {
        return ID;
    }

    public void setID(ID iD) {
        ID = iD;
    }

    public boolean isHasRead() {
        return HasRead;
    }

    public void setHasRead(boolean hasRead) {
        HasRead = hasRead;
    }

    public ID getParticipantID() {
        return ParticipantID;
    }

    public void setParticipantID(ID participantID) {
        ParticipantID = participantID;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

}
