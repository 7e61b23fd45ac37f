/*
 * Wraps one PropertyBean passed to the constructor; getter and setter share that reference
 * directly, with no copying or null check.
 */
package com.zendatec.zhenyz.beans.eventbeans;

import com.zendatec.zhenyz.beans.PropertyBean;

public class ChooseProertyEvent {

    private PropertyBean propertyBean;

    public ChooseProertyEvent(PropertyBean propertyBean) {
        this.propertyBean = propertyBean;
    }

    public PropertyBean getPropertyBean() {
        return propertyBean;
    }

    public void setPropertyBean(PropertyBean propertyBean) {
        this.propertyBean = propertyBean;
    }
}
