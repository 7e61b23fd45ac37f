/*
 * Envelope that each response class here extends, holding the status string in result plus the msg
 * and description texts. OkHttpUtils first parses every reply into this type and picks the
 * listener callback from result alone.
 */
package com.zendatec.zhenyz.beans;

/**
 * 接口返回的外层: result 为 "true" 成功, "logout" 需重新登录, 其他为失败代码
 */
public class ResultModel {

    private String result;
    private String msg;
    private String description;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
