/*
 * Two house list kinds, cooperation listings ("1") and owner listings ("2"), each with a display
 * name.
 */
package com.zendatec.zhenyz.beans.enumbeans;

public enum HouseListType {
    HEZUOFANGYUAN("1", "合作房源"), YEZHUFANGYUAN("2", "业主房源");

    private String typeId;
    private String typeName;

    HouseListType(String typeId, String typeName) {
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
