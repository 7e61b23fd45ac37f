/*
 * ResultModel subtype whose data payload is a single AlipayBean.
 */
package com.zendatec.zhenyz.beans;

public class AlipayResult extends ResultModel {
    private AlipayBean data;

    public AlipayBean getData() {
        return data;
    }

    public void setData(AlipayBean data) {
        this.data = data;
    }
}
