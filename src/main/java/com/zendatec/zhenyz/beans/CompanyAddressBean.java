/*
 * Describes a picked location: coordinates, full address and a short title. UserInfoSettingAct
 * shows the title and sends lat, lng and address with a profile save.
 */
package com.zendatec.zhenyz.beans;

public class CompanyAddressBean {

    /**
     * Both coordinates default to 0.0 if never set and would then be sent as "0.0".
     */
    private double lat;
    private double lng;
    private String address;
    private String addressTitle;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }
}
