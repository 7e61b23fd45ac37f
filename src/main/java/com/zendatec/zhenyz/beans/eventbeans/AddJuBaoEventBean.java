/*
 * Wraps one ReasonBean given at construction; the getter returns that same reference, so changes
 * to it are visible to every holder.
 */
package com.zendatec.zhenyz.beans.eventbeans;

import com.zendatec.zhenyz.beans.ReasonBean;

public class AddJuBaoEventBean {

    private ReasonBean reasonBean;

    public AddJuBaoEventBean(ReasonBean reasonBean) {
        this.reasonBean = reasonBean;
    }

    public ReasonBean getReasonBean() {
        return reasonBean;
    }

    public void setReasonBean(ReasonBean reasonBean) {
        this.reasonBean = reasonBean;
    }
}
