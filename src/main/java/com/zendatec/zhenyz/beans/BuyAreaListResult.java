/*
 * ResultModel subtype whose payload is a list of BuyAreaBean, stored and returned as passed.
 */
package com.zendatec.zhenyz.beans;

import java.util.List;

public class BuyAreaListResult extends ResultModel {
    private List<BuyAreaBean> data;

    public List<BuyAreaBean> getData() {
        return data;
    }

    public void setData(List<BuyAreaBean> data) {
        this.data = data;
    }
}
