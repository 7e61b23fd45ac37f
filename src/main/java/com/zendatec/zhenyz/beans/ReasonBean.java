/*
 * Mutable Serializable record for one reason entry: an item code and name inside an item group,
 * plus a sequence number, creator and modifier identifiers with their dates, and a record status.
 * Each field has a plain getter and setter that store and return the value unchanged, with no
 * validation.
 */
package com.zendatec.zhenyz.beans;

import java.io.Serializable;

public class ReasonBean implements Serializable{

    /**
     * Typed as Object, so any value or null fits here; callers must check or cast the type before
     * using it.
     */
    private Object Guid;
    /**
     * Primitive int, so an unset sequence number reads as 0 rather than null; the same holds for
     * RecordStatus.
     */
    private int SeqNo;
    private String ItemGroupCode;
    private String ItemGroupName;
    private String ItemCode;
    private String ItemName;
    private Object CreateUserGuid;
    /**
     * Dates are kept as raw strings with no parsing, so their format is whatever the setter
     * received.
     */
    private String CreateDate;
    private Object ModifyUserGuid;
    private String ModifyDate;
    private int RecordStatus;

    public Object getGuid() {
        return Guid;
    }

    public void setGuid(Object Guid) {
        this.Guid = Guid;
    }

    public int getSeqNo() {
        return SeqNo;
    }

    public void setSeqNo(int SeqNo) {
        this.SeqNo = SeqNo;
    }

    public String getItemGroupCode() {
        return ItemGroupCode;
    }

    public void setItemGroupCode(String ItemGroupCode) {
        this.ItemGroupCode = ItemGroupCode;
    }

    public String getItemGroupName() {
        return ItemGroupName;
    }

    public void setItemGroupName(String ItemGroupName) {
        this.ItemGroupName = ItemGroupName;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String ItemCode) {
        this.ItemCode = ItemCode;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String ItemName) {
        this.ItemName = ItemName;
    }

    public Object getCreateUserGuid() {
        return CreateUserGuid;
    }

    public void setCreateUserGuid(Object CreateUserGuid) {
        this.CreateUserGuid = CreateUserGuid;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public Object getModifyUserGuid() {
        return ModifyUserGuid;
    }

    public void setModifyUserGuid(Object ModifyUserGuid) {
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
}
