/*
 * Carries a delivery recipient's address, mobile phone and name as serializable string fields with
 * matching getters and setters; no value is checked, so any of them may be null.
 */
package com.melrito.palerp.util.doman.mallsystemback;

import java.io.Serializable;

public class MalSysAdminDeliveryModel implements Serializable {

    /**
     * The public field names are part of the default serialized form, so renaming one changes it.
     */
    public String DeliveryAddress;
    public String DeliveryMobilePh;
    public String DeliveryName;

    public String getDeliveryAddress() {
        return DeliveryAddress;
    }

    public void setDeliveryAddress(String DeliveryAddress) {
        this.DeliveryAddress = DeliveryAddress;
    }

    public String getDeliveryMobilePh() {
        return DeliveryMobilePh;
    }

    public void setDeliveryMobilePh(String DeliveryMobilePh) {
        this.DeliveryMobilePh = DeliveryMobilePh;
    }

    public String getDeliveryName() {
        return DeliveryName;
    }

    public void setDeliveryName(String DeliveryName) {
        this.DeliveryName = DeliveryName;
    }

}
