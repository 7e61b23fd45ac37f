/*
 * Holds a phone number and an image address read from JSON.
 */
package com.zendatec.zhenyz.beans;

import com.alibaba.fastjson.annotation.JSONField;

public class AreaCustBean {

    private String phone;
    /**
     * Fixes the JSON key as exactly QRCodeImg, so fastjson does not depend on the property name it
     * would derive from getQRCodeImg.
     */
    @JSONField(name = "QRCodeImg")
    private String QRCodeImg;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQRCodeImg() {
        return QRCodeImg;
    }

    public void setQRCodeImg(String QRCodeImg) {
        this.QRCodeImg = QRCodeImg;
    }
}
