/*
 * Order states: reviewed "1", awaiting review "2" and awaiting payment "3". Each is a string id
 * paired with a display name.
 */
package com.zendatec.zhenyz.beans.enumbeans;

public enum OrderType {
    YISHENHE("1", "已审核"), DAISHENHE("2", "待审核"), DAIFUKUAN("3", "待付款");

    private String typeId;
    private String typeName;

    OrderType(String typeId, String typeName) {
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
