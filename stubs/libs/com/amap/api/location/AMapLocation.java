// Stand-in for AMap Location SDK (com.amap.api.location), no location service here: a fix with its city and error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String city;

    AMapLocation(double latitude, double longitude, String city) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        this.city = city;
    }

    /** 0 = 定位成功 */
    public int getErrorCode() {
        // Always 0; AMap's is nonzero on failure.
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getCity() {
        return city;
    }
}
