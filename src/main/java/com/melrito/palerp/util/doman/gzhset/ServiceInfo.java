/*
 * Serializable pair of strings, ServiceMan and ServiceTel, with plain accessors. Both start null
 * and are stored as given, with no format check.
 */
package com.melrito.palerp.util.doman.gzhset;

import java.io.Serializable;

public class ServiceInfo  implements Serializable {
    public String ServiceMan;
    public String ServiceTel;

    public String getServiceMan() {
        return ServiceMan;
    }
    public void setServiceMan(String serviceMan) {
        ServiceMan = serviceMan;
    }

    public String getServiceTel() {
        return ServiceTel;
    }
    public void setServiceTel(String serviceTel) {
        ServiceTel = serviceTel;
    }
}
