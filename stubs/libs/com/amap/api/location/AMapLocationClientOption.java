// Stand-in for AMap Location SDK (com.amap.api.location), no location service here: the options of a location request.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean onceLocation, needAddress = true;

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /** 只有一种定位来源，模式不起作用 */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        needAddress = need;
        return this;
    }
}
