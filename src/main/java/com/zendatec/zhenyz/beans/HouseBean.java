/*
 * Carries one house listing as a mutable property bag: identifiers, owner and manager details,
 * location names with their codes, layout counts, prices, remarks and several time stamps kept as
 * strings. Each field has a getter and setter that store and return the value unchanged, with no
 * validation and no value derived from another field. Numeric fields start at zero and strings at
 * null, so an unset number reads the same as a real zero. Because it implements Serializable and
 * no field is transient, Java object serialization writes every field of an instance.
 */
package com.zendatec.zhenyz.beans;

import java.io.Serializable;

public class HouseBean implements Serializable {
    /**
     * Both identifiers are plain strings; nothing here checks that they are set, non-empty or
     * unique.
     */
    private String house_id;
    private String house_code;
    /**
     * A bare int code with no allowed range defined here, so any int is accepted; an unset status
     * also reads as 0.
     */
    private int house_status;
    private String house_source;
    private int owner_type;
    private String owner_name;
    /**
     * Stored as a string, so leading zeros, spaces and separators survive unchanged.
     */
    private String owner_phone;
    /**
     * The manager id and the display name below are independent fields; setting one leaves the
     * other as it was.
     */
    private String house_manager;
    private String house_managerName;
    private String house_manager_change;
    /**
     * Each location level (city, area, plate) is kept as a name and code pair, and nothing checks
     * that a name matches its code.
     */
    private String cityName;
    private String cityCode;
    private String areaName;
    private String areaCode;
    private String plateName;
    private String plateCode;
    /**
     * Another int code with no range check; 0 is both a possible value and the value of an unset
     * field.
     */
    private int house_trade_type;
    private String Property_ID;
    private String house_build_id;
    private String house_build_floor;
    private String house_room_no;
    /**
     * Size and the three price fields are doubles, so decimal amounts may carry binary rounding
     * error when compared or summed.
     */
    private double house_size;
    /**
     * The layout string and the room, living and toilet counts below are separate fields; nothing
     * derives one from the others, so callers keep them consistent.
     */
    private String house_layout;
    private int house_room;
    private int house_living;
    private int house_toilet;
    /**
     * The decoration code and its name are stored apart, like the manager pair above.
     */
    private int house_decoration;
    private String house_decorationName;
    /**
     * Unit price is not computed here: with a total of 300 and a size of 100, the unit price stays
     * 0 unless a caller sets 3 itself.
     */
    private double house_unit_price;
    private double house_total_price;
    private double house_rent_price;
    private String house_remark;
    /**
     * Time values are opaque strings; no format is parsed or enforced, so this class cannot order
     * or compare them.
     */
    private String add_time;
    private String edit_time;
    private int IsChangeDisc;

    private String house_label;
    private String ownRemark;
    private String Property_name;
    //点睛
    private String sellpoint;
    private String Property_address;
    private String Thumb_Path;
    private String ShowDayExpire;
    private String DownTime;
    private String LastEditTime;
    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getHouse_code() {
        return house_code;
    }

    public void setHouse_code(String house_code) {
        this.house_code = house_code;
    }

    public int getHouse_status() {
        return house_status;
    }

    public void setHouse_status(int house_status) {
        this.house_status = house_status;
    }

    public String getHouse_source() {
        return house_source;
    }

    public void setHouse_source(String house_source) {
        this.house_source = house_source;
    }

    public int getOwner_type() {
        return owner_type;
    }

