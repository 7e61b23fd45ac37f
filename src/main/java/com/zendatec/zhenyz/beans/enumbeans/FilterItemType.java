/*
 * Enum of filter choices in three groups, each constant pairing a string id with a display name.
 */
package com.zendatec.zhenyz.beans.enumbeans;

public enum FilterItemType {
    /*time*/
    BUXIAN("", "不限"), DANGRI("1", "当日"), BENZHOU("2", "本周"), BENYUE("3", "本月"), BENJI("4", "本季"), BENNIAN("5", "本年"),
    /*fangxing*/
    YISHI("1", "一室"), ERSHI("2", "二室"), SANSHI("3", "三室"), SISHI("4", "四室"), WUSHI("5", "五室"), WUSHIYISHANG("6", "五室以上"),
    /*vip*/
    VIPGUOQI("1", "VIP过期"), AREAERROR("2", "跨区域查看"), DEVICE_ERROR("3", "设备不同"),NO_ADDHOUSE("4","没有增加合作房源权限");

    /**
     * Ids repeat across groups: "1" belongs to DANGRI, YISHI and VIPGUOQI, so an id picks out a
     * constant only within a known group.
     */
    private String typeId;
    private String typeName;

    FilterItemType(String typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    /**
     * Changes the shared enum constant, so every user of it sees the new id.
     */
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
