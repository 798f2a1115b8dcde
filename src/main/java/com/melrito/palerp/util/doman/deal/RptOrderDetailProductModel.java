/*
 * One product line of an order-detail report: name, piece count, area and money, each public and
 * with a setter.
 */
package com.melrito.palerp.util.doman.deal;

import java.io.Serializable;

/**
 * 订单详情中的产品行：名称、片数、面积、金额
 */
public class RptOrderDetailProductModel implements Serializable {
    public String Name;
    public int Piece;
    /**
     * Area and Money are doubles, so decimal values such as 0.1 are stored as the nearest binary
     * value.
     */
    public double Area;
    public double Money;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getPiece() {
        return Piece;
    }

    public void setPiece(int piece) {
        Piece = piece;
    }

    public double getArea() {
        return Area;
    }

    public void setArea(double area) {
        Area = area;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }
}
