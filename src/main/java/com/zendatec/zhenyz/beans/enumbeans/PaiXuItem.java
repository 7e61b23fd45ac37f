/*
 * Enum of nine sort orders, each pairing an id string with a display name; ids run "0" to "8" in
 * declaration order, matching each constant's ordinal.
 */
package com.zendatec.zhenyz.beans.enumbeans;

public enum PaiXuItem {
    MOREN("0", "默认排序"), DANJIAUP("1", "单价从低到高"), DANJIADOWN("2", "单价从高到低"),ZONGJIAUP("3","总价从低到高"),ZONGJIADOWN("4","总价从高到低"),
    ZUJINUP("5","租金从低到高"),ZUJINDOWN("6","租金从高到低"), MIANJIUP("7", "面积从小到大"), MIANJIDOWN("8", "面积从大到小");

    private String itemId;
    private String itemName;

    PaiXuItem(String typeId, String typeName) {
        this.itemId = typeId;
        this.itemName = typeName;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Mutates the shared constant, so the new id is seen everywhere that constant is used.
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
