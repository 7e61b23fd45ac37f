/*
 * Immutable message carrying a new company name, fixed in the constructor.
 */
package com.zendatec.zhenyz.beans.eventbeans;

public class ChangeCompanyNameEvent {

    private String companyName;

    public ChangeCompanyNameEvent(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }
}
