/*
 * Login response: the inherited status fields, plus a UserBean in data.
 */
package com.zendatec.zhenyz.beans;

public class LoginResult extends ResultModel {

    private UserBean data;

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
        this.data = data;
    }
}
