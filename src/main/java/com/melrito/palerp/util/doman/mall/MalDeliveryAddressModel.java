/*
 * Describes one delivery address: the recipient's name, phone, address text, an id and a default
 * flag. Equality and hashing use only Id, so two instances with the same Id count as one in sets
 * and maps, whatever their other fields hold.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;

/**
 * 描述：游客收货地址
 */

public class MalDeliveryAddressModel implements Serializable {

    /**
     * 地址
     */
    public String Address;
    /**
     * Id
     */
    public int Id;
    /**
     * 是否默认
     */
    public boolean IsDefault;
    /**
     * 手机号
     */
    public String MobilePh;
    /**
     * 名字
     */
    public String Name;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public boolean isDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean isDefault) {
        IsDefault = isDefault;
    }

    public String getMobilePh() {
        return MobilePh;
    }

    public void setMobilePh(String mobilePh) {
        MobilePh = mobilePh;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        // Comparing getClass rejects subclasses, so only exact MalDeliveryAddressModel instances
        // can be equal.
        if ((object == null) || (getClass() != object.getClass()))
            return false;
        MalDeliveryAddressModel and = (MalDeliveryAddressModel) object;
        // Id alone decides equality; for example, two addresses with Id 7 but different Address
        // text are equal.
        if (Id != and.Id)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Returns Id directly, which stays consistent with equals because both depend only on Id.
        return Id;
    }

    /**
     * 收货地址的字段描述
     *
     * @return 字段描述
     */
    @Override
    public String toString() {
        // Null string fields print as null inside the quotes, for example Name='null'.
        String temp = "" +
                "MalDeliveryAddressModel{" +
                "Address='" + Address + '\'' +
                ", Id=" + Id +
                ", Name='" + Name + '\'' +
                ", MobilePh='" + MobilePh + '\'' +
                ", IsDefault=" + IsDefault +
                '}';
        return temp;
    }
}
