/*
 * Serializable pair of a nullable integer id and version, read back as strings in which null
 * becomes "". Equality and hashing use only the id, so two IDs with the same id but different
 * versions are equal.
 */
package com.melrito.palerp.util.doman;

import android.text.TextUtils;

import java.io.Serializable;

public class ID implements Serializable {
    private Integer Id;
    private Integer Version;

    public ID() {

    }

    public ID(int id, int version) {
        this.Id = id;
        this.Version = version;
    }

    /**
     * @return the id
     */
    public String getId() {
        return Id == null ? "" : "" + Id;
    }

    /**
     * @param id
     *          the id to set
     */
    public void setId(Integer id) {
        Id = id;
    }

    /**
     * 在初始化数据时，不能直接赋值，要转换。
     *
     * @param id
     */
    public void setId(String id) {
        // Empty or null text clears the id; non-numeric text such as "12a" throws, the exception
        // is ignored, and the previous value stays.
        try {
            if (TextUtils.isEmpty(id))
                Id = null;
            else
                Id = Integer.valueOf(id);
        } catch (Exception e) {

        }
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return Version == null ? "" : "" + Version;
    }

    /**
     * 在初始化数据时，不能直接赋值，要转换。
     *
     * @param version
     */
    public void setVersion(String version) {
        try {
            if (TextUtils.isEmpty(version))
                Version = null;
            else
                Version = Integer.valueOf(version);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        // The getClass comparison means an instance of a subclass is never equal to a plain ID.
        if ((obj == null) || (getClass() != obj.getClass()))

            return false;

        ID ob = (ID) obj;
        return Id != null ? Id.equals(ob.Id) : ob.Id == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals treating two null ids as equal.
        return Id != null ? Id.hashCode() : 0;
    }

    /**
     * @param version
     *          the version to set
     */
    public void setVersion(Integer version) {
        Version = version;
    }

}
