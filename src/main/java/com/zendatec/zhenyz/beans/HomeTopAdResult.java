/*
 * Response wrapper whose data field holds a list of AdBean items, next to the inherited result,
 * msg and description.
 */
package com.zendatec.zhenyz.beans;

import java.util.List;

public class HomeTopAdResult extends ResultModel {

    private List<AdBean> data;

    public List<AdBean> getData() {
        return data;
    }

    public void setData(List<AdBean> data) {
        this.data = data;
    }
}
