/*
 * Response wrapper whose data field holds a list of PropertyBean items, next to the inherited
 * result fields.
 */
package com.zendatec.zhenyz.beans;

import java.util.List;

public class PropertyListResult extends ResultModel {

    private List<PropertyBean> data;

    public List<PropertyBean> getData() {
        return data;
    }

    public void setData(List<PropertyBean> data) {
        this.data = data;
    }
}
