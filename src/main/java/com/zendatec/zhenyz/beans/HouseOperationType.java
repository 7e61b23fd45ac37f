/*
 * Lists twelve house actions, each paired with a string id from "0" to "11" and a display name.
 */
package com.zendatec.zhenyz.beans;

public enum HouseOperationType {
    SHOUCANG("0", "收藏"),
    BEIZHU("1", "备注"),
    JUBAO("2", "举报"),
    SHENGCHENGHAIBAO("3", "生成海报"),
    YIJIANFUZHI("4", "一键复制"),
    FENXIANG("5", "分享"),
    SHANGJIA("6", "上架"),
    XIAJIA("7", "下架"),
    ZANHUAN("8", "暂缓"),
    SHUAXIN("9", "刷新"),
    SHANCHU("10", "删除"),
    BIANJI("11", "编辑"),;
    /**
     * typeId is stored explicitly, so it stays fixed if constants are reordered, unlike ordinal().
     */
    private String typeId;
    private String typeName;

    HouseOperationType(String typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    /**
     * Each enum constant is a single shared instance, so a value set through these setters is seen
     * by every user of that constant in the process.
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
