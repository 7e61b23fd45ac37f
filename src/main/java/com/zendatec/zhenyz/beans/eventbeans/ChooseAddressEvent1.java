/*
 * Same shape as ChooseAddressEvent but a separate class, so any code that tests or dispatches on
 * type treats the two as different events.
 */
package com.zendatec.zhenyz.beans.eventbeans;

import com.zendatec.zhenyz.beans.CompanyAddressBean;

public class ChooseAddressEvent1 {
    private CompanyAddressBean companyAddressBean;

    public ChooseAddressEvent1(CompanyAddressBean companyAddressBean) {
        this.companyAddressBean = companyAddressBean;
    }

    public CompanyAddressBean getCompanyAddressBean() {
        return companyAddressBean;
    }

    public void setCompanyAddressBean(CompanyAddressBean companyAddressBean) {
        this.companyAddressBean = companyAddressBean;
    }

}
