/*
 * Listing states with ids 1, 6 and 4. The ids are not consecutive, so map by getTypeId, never by
 * ordinal.
 */
package com.zendatec.zhenyz.beans.enumbeans;

public enum HouseStatus {
    SHANGJIA("1", "已上架"), XIAJIA("6", "已下架"), ZANHUAN("4", "暂缓");

    private String typeId;
    private String typeName;

    HouseStatus(String typeId, String typeName) {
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
