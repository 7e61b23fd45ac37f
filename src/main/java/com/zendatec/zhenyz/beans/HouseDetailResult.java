/*
 * Holds one house-detail response in four parts: a HouseDetailBean with the listing's own values,
 * lists of ImglistBean images and RemarklistBean remarks, and a UserBean contact, all attached to
 * a ResultModel subclass. Every accessor in these types reads or writes exactly one field. None of
 * them computes, validates or keeps two fields in step. The four nested types are static and
 * Serializable, so each can be serialized on its own without carrying an outer instance. Unset
 * object fields stay null and unset numeric fields stay 0 or 0.0, so a caller cannot tell an
 * absent number from a real zero.
 */
package com.zendatec.zhenyz.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All four parts start null and nothing in this class fills them, so callers must null-check
 * getDetail, getUser and both lists before use.
 */
public class HouseDetailResult extends ResultModel {

    /**
     * getDetail returns this same object rather than a copy, so edits made through it change this
     * response.
     */
    private HouseDetailBean detail;
    /**
     * Stored as ArrayList while the getter hands out List, and the setter accepts only an
     * ArrayList, so a List built elsewhere must be copied into an ArrayList before it can be set.
     */
    private ArrayList<ImglistBean> imglist;
    /**
     * Same shape as imglist: ArrayList in through the setter, List out through the getter.
     */
    private ArrayList<RemarklistBean> remarklist;
    /**
     * A separate contact record whose owner fields are not linked to the owner fields inside
     * detail.
     */
    private UserBean user;

    public HouseDetailBean getDetail() {
        return detail;
    }

