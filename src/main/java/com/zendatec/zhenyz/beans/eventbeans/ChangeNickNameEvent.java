/*
 * Immutable message carrying a new nickname, fixed in the constructor.
 */
package com.zendatec.zhenyz.beans.eventbeans;

public class ChangeNickNameEvent {

    private String nickName;

    public ChangeNickNameEvent(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
