/*
 * Wraps a list of HouseBean items in a ResultModel response. getData returns the stored list
 * itself, which stays null until set.
 */
package com.zendatec.zhenyz.beans;

import java.util.List;

public class HouseListResult extends ResultModel {

    private List<HouseBean> data;

    public List<HouseBean> getData() {
        return data;
    }

    public void setData(List<HouseBean> data) {
        this.data = data;
    }

}
