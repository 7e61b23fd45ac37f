/*
 * Describes one property: its id, name, address and numeric type, plus a code and a name for each
 * of its area, city and plate. Every value is stored as set, with no validation.
 */
package com.zendatec.zhenyz.beans;

public class PropertyBean {

    /**
     * Accessor names follow these field names exactly, underscores and capitals included, so
     * renaming a field means renaming its getter and setter too.
     */
    private String Property_ID;
    private String Property_name;
    private String Property_address;
    /**
     * This is the only int field, so an unset type reads as 0 rather than null, unlike every
     * string field.
     */
    private int propertyType;
    /**
     * Each location level has a code and a display name that are set separately; nothing here
     * keeps the two in step.
     */
    private String areaCode;
    private String areaName;
    private String cityCode;
    private String cityName;
    private String plateCode;
    private String plateName;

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

    public int getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(int propertyType) {
        this.propertyType = propertyType;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPlateCode() {
        return plateCode;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }
}
