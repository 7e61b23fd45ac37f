package com.zendatec.zhenyz.beans;

import com.alibaba.fastjson.annotation.JSONField;

public class AreaCustBean {

    private String phone;
    private String QRCodeImg;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @JSONField(name = "QRCodeImg")
    public String getQRCodeImg() {
        return QRCodeImg;
    }

    @JSONField(name = "QRCodeImg")
    public void setQRCodeImg(String QRCodeImg) {
        this.QRCodeImg = QRCodeImg;
    }
}
