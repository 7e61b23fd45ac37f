/*
 * Carries two strings, an order-info value and a raw value, through plain accessors; unlike the
 * other beans here, it does not implement Serializable.
 */
package com.zendatec.zhenyz.beans;

public class AlipayBean {
    private String OrderInfo;

    public String getOrderInfo() {
        return OrderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        OrderInfo = orderInfo;
    }

    public String getRaw() {
        return Raw;
    }

    public void setRaw(String raw) {
        Raw = raw;
    }

    private String Raw;
}
