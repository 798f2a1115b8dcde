/*
 * Carries a user's logo URL, mobile phone text and name. It implements Serializable, and its
 * public fields are also exposed through plain getters and setters, with no checks on any value.
 */
package com.melrito.palerp.util.doman.more;

import java.io.Serializable;

public class MyInfoModel implements Serializable {
    public String LogoUrl;
    public String MobilePh;
    public String Name;

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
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
}
