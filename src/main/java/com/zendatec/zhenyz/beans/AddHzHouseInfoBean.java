/*
 * Carries one listing's details between screens as a mutable Serializable object, so it can travel
 * in an Intent or Bundle extra. The identifier is fixed by the constructor. Every other value
 * starts empty (null text, zero counts, null lists) and can be filled by setters in any order. No
 * accessor validates, converts or derives anything; each one reads or writes a single field.
 */
package com.zendatec.zhenyz.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新增/编辑合作房源时两个页面之间传递的房源信息
 */
public class AddHzHouseInfoBean implements Serializable {

    /**
     * Set only by the constructor and has no setter, so it stays the same for the object's life;
     * null is not rejected.
     */
    private String houseId;
    private String propertyName;
    private String propertyAddress;
    private String propertyId;
    /**
     * Each code is stored separately from its matching name (city, area, plate, decoration), and
     * nothing keeps a pair consistent, so callers must update both together.
     */
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    private String plateCode;
    private String plateName;
    private String buildNo;
    private String unitNo;
    private String houseNo;
    private String ownerName;
    private String ownerPhone;
    /**
     * A second name and phone pair, independent of ownerName and ownerPhone; setting one pair
     * never changes the other.
     */
    private String ownerName1;
    private String ownerPhone1;
    /**
     * Area size and price are kept as the caller's text with no parsing, so any number format
     * passes through as written.
     */
    private String areaSize;
    private String price;
    private String decorationCode;
    private String decorationName;
    /**
     * A single string; any joining or splitting of several labels is left to the code that sets
     * and reads it.
     */
    private String labels;
    private String desc;
    /**
     * The counts are primitive ints that default to 0, so a reader cannot tell a value that was
     * never set from an explicit zero.
     */
    private int roomNumber;
    private int tingNumber;
    private int tolietNumber;
    /**
     * floorNumer and totalFloorNumber are set independently; nothing here compares one with the
     * other.
     */
    private int floorNumer;
    private int totalFloorNumber;
    /**
     * Serializing the bean also serializes these lists, which succeeds only if the
     * HouseDetailResult element types are Serializable; otherwise writing it throws
     * NotSerializableException.
     */
    private ArrayList<HouseDetailResult.ImglistBean> imglistBeen;
    private ArrayList<HouseDetailResult.RemarklistBean> remarklistBeen;

    /**
     * Sets only the identifier; every other field keeps its default until a setter runs.
     */
    public AddHzHouseInfoBean(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyAddress() {
        return propertyAddress;
    }

    public void setPropertyAddress(String propertyAddress) {
        this.propertyAddress = propertyAddress;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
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

    public String getBuildNo() {
        return buildNo;
    }

    public void setBuildNo(String buildNo) {
        this.buildNo = buildNo;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getOwnerName1() {
        return ownerName1;
    }

    public void setOwnerName1(String ownerName1) {
        this.ownerName1 = ownerName1;
    }

    public String getOwnerPhone1() {
        return ownerPhone1;
    }

    public void setOwnerPhone1(String ownerPhone1) {
        this.ownerPhone1 = ownerPhone1;
    }

    public String getAreaSize() {
        return areaSize;
    }

    public void setAreaSize(String areaSize) {
        this.areaSize = areaSize;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDecorationCode() {
        return decorationCode;
    }

    public void setDecorationCode(String decorationCode) {
        this.decorationCode = decorationCode;
    }

    public String getDecorationName() {
        return decorationName;
    }

    public void setDecorationName(String decorationName) {
        this.decorationName = decorationName;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(int roomNumber) {
        this.roomNumber = roomNumber;
    }

    public int getTingNumber() {
        return tingNumber;
    }

    public void setTingNumber(int tingNumber) {
        this.tingNumber = tingNumber;
    }

    public int getTolietNumber() {
        return tolietNumber;
    }

    public void setTolietNumber(int tolietNumber) {
        this.tolietNumber = tolietNumber;
    }

    public int getFloorNumer() {
        return floorNumer;
    }

    public void setFloorNumer(int floorNumer) {
        this.floorNumer = floorNumer;
    }

    public int getTotalFloorNumber() {
        return totalFloorNumber;
    }

    public void setTotalFloorNumber(int totalFloorNumber) {
        this.totalFloorNumber = totalFloorNumber;
    }

    /**
     * Returns the stored list itself, so changes made through the result alter this bean.
     */
    public ArrayList<HouseDetailResult.ImglistBean> getImglistBeen() {
        return imglistBeen;
    }

    /**
     * Stores the caller's reference unchanged, so later edits by the caller show up here; null is
     * accepted.
     */
    public void setImglistBeen(ArrayList<HouseDetailResult.ImglistBean> imglistBeen) {
        this.imglistBeen = imglistBeen;
    }

    public ArrayList<HouseDetailResult.RemarklistBean> getRemarklistBeen() {
        return remarklistBeen;
    }

    public void setRemarklistBeen(ArrayList<HouseDetailResult.RemarklistBean> remarklistBeen) {
        this.remarklistBeen = remarklistBeen;
    }
}
