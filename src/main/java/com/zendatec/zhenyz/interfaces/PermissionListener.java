/*
 * Two callbacks that report whether a permission request was granted or denied.
 */
package com.zendatec.zhenyz.interfaces;

public interface PermissionListener {

    void onGranted();

    void onDenied();
}
