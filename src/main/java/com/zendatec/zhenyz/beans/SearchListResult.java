/*
 * Response wrapper whose data field holds a list of SearchBean items, next to the inherited result
 * fields.
 */
package com.zendatec.zhenyz.beans;

import java.util.List;

public class SearchListResult extends ResultModel {

    private List<SearchBean> data;

    public List<SearchBean> getData() {
        return data;
    }

    public void setData(List<SearchBean> data) {
        this.data = data;
    }
}
