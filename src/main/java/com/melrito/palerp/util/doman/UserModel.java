/*
 * Holds one user's identity and display data on top of BaseUserModel, and is Serializable so it
 * can be passed whole between components. Ids arrive as strings or ints: the string setters parse
 * into the int UserId and Integer EntId, and the getters turn them back into strings. The check
 * flag and SortLetters hold list state. Equality and hashing both go through getId, so users match
 * by UserId alone.
 */
package com.melrito.palerp.util.doman;

import android.text.TextUtils;

import java.io.Serializable;

public class UserModel extends BaseUserModel implements Serializable {
    /**
     * Starts at 8888 until a setter replaces it. Only setEntId(String) with an empty value, or
     * setEntId(Integer) with null, can make it null.
     */
    private Integer EntId = 8888;
    private String Name = "";
    private String LogoUrl = "";
    public String MobilePh;
    public int UserId;
    public int type = -1;
    protected String SortLetters = "";


    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    private boolean check = false;


    public String getSortLetters() {
        return SortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.SortLetters = sortLetters;
    }

    /**
     * Built by concatenation, so an unset UserId reads as "0", never null.
     */
    public String getId() {
        return UserId + "";
    }

    /**
     * A null or empty string sets UserId to 0. An unparseable one such as "12a" makes
     * Integer.valueOf throw, the exception is swallowed, and UserId keeps its previous value.
     */
    public void setId(String id) {
        try {
            if (TextUtils.isEmpty(id)) {
                this.UserId = 0;
            } else {
                this.UserId = Integer.valueOf(id);
            }
        } catch (Exception ignored) {
        }
    }

    public void setId(int id) {
        this.UserId = id;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }

    public String getImgUrl() {
        return LogoUrl;
    }

    public String getMobilePh() {
        return MobilePh;
    }

    public void setMobilePh(String mobilePh) {
        MobilePh = mobilePh;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getEntId() {
        return EntId == null ? "" : (EntId + "");
    }

    public void setEntId(String EntId) {
        try {
            if (TextUtils.isEmpty(EntId)) {
                this.EntId = null;
            } else {
                this.EntId = Integer.valueOf(EntId);
            }
        } catch (Exception ignored) {
        }
    }

    public void setEntId(Integer entId) {
        EntId = entId;
    }

    /**
     * Two UserModels with UserId 5 are equal even if their names differ; an object of any other
     * type goes to super.equals.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        if (o != null) {
            if (o instanceof UserModel) {
                UserModel user = (UserModel) o;
                isEqual = user.getId().equals(this.getId());
            } else {
                isEqual = super.equals(o);
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
