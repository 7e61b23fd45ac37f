/*
 * Immutable message carrying a chosen area's code and name together, so a receiver gets both from
 * one object.
 */
package com.zendatec.zhenyz.beans.eventbeans;

public class ChooseAreaEvent {

    private String areaCode;
    private String areaName;

    public ChooseAreaEvent(String areaCode, String areaName) {
        this.areaCode = areaCode;
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }
}
