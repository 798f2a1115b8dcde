/*
 * Serializable data holder that pairs an Id and a Name with a list of AreaCityModel entries, using
 * public fields and matching accessors. Equality and hashing use Id alone, so two instances with
 * different names or city lists still count as equal.
 */
package com.melrito.palerp.util.doman.glassoo;

import java.io.Serializable;
import java.util.List;

public class AreaProvinceWithCityModel implements Serializable {
    public List<AreaCityModel> AreaCityList;
    public String Id;
    public String Name;

    public List<AreaCityModel> getAreaCityList() {
        return AreaCityList;
    }

    public void setAreaCityList(List<AreaCityModel> areaCityList) {
        AreaCityList = areaCityList;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        AreaProvinceWithCityModel model = (AreaProvinceWithCityModel) object;

        // Two null Ids count as equal, and a null Id never equals a non-null one.
        return !(Id != null ? !Id.equals(model.Id) : model.Id != null);
    }

    @Override
    public int hashCode() {
        // A null Id hashes to 0, which keeps hashCode consistent with equals.
        return Id != null ? Id.hashCode() : 0;
    }
}
