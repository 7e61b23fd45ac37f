/*
 * ResultModel subtype whose payload is a single AreaCustBean, null until set.
 */
package com.zendatec.zhenyz.beans;

public class AreaCustResult extends ResultModel {

    private AreaCustBean data;

    public AreaCustBean getData() {
        return data;
    }

    public void setData(AreaCustBean data) {
        this.data = data;
    }
}
