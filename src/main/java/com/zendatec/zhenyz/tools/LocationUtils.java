/*
 * Wraps one AMapLocationClient created from the given context. startLoc applies high-accuracy
 * options with address lookup, installs a listener that forwards each fix and starts locating.
 * destroyLoc stops and releases the client. The listener field is read again on each fix, so
 * setGetLocationListener can be called before or after startLoc and takes effect from the next
 * fix.
 */
package com.zendatec.zhenyz.tools;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zendatec.zhenyz.interfaces.GetLocationListener;

/**
 * 高德定位
 */
public class LocationUtils {

    private final AMapLocationClient locationClient;
    private GetLocationListener getLocationListener;

    public LocationUtils(Context context) {
        locationClient = new AMapLocationClient(context);
    }

    public void setGetLocationListener(GetLocationListener getLocationListener) {
        this.getLocationListener = getLocationListener;
    }

    /**
     * @param isOnce 是否只定位一次
     */
    public void startLoc(boolean isOnce) {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // With isOnce false, the client keeps delivering fixes until destroyLoc stops it.
        option.setOnceLocation(isOnce);
        // Asks AMap to include address details in each fix passed to getLocationSuccess.
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Fixes that arrive while no listener is set are dropped without notice.
                if (getLocationListener == null || aMapLocation == null) {
                    return;
                }
                // AMap reports success as error code 0; any other code goes to getLocationFail
                // together with AMap's error text.
                if (aMapLocation.getErrorCode() == 0) {
                    getLocationListener.getLocationSuccess(aMapLocation);
                } else {
                    getLocationListener.getLocationFail(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
                }
            }
        });
        locationClient.startLocation();
    }

    /**
     * 停止定位并释放定位客户端, 页面关闭时调用
     */
    public void destroyLoc() {
        // Stops location before onDestroy releases the client; after this, startLoc would act on a
        // released client.
        locationClient.stopLocation();
        locationClient.onDestroy();
    }
}
