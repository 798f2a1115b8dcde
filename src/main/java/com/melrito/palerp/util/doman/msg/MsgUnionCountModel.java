/*
 * One module's message summary: module name, logo URL, a red-dot indicator and a message count.
 * equals and hashCode use only ModuleName, so list lookups and hash sets treat two entries with
 * the same module name as one.
 */
package com.melrito.palerp.util.doman.msg;

import java.io.Serializable;

public class MsgUnionCountModel implements Serializable {
    public String ModuleName;//模块名称
    public String LogoUrl;//模块LOGO
    /**
     * Stored as an int, not a boolean. Nothing here limits its values.
     */
    public int RedDot;//是否显示小红点
    public int MsgCount;//消息数量

    public String getModuleName() {
        return ModuleName;
    }

    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }

    public int getRedDot() {
        return RedDot;
    }

    public void setRedDot(int redDot) {
        RedDot = redDot;
    }

    public int getMsgCount() {
        return MsgCount;
    }

    public void setMsgCount(int msgCount) {
        MsgCount = msgCount;
    }

    /**
     * Equality ignores LogoUrl, RedDot and MsgCount. Entries named "A" with counts 3 and 5 are
     * equal. Two null names are also equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof MsgUnionCountModel) {
            MsgUnionCountModel model = (MsgUnionCountModel) obj;
            return getModuleName() == null ? model.getModuleName() == null : getModuleName().equals(model.getModuleName());
        }
        // Reached for null or other types, and falls back to Object identity.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, so equal objects get equal hashes. A null name
        // hashes to 0.
        return ModuleName == null ? 0 : ModuleName.hashCode();
    }
}
