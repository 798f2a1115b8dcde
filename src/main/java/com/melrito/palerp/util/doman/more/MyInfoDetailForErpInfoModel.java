/*
 * Carries a bound ERP user id and its bind time, both as strings. It implements Serializable for
 * Java serialization, and its public fields can be read directly or through the getters and
 * setters.
 */
package com.melrito.palerp.util.doman.more;

import java.io.Serializable;

public class MyInfoDetailForErpInfoModel implements Serializable {
    public String BindErpUserId;
    public String BindErpTime;

    public String getBindErpTime() {
        return BindErpTime;
    }

    public void setBindErpTime(String bindErpTime) {
        BindErpTime = bindErpTime;
    }

    public String getBindErpUserId() {
        return BindErpUserId;
    }

    public void setBindErpUserId(String bindErpUserId) {
        BindErpUserId = bindErpUserId;
    }
}