    public void setOwner_type(int owner_type) {
        this.owner_type = owner_type;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_phone() {
        return owner_phone;
    }

    public void setOwner_phone(String owner_phone) {
        this.owner_phone = owner_phone;
    }

    public String getHouse_manager() {
        return house_manager;
    }

    public void setHouse_manager(String house_manager) {
        this.house_manager = house_manager;
    }

    public String getHouse_managerName() {
        return house_managerName;
    }

    public void setHouse_managerName(String house_managerName) {
        this.house_managerName = house_managerName;
    }

    public String getHouse_manager_change() {
        return house_manager_change;
    }

    public void setHouse_manager_change(String house_manager_change) {
        this.house_manager_change = house_manager_change;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public String getPlateCode() {
        return plateCode;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }

    public int getHouse_trade_type() {
        return house_trade_type;
    }

    public void setHouse_trade_type(int house_trade_type) {
        this.house_trade_type = house_trade_type;
    }

    public String getProperty_ID() {
        return Property_ID;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment reaches the field without needing this.
     */
    public void setProperty_ID(String property_ID) {
        Property_ID = property_ID;
    }

    public String getHouse_build_id() {
        return house_build_id;
    }

    public void setHouse_build_id(String house_build_id) {
        this.house_build_id = house_build_id;
    }

    public String getHouse_build_floor() {
        return house_build_floor;
    }

    public void setHouse_build_floor(String house_build_floor) {
        this.house_build_floor = house_build_floor;
    }

    public String getHouse_room_no() {
        return house_room_no;
    }

    public void setHouse_room_no(String house_room_no) {
        this.house_room_no = house_room_no;
    }

    public double getHouse_size() {
        return house_size;
    }

    public void setHouse_size(double house_size) {
        this.house_size = house_size;
    }

    public String getHouse_layout() {
        return house_layout;
    }

    public void setHouse_layout(String house_layout) {
        this.house_layout = house_layout;
    }

    public int getHouse_room() {
        return house_room;
    }

    public void setHouse_room(int house_room) {
        this.house_room = house_room;
    }

    public int getHouse_living() {
        return house_living;
    }

    public void setHouse_living(int house_living) {
        this.house_living = house_living;
    }

    public int getHouse_toilet() {
        return house_toilet;
    }

    public void setHouse_toilet(int house_toilet) {
        this.house_toilet = house_toilet;
    }

    public int getHouse_decoration() {
        return house_decoration;
    }

    public void setHouse_decoration(int house_decoration) {
        this.house_decoration = house_decoration;
    }

    public String getHouse_decorationName() {
        return house_decorationName;
    }

    public void setHouse_decorationName(String house_decorationName) {
        this.house_decorationName = house_decorationName;
    }

    public double getHouse_unit_price() {
        return house_unit_price;
    }

    public void setHouse_unit_price(double house_unit_price) {
        this.house_unit_price = house_unit_price;
    }

    public double getHouse_total_price() {
        return house_total_price;
    }

    public void setHouse_total_price(double house_total_price) {
        this.house_total_price = house_total_price;
    }

    public double getHouse_rent_price() {
        return house_rent_price;
    }

    public void setHouse_rent_price(double house_rent_price) {
        this.house_rent_price = house_rent_price;
    }

    public String getHouse_remark() {
        return house_remark;
    }

    public void setHouse_remark(String house_remark) {
        this.house_remark = house_remark;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public int getIsChangeDisc() {
        return IsChangeDisc;
    }

    public void setIsChangeDisc(int isChangeDisc) {
        IsChangeDisc = isChangeDisc;
    }

    public String getHouse_label() {
        return house_label;
    }

    public void setHouse_label(String house_label) {
        this.house_label = house_label;
    }

    public String getOwnRemark() {
        return ownRemark;
    }

    public void setOwnRemark(String ownRemark) {
        this.ownRemark = ownRemark;
    }

    public String getProperty_name() {
        return Property_name;
    }

    public void setProperty_name(String property_name) {
        Property_name = property_name;
    }

    public String getSellpoint() {
        return sellpoint;
    }

    public void setSellpoint(String sellpoint) {
        this.sellpoint = sellpoint;
    }

    public String getProperty_address() {
        return Property_address;
    }

    public void setProperty_address(String property_address) {
        Property_address = property_address;
    }

    public String getThumb_Path() {
        return Thumb_Path;
    }

    public void setThumb_Path(String thumb_Path) {
        Thumb_Path = thumb_Path;
    }

    public String getDownTime() {
        return DownTime;
    }

    public void setDownTime(String downTime) {
        DownTime = downTime;
    }

    public String getShowDayExpire() {
        return ShowDayExpire;
    }

    public void setShowDayExpire(String showDayExpire) {
        ShowDayExpire = showDayExpire;
    }

    public String getLastEditTime() {
        return LastEditTime;
    }

    public void setLastEditTime(String lastEditTime) {
        LastEditTime = lastEditTime;
    }

    /**
     * Declared after the main accessor block, but it is an ordinary instance field that defaults
     * to null like the other strings.
     */
    private String company;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Held as a String rather than a number or boolean, so any text, including null, is accepted.
     */
    private String isedit;
    public String getIsedit() {
        return isedit;
    }

    public void setIsedit(String isedit) {
        this.isedit = isedit;
    }

    /**
     * Separate from the string house_label above; setting one leaves the other unchanged.
     */
    private int label;

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    /**
     * A plain stored count; nothing in this class increments it, so it changes only through
     * setViewcount.
     */
    private int viewcount;

    public int getViewcount() {
        return viewcount;
    }

    public void setViewcount(int viewcount) {
        this.viewcount = viewcount;
    }

    /**
     * The explicit 0 matches the int default, so a fresh instance and one built by field-by-field
     * population both start at 0.
     */
    private int isview = 0;//0 不可见 1可见

    public int getIsview() {
        return isview;
    }

    /**
     * Accepts any int, not only 0 or 1.
     */
    public void setIsview(int isview) {
        this.isview = isview;
    }
}
