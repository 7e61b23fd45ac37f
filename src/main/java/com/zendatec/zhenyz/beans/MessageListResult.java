/*
 * Response wrapper whose data field holds a list of MessageBean items, next to the inherited
 * result fields.
 */
package com.zendatec.zhenyz.beans;

import java.util.List;

public class MessageListResult extends ResultModel {

    private List<MessageBean> data;

    public List<MessageBean> getData() {
        return data;
    }

    public void setData(List<MessageBean> data) {
        this.data = data;
    }
}
