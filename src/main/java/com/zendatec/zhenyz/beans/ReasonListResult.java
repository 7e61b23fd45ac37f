/*
 * Extends ResultModel with a list of ReasonBean entries, stored and returned as given.
 */
package com.zendatec.zhenyz.beans;

import java.util.List;

public class ReasonListResult extends ResultModel {

    private List<ReasonBean> data;

    public List<ReasonBean> getData() {
        return data;
    }

    public void setData(List<ReasonBean> data) {
        this.data = data;
    }
}
