// Stand-in for AMap Location SDK (com.amap.api.location), no location service here: the fix callback.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
