/*
 * Carries one remark string set at construction and replaceable through the setter; null is not
 * rejected.
 */
package com.zendatec.zhenyz.beans.eventbeans;

public class AddRemarkEventBean {
    private String remarkStr;

    public AddRemarkEventBean(String remarkStr) {
        this.remarkStr = remarkStr;
    }

    public String getRemarkStr() {
        return remarkStr;
    }

    public void setRemarkStr(String remarkStr) {
        this.remarkStr = remarkStr;
    }
}
