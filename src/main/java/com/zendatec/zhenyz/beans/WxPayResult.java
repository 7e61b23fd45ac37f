/*
 * Extends ResultModel with a single WxPayBean payload, stored and returned unchanged.
 */
package com.zendatec.zhenyz.beans;

public class WxPayResult extends ResultModel {

    private WxPayBean data;

    public WxPayBean getData() {
        return data;
    }

    public void setData(WxPayBean data) {
        this.data = data;
    }
}
