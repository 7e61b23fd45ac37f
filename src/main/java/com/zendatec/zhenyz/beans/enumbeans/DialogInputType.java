/*
 * Selects which field an input dialog edits, nickname or company name, each with a string id and a
 * display name.
 */
package com.zendatec.zhenyz.beans.enumbeans;

public enum DialogInputType {
    CHANGE_NICKNAME("1", "修改昵称"), CHANGE_COMPANYNAME("2", "修改公司名称");

    private String typeId;
    private String typeName;

    DialogInputType(String typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
