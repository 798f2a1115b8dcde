/*
 * Server quote result: a name and a unit price per square metre held as a double, both settable.
 */
package com.melrito.palerp.util.doman.offer;

import java.io.Serializable;

/**
 * 服务器计算的报价结果 (1404): 名称和单价 (元/平方米).
 */
public class CalcResultModel implements Serializable {

    public String Name;
    public double Price;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }
}
