package com.zendatec.zhenyz.beans;

/**
 * 退出登录通知事件
 */
public class LogoutEvent {
}
