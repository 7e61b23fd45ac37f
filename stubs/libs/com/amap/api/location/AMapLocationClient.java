// Stand-in for AMap Location SDK (com.amap.api.location), no location service here: the device stands at system property zhenyz.location ("lat,lng", default 31.1497,121.1240, Qingpu, Shanghai); its city is that of the nearest place in the zhenyz.poi.file data (default stubs/pois.json). One fix per startLocation(), on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

import java.nio.file.Files;
import java.nio.file.Paths;

public class AMapLocationClient {
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            String[] latLng = System.getProperty("zhenyz.location", "31.1497,121.1240").split(",");
            double lat = Double.parseDouble(latLng[0].trim()), lng = Double.parseDouble(latLng[1].trim());
            listener.onLocationChanged(new AMapLocation(lat, lng, option.needAddress ? nearestCity(new LatLng(lat, lng)) : ""));
        }
    };

    /**
     * The context is ignored here; the AMap client uses it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Posts one fix whatever setOnceLocation said; the AMap client keeps sending fixes at an
     * interval unless once-location is set.
     */
    public void startLocation() {
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static String nearestCity(LatLng here) {
        String city = "";
        float best = Float.MAX_VALUE;
        try {
            for (Object o : JSON.parseArray(new String(Files.readAllBytes(Paths.get(System.getProperty("zhenyz.poi.file", "stubs/pois.json"))), "UTF-8"))) {
                JSONObject poi = (JSONObject) o;
                float d = AMapUtils.calculateLineDistance(here, new LatLng(poi.getDoubleValue("lat"), poi.getDoubleValue("lng")));
                if (d < best) {
                    best = d;
                    city = poi.getString("city");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return city;
    }
}
