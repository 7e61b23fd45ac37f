/*
 * Holds one order as flat fields: ids, city and area codes and names, status and type codes, time
 * strings, price and payment values, and two audit steps (HQ and Area), each with a user id, user
 * name and time. Every accessor reads or writes one field, and nothing parses the times, checks
 * the codes or relates price to payamount. Fields are declared between accessors, which has no
 * effect in Java. The class is Serializable, but the four audit user fields are typed Object, so
 * serializing succeeds only if the values stored there are themselves serializable.
 */
package com.zendatec.zhenyz.beans;

import java.io.Serializable;

public class OrderBean implements Serializable {
private String fuserid;
private String beg_time;
private String add_time;
private String expiry;
private String orderid;
private String ordercode;
//订单状态
private int order_status;
private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    //订单类型
    private int order_type;
//审核完成时间
private String HQAuditTime;

    public String getHQAuditTime() {
        return HQAuditTime;
    }

    public void setHQAuditTime(String HQAuditTime) {
        this.HQAuditTime = HQAuditTime;
    }

    /**
     * Returns Object, so callers must check the runtime type before casting, because a cast to the
     * wrong type throws ClassCastException.
     */
    public Object getHQAuditUserID() {
        return HQAuditUserID;
    }

    public void setHQAuditUserID(Object HQAuditUserID) {
        this.HQAuditUserID = HQAuditUserID;
    }

    public Object getHQAuditUserName() {
        return HQAuditUserName;
    }

    public void setHQAuditUserName(Object HQAuditUserName) {
        this.HQAuditUserName = HQAuditUserName;
    }

    /**
     * Typed Object, unlike the String time beside them, so any value type fits and its actual type
     * is known only at run time.
     */
    private Object HQAuditUserID;
private Object HQAuditUserName;

    public Object getAreaAuditUserName() {
        return AreaAuditUserName;
    }

    public void setAreaAuditUserName(Object areaAuditUserName) {
        AreaAuditUserName = areaAuditUserName;
    }

    public Object getAreaAuditUserID() {
        return AreaAuditUserID;
    }

    public void setAreaAuditUserID(Object areaAuditUserID) {
        AreaAuditUserID = areaAuditUserID;
    }

    public String getAreaAuditTime() {
        return AreaAuditTime;
    }

    public void setAreaAuditTime(String areaAuditTime) {
        AreaAuditTime = areaAuditTime;
    }

    /**
     * Same shape as the HQ audit fields: two Object values and a String time, with the same
     * casting and serialization caveats.
     */
    private Object AreaAuditUserName;
    private Object AreaAuditUserID;
    private String AreaAuditTime;
    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getBeg_time() {
        return beg_time;
    }

    public void setBeg_time(String beg_time) {
        this.beg_time = beg_time;
    }

    public String getFuserid() {
        return fuserid;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    /**
     * expiry, beg_time and add_time are plain strings, so deciding whether an order has expired
     * means parsing them first.
     */
    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    /**
     * review and is_pay are ints rather than booleans, so any integer passes through and an unset
     * value reads as 0.
     */
    public int getReview() {
        return review;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    private int review;
    private int is_pay;
    /**
     * price and payamount are separate doubles. An order with price 99.0 keeps payamount 0.0 until
     * setPayamount runs, so a zero payamount alone does not show whether a payment was recorded.
     */
    private double price;
    private String paytime;
    private double payamount;
    private String PaymentWay;

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public double getPayamount() {
        return payamount;
    }

    public void setPayamount(double payamount) {
        this.payamount = payamount;
    }

    public String getPaymentWay() {
        return PaymentWay;
    }

    /**
     * Assigns without this because paymentWay differs in case from the field PaymentWay.
     */
    public void setPaymentWay(String paymentWay) {
        PaymentWay = paymentWay;
    }
}
