package com.zendatec.zhenyz.interfaces;

/**
 * 网络请求回调, 都在主线程: start, 然后 success/logout/fail 之一, 最后 end
 */
public interface OkHttpListener {

    void start();

    void logout();

    void success(String rv);

    /**
     * code is the server result, or "-1" for network, HTTP status or parse errors.
     */
    void fail(String code, String failReason);

    void end();
}
