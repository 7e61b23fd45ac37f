/*
 * Response wrapper whose data field holds a list of OrderBean items, next to the inherited status
 * fields.
 */
package com.zendatec.zhenyz.beans;

import java.util.List;

public class OrderListResult extends ResultModel {

    private List<OrderBean> data;

    public List<OrderBean> getData() {
        return data;
    }

    public void setData(List<OrderBean> data) {
        this.data = data;
    }
}
