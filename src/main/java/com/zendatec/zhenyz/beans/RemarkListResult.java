/*
 * Extends ResultModel with a list of HouseDetailResult.RemarklistBean items, so its element shape
 * follows that nested type.
 */
package com.zendatec.zhenyz.beans;

import java.util.List;

public class RemarkListResult extends ResultModel {

    private List<HouseDetailResult.RemarklistBean> data;

    public List<HouseDetailResult.RemarklistBean> getData() {
        return data;
    }

    public void setData(List<HouseDetailResult.RemarklistBean> data) {
        this.data = data;
    }
}
