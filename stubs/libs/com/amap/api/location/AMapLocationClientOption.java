// Stand-in for AMap Location SDK (com.amap.api.location), no location service here: the options of a location request.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean needAddress = true;

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /** 只有一种定位来源，模式不起作用 */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** 设备不动，每次 startLocation 只给一次定位 */
    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        needAddress = need;
        return this;
    }
}
