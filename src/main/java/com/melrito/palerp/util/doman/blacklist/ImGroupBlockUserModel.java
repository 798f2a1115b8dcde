/*
 * Holds one block entry: a user's id, name, phone and logo, the block time as an unparsed string,
 * the name in OpUserName, and a list of names in BlockUserNameList. All fields are public, with
 * plain getters and setters, no validation, and no defaults beyond Java's (0 for Id, null
 * elsewhere).
 */
package com.melrito.palerp.util.doman.blacklist;

import java.io.Serializable;
import java.util.List;

public class ImGroupBlockUserModel implements Serializable {
    public String BlockTime;

    public String getBlockTime() {
        return BlockTime;
    }

    public void setBlockTime(String BlockTime) {
        this.BlockTime = BlockTime;
    }

    /**
     * id
     */
    public int Id;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String LogoUrl;

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String LogoUrl) {
        this.LogoUrl = LogoUrl;
    }

    public String MobilePh;

    public String getMobilePh() {
        return MobilePh;
    }

    public void setMobilePh(String MobilePh) {
        this.MobilePh = MobilePh;
    }

    public String Name;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String OpUserName;

    public String getOpUserName() {
        return OpUserName;
    }

    public void setOpUserName(String OpUserName) {
        this.OpUserName = OpUserName;
    }

    public List<String> BlockUserNameList;

    /**
     * Returns the stored list reference, which may be null. The setter keeps the caller's list
     * object itself, so later changes to that list show through here.
     */
    public List<String> getBlockUserNameList() {
        return BlockUserNameList;
    }

    public void setBlockUserNameList(List<String> blockUserNameList) {
        BlockUserNameList = blockUserNameList;
    }
}
