package com.zendatec.zhenyz.beans;

public class BuyAreaBean {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
