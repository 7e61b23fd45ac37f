/*
 * Immutable holder of a WeChat payment result code, read back through getCode.
 */
package com.zendatec.zhenyz.beans.eventbeans;

/**
 * 微信支付结果: 0 成功, -2 取消, 其他失败
 */
public class WxPayEvent {

    private int code;

    public WxPayEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
