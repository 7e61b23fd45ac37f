/*
 * A name and code pair with the same shape as AreaBean, but a separate type, so the two are not
 * interchangeable.
 */
package com.zendatec.zhenyz.beans;

public class BuyAreaBean {

    private String areaName;
    private String areaCode;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
