/*
 * Profile of a user as it arrives in LoginResult.data: key, id, nickname, head picture, phone,
 * company, city, area, status name and address. Every field is a string with a plain getter and
 * setter, stored as set with no validation.
 */
package com.zendatec.zhenyz.beans;

public class UserBean {

    /**
     * OkHttpUtils sends ContactUtils.USER_KEY as the UserKey request header; it never reads this
     * field directly.
     */
    private String userkey;
    private String fuserid;
    private String nikeName;
    private String headpic;
    private String phone;
    private String company;
    /**
     * City and area each come as a code plus a display name; a setter changes one half without
     * touching the other.
     */
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    /**
     * A display name for the status, held as free text rather than a code.
     */
    private String user_statusName;
    private String address;

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public String getFuserid() {
        return fuserid;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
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

    public String getUser_statusName() {
        return user_statusName;
    }

    public void setUser_statusName(String user_statusName) {
        this.user_statusName = user_statusName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
