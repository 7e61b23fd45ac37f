/*
 * Trade kinds: rent "1", sale "2" and all "0". QUANBU comes last even though its id is lowest, so
 * ordinal order differs from id order.
 */
package com.zendatec.zhenyz.beans.enumbeans;

public enum HouseTradeType {
    CHUZU("1", "出租"), CHUSHOU("2", "出售"), QUANBU("0", "全部");

    private String typeId;
    private String typeName;

    HouseTradeType(String typeId, String typeName) {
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
