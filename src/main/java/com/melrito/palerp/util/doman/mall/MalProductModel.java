/*
 * Holds one product entry for list views: id, name, a single price, monthly sales count and one
 * image, as public fields with getters and setters. It is Serializable and contains no logic, and
 * none of its values are checked when set.
 */
package com.melrito.palerp.util.doman.mall;

import com.melrito.palerp.util.doman.FileModel;

import java.io.Serializable;

public class MalProductModel implements Serializable {
    public int Id;
    public int MonthSoldAmount;
    public String Name;
    public double Price;
    /**
     * A single FileModel, unlike the image lists in the detail model. The getter returns null when
     * no image is set.
     */
    public FileModel ProductImg;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getMonthSoldAmount() {
        return MonthSoldAmount;
    }

    public void setMonthSoldAmount(int monthSoldAmount) {
        MonthSoldAmount = monthSoldAmount;
    }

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

    public FileModel getProductImg() {
        return ProductImg;
    }

    public void setProductImg(FileModel productImg) {
        ProductImg = productImg;
    }
}
