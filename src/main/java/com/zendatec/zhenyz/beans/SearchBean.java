/*
 * Serializable holder for one search hit: a property identifier, name and address as strings, plus
 * two int counts named yzcount and hzcount. Accessors store and return values unchanged.
 */
package com.zendatec.zhenyz.beans;

import java.io.Serializable;

@SuppressWarnings("AlibabaClassNamingShouldBeCamel")
public class SearchBean implements Serializable{

    private String Property_ID;
    private String Property_name;
    private String Property_address;
    /**
     * Primitive ints default to 0, so a result whose counts were never set looks the same as one
     * with zero counts.
     */
    private int yzcount;
    private int hzcount;

    public String getProperty_ID() {
        return Property_ID;
    }

    public void setProperty_ID(String Property_ID) {
        this.Property_ID = Property_ID;
    }

    public String getProperty_name() {
        return Property_name;
    }

    public void setProperty_name(String Property_name) {
        this.Property_name = Property_name;
    }

    public String getProperty_address() {
        return Property_address;
    }

    public void setProperty_address(String Property_address) {
        this.Property_address = Property_address;
    }

    public int getYzcount() {
        return yzcount;
    }

    public void setYzcount(int yzcount) {
        this.yzcount = yzcount;
    }

    public int getHzcount() {
        return hzcount;
    }

    public void setHzcount(int hzcount) {
        this.hzcount = hzcount;
    }
}
