/*
 * A city inside a province's city list. Id is text, so the special value "all" can stand for the
 * whole province.
 */
package com.melrito.palerp.util.doman.glassoo;

import java.io.Serializable;

/**
 * 城市 (AreaProvinceWithCityModel.AreaCityList 的元素). Id 为 "all" 时表示整个省份.
 */
public class AreaCityModel implements Serializable {
    /**
     * Text rather than a number, which is what lets "all" be stored here.
     */
    public String Id;
    public String Name;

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
}
