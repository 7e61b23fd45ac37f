/*
 * Holds one price entry: a double Price plus TimeType and RentalType as unchecked strings. The
 * setters assign without this, which works because each parameter differs from its field in case.
 */
package com.zendatec.zhenyz.beans;

import java.io.Serializable;

public class PriceBean implements Serializable {

    private String TimeType;
    private double Price;
    private String RentalType;

    public String getTimeType() {
        return TimeType;
    }

    public void setTimeType(String timeType) {
        TimeType = timeType;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getRentalType() {
        return RentalType;
    }

    public void setRentalType(String rentalType) {
        RentalType = rentalType;
    }
}
