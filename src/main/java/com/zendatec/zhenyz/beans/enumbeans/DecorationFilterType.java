/*
 * Decoration filter options, each pairing a string id with a display label. BUXIAN has an empty
 * id, while the other five are numbered 1 to 5.
 */
package com.zendatec.zhenyz.beans.enumbeans;

public enum DecorationFilterType {
    BUXIAN("", "不限"), JINGZHUANG("1", "精装"), MAOPI("2", "毛坯"), ZHONGZHUANG("3", "中装"), JIANZHUANG("4", "简装"), HAOZHUANG("5", "豪装");

    private String typeId;
    private String typeName;

    DecorationFilterType(String typeId, String typeName) {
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
