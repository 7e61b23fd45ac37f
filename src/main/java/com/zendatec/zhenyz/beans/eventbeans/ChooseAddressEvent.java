/*
 * Wraps one CompanyAddressBean passed to the constructor and hands back the same reference, with
 * no copy or null check.
 */
package com.zendatec.zhenyz.beans.eventbeans;

import com.zendatec.zhenyz.beans.CompanyAddressBean;

public class ChooseAddressEvent {

    private CompanyAddressBean companyAddressBean;

    public ChooseAddressEvent(CompanyAddressBean companyAddressBean) {
        this.companyAddressBean = companyAddressBean;
    }

    public CompanyAddressBean getCompanyAddressBean() {
        return companyAddressBean;
    }

    public void setCompanyAddressBean(CompanyAddressBean companyAddressBean) {
        this.companyAddressBean = companyAddressBean;
    }
}
