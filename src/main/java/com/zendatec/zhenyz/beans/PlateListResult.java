/*
 * Wraps a list of PlateBean items in a ResultModel response. getData returns the stored list
 * itself, which stays null until set.
 */
package com.zendatec.zhenyz.beans;

import java.util.List;

public class PlateListResult extends ResultModel {

    private List<PlateBean> data;

    public List<PlateBean> getData() {
        return data;
    }

    public void setData(List<PlateBean> data) {
        this.data = data;
    }
}
