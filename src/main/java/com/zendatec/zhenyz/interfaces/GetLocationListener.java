/*
 * Receives either an AMap location or an error code with its reason.
 */
package com.zendatec.zhenyz.interfaces;

import com.amap.api.location.AMapLocation;

public interface GetLocationListener {

    void getLocationSuccess(AMapLocation aMapLocation);

    void getLocationFail(int status, String failReason);
}
