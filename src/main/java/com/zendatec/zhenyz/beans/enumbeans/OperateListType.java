/*
 * Recent-activity lists: viewed "1", favorited "2" and noted "3". Each constant pairs its string
 * id with a display name.
 */
package com.zendatec.zhenyz.beans.enumbeans;

public enum OperateListType {
    ZUIJINCHAKAN("1", "最近查看"), ZUIJINSHOUCANG("2", "最近收藏"), ZUIJINBEIZHU("3", "最近备注");

    private String typeId;
    private String typeName;

    OperateListType(String typeId, String typeName) {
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
