/*
 * SMS code purposes: registration "1", listing "2" and password recovery "3". Each is a string id
 * paired with a display name.
 */
package com.zendatec.zhenyz.beans.enumbeans;

public enum SmsType {
    REGIST("1", "注册"), LISTING("2", "挂牌"), FORGETPWD("3", "找回密码");

    private String typeId;
    private String typeName;

    SmsType(String typeId, String typeName) {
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