    public void setDetail(HouseDetailBean detail) {
        this.detail = detail;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this response's images.
     */
    public List<ImglistBean> getImglist() {
        return imglist;
    }

    public void setImglist(ArrayList<ImglistBean> imglist) {
        this.imglist = imglist;
    }

    /**
     * Also the live list, so a remark appended through it, for example one with isNew set to true,
     * is seen by every later reader of this response.
     */
    public List<RemarklistBean> getRemarklist() {
        return remarklist;
    }

    public void setRemarklist(ArrayList<RemarklistBean> remarklist) {
        this.remarklist = remarklist;
    }

    /**
     * Flat record of one listing. Numeric codes and their display names are separate fields, such
     * as house_status with house_statusName or house_decoration with house_decorationName, and
     * setting one never updates the other.
     */
    public static class HouseDetailBean implements Serializable {

        private String house_id;
        private String house_code;
        private String sellpoint;
        /**
         * A bare int code. 0 is both the default for a missing value and a possible real code, so
         * a zero here does not prove the field was set.
         */
        private int house_status;
        private String house_source;
        private int owner_type;
        private String owner_name;
        private String owner_phone;
        private String house_manager;
        private String house_manager_change;
        private String cityName;
        private String cityCode;
        /**
         * A String distinct from HouseType: getHouse_type reads this field and getHouseType reads
         * the other, so the two can hold different values.
         */
        private String house_type;
        private String areaName;
        private String areaCode;
        private String plateName;
        private String plateCode;
        private int house_trade_type;
        private String Property_ID;
        private String Property_name;
        private String Property_address;
        private String Property_abbreviation;
        /**
         * Build_NameNum and Build_UnitNumber are ints, while house_build_id and Build_NameFix are
         * strings. An unset building number therefore reads as 0, but an unset id reads as null.
         */
        private int Build_NameNum;
        private int Build_UnitNumber;
        private String house_build_id;
        private String Build_NameFix;
        /**
         * The floor is kept twice, as this String and as the int Build_Floor. Neither is derived
         * from the other, so they can disagree.
         */
        private String house_build_floor;
        private String house_room_no;
        /**
         * Size and the three prices are independent doubles. Setting house_size to 100 and
         * house_unit_price to 2 leaves house_total_price at 0.0 until its own setter runs, because
         * nothing multiplies them.
         */
        private double house_size;
        private int house_decoration;
        private double house_unit_price;
        private double house_total_price;
        /**
         * The rent price sits beside the sale prices, and no method in this class uses
         * house_trade_type to choose which of them applies.
         */
        private double house_rent_price;
        private String house_remark;
        /**
         * Both timestamps are raw strings that are never parsed here, so comparing add_time with
         * edit_time means parsing them first.
         */
        private String add_time;
        private String edit_time;
        /**
         * The house_room, house_living and house_toilet counts are stored apart from the
         * house_layout text, and no method builds one from the others.
         */
        private int house_room;
        private int house_living;
        private int house_toilet;
        private String house_layout;
        private String house_trade_typeName;
        private String house_statusName;
        private String house_decorationName;
        private String owner_typeName;
        /**
         * onlineday and FollowDay are stored values and are not recomputed from add_time or
         * edit_time, so they can differ from what those timestamps imply.
         */
        private int onlineday;
        private int FollowDay;
        private String house_managerName;
        /**
         * Kept as an int rather than a boolean, so any value passes through unchanged, not only 0
         * and 1.
         */
        private int IsChangeDisc;
        /**
         * The listing's own thumbnail path, separate from the Thumb_Path held by each ImglistBean
         * in imglist.
         */
        private String Thumb_Path;
        private String house_label;
        private String house_managerPhone;
        private String house_managerCompany;
        private int Build_Floor;
        private String Property_typeName;
        /**
         * A String, not a boolean, so callers must compare its text. It is null when unset.
         */
        private String isfav;
        private String HouseType;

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

        public String getProperty_abbreviation() {
            return Property_abbreviation;
        }

        public void setProperty_abbreviation(String Property_abbreviation) {
            this.Property_abbreviation = Property_abbreviation;
        }

        public int getBuild_NameNum() {
            return Build_NameNum;
        }

        public void setBuild_NameNum(int Build_NameNum) {
            this.Build_NameNum = Build_NameNum;
        }

        public int getBuild_UnitNumber() {
            return Build_UnitNumber;
        }

        public void setBuild_UnitNumber(int Build_UnitNumber) {
            this.Build_UnitNumber = Build_UnitNumber;
        }

        public String getHouse_build_id() {
            return house_build_id;
        }

        public void setHouse_build_id(String house_build_id) {
            this.house_build_id = house_build_id;
        }

        public String getBuild_NameFix() {
            return Build_NameFix;
        }

        public void setBuild_NameFix(String Build_NameFix) {
            this.Build_NameFix = Build_NameFix;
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

        public int getHouse_decoration() {
            return house_decoration;
        }

        public void setHouse_decoration(int house_decoration) {
            this.house_decoration = house_decoration;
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

        public String getHouse_layout() {
            return house_layout;
        }

        public void setHouse_layout(String house_layout) {
            this.house_layout = house_layout;
        }

        public String getHouse_trade_typeName() {
            return house_trade_typeName;
        }

        public void setHouse_trade_typeName(String house_trade_typeName) {
            this.house_trade_typeName = house_trade_typeName;
        }

        public String getHouse_statusName() {
            return house_statusName;
        }

        public void setHouse_statusName(String house_statusName) {
            this.house_statusName = house_statusName;
        }

        public String getHouse_decorationName() {
            return house_decorationName;
        }

        public void setHouse_decorationName(String house_decorationName) {
            this.house_decorationName = house_decorationName;
        }

        public String getOwner_typeName() {
            return owner_typeName;
        }

        public void setOwner_typeName(String owner_typeName) {
            this.owner_typeName = owner_typeName;
        }

        public int getOnlineday() {
            return onlineday;
        }

        public void setOnlineday(int onlineday) {
            this.onlineday = onlineday;
        }

        public int getFollowDay() {
            return FollowDay;
        }

        public void setFollowDay(int FollowDay) {
            this.FollowDay = FollowDay;
        }

        public String getHouse_managerName() {
            return house_managerName;
        }

        public void setHouse_managerName(String house_managerName) {
            this.house_managerName = house_managerName;
        }

        public int getIsChangeDisc() {
            return IsChangeDisc;
        }

        public void setIsChangeDisc(int IsChangeDisc) {
            this.IsChangeDisc = IsChangeDisc;
        }

        public String getThumb_Path() {
            return Thumb_Path;
        }

        public void setThumb_Path(String Thumb_Path) {
            this.Thumb_Path = Thumb_Path;
        }

        public String getHouse_label() {
            return house_label;
        }

        public void setHouse_label(String house_label) {
            this.house_label = house_label;
        }

        public String getHouse_managerPhone() {
            return house_managerPhone;
        }

        public void setHouse_managerPhone(String house_managerPhone) {
            this.house_managerPhone = house_managerPhone;
        }

        public String getHouse_managerCompany() {
            return house_managerCompany;
        }

        public void setHouse_managerCompany(String house_managerCompany) {
            this.house_managerCompany = house_managerCompany;
        }

        public int getBuild_Floor() {
            return Build_Floor;
        }

        public void setBuild_Floor(int Build_Floor) {
            this.Build_Floor = Build_Floor;
        }

        public String getProperty_typeName() {
            return Property_typeName;
        }

        public void setProperty_typeName(String Property_typeName) {
            this.Property_typeName = Property_typeName;
        }

        public String getIsfav() {
            return isfav;
        }

        public void setIsfav(String isfav) {
            this.isfav = isfav;
        }

        public String getSellpoint() {
            return sellpoint;
        }

        public void setSellpoint(String sellpoint) {
            this.sellpoint = sellpoint;
        }

        public String getHouse_type() {
            return house_type;
        }

        public void setHouse_type(String house_type) {
            this.house_type = house_type;
        }

        public String getHouseType() {
            return HouseType;
        }

        /**
         * Assigns without this because the parameter houseType differs in case from the field
         * HouseType, so the name resolves to the field.
         */
        public void setHouseType(String houseType) {
            HouseType = houseType;
        }
    }

    /**
     * Contact card for the response. Its owner_name, owner_typeName and owner_phone share names
     * with HouseDetailBean fields but are separate copies, so setting one never changes the other.
     */
    public static class UserBean implements Serializable {
        private String owner_name;
        private String headpic;

        public String getOwner_name() {
            return owner_name;
        }

        public void setOwner_name(String owner_name) {
            this.owner_name = owner_name;
        }

        public String getOwner_typeName() {
            return owner_typeName;
        }

        public void setOwner_typeName(String owner_typeName) {
            this.owner_typeName = owner_typeName;
        }

        public String getOwner_phone() {
            return owner_phone;
        }

        public void setOwner_phone(String owner_phone) {
            this.owner_phone = owner_phone;
        }

        /**
         * These fields are declared after the accessors that use them, which has no effect on
         * behaviour because Java resolves fields regardless of declaration order.
         */
        private String owner_typeName;
        private String owner_phone;
        private String company;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }
    }

    /**
     * One attached image with three independent path strings (Original_Path, Copy_Path and
     * Thumb_Path) plus creator and modifier columns. No path is built from another.
     */
    public static class ImglistBean implements Serializable {

        private String Guid;
        private String house_id;
        private String Original_Path;
        private String Copy_Path;
        private String Thumb_Path;
        private String AttachType;
        private String CreateUserGuid;
        /**
         * CreateDate and ModifyDate are unparsed strings, like the listing's add_time and
         * edit_time.
         */
        private String CreateDate;
        private String ModifyUserGuid;
        private String ModifyDate;
        /**
         * RecordStatus and IsMain are plain ints. Nothing here ensures that exactly one image in
         * imglist has IsMain set, so a caller picking a main image must handle zero matches or
         * several.
         */
        private int RecordStatus;
        private int IsMain;

        public String getGuid() {
            return Guid;
        }

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public String getHouse_id() {
            return house_id;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        public String getOriginal_Path() {
            return Original_Path;
        }

        public void setOriginal_Path(String Original_Path) {
            this.Original_Path = Original_Path;
        }

        public String getThumb_Path() {
            return Thumb_Path;
        }

        public void setThumb_Path(String Thumb_Path) {
            this.Thumb_Path = Thumb_Path;
        }

        public String getAttachType() {
            return AttachType;
        }

        public void setAttachType(String AttachType) {
            this.AttachType = AttachType;
        }

        public String getCreateUserGuid() {
            return CreateUserGuid;
        }

        public void setCreateUserGuid(String CreateUserGuid) {
            this.CreateUserGuid = CreateUserGuid;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getModifyUserGuid() {
            return ModifyUserGuid;
        }

        public void setModifyUserGuid(String ModifyUserGuid) {
            this.ModifyUserGuid = ModifyUserGuid;
        }

        public String getModifyDate() {
            return ModifyDate;
        }

        public void setModifyDate(String ModifyDate) {
            this.ModifyDate = ModifyDate;
        }

        public int getRecordStatus() {
            return RecordStatus;
        }

        public void setRecordStatus(int RecordStatus) {
            this.RecordStatus = RecordStatus;
        }

        public int getIsMain() {
            return IsMain;
        }

        public void setIsMain(int IsMain) {
            this.IsMain = IsMain;
        }

        public String getCopy_Path() {
            return Copy_Path;
        }

        /**
         * Assigns without this because copy_Path differs in case from the field Copy_Path.
         */
        public void setCopy_Path(String copy_Path) {
            Copy_Path = copy_Path;
        }
    }

    /**
     * One remark on a house, holding its author, time and text, plus a local isNew flag that has
     * no counterpart among the other fields.
     */
    public static class RemarklistBean implements Serializable {

        private String id;
        private String house_id;
        private String add_person;
        private String add_time;
        private String remark;
        /**
         * The only field in this file with an explicit initializer. false is also Java's default,
         * so the initializer changes nothing and only makes the starting value explicit.
         */
        private boolean isNew = false;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHouse_id() {
            return house_id;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        public String getAdd_person() {
            return add_person;
        }

        public void setAdd_person(String add_person) {
            this.add_person = add_person;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Because the pair is named isNew and setNew, JavaBeans-style tools see a boolean property
         * called new rather than isNew.
         */
        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }
    }
}
