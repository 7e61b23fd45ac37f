/*
 * Adds a list of AreaBean entries under data to the ResultModel fields; it is null when the reply
 * has no data.
 */
package com.zendatec.zhenyz.beans;

import java.util.List;

public class AreaListResult extends ResultModel {

    private List<AreaBean> data;

    public List<AreaBean> getData() {
        return data;
    }

    public void setData(List<AreaBean> data) {
        this.data = data;
    }
}
