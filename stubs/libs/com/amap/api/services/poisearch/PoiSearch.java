// Stand-in for AMap Search SDK (com.amap.api.services), no map service here: searches the places in the data file named by system property zhenyz.poi.file (default stubs/pois.json) by keyword and, for an around search, by distance; answers on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored here; the AMap search uses it to reach its online service.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PoiResult result;
                try {
                    result = search();
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onPoiSearched(null, 1900);
                    return;
                }
                listener.onPoiSearched(result, 1000);
            }
        });
    }

    /** 类型和城市只是偏好，不做限制；有周边范围时按距离筛选并排序 */
    private PoiResult search() throws Exception {
        String file = System.getProperty("zhenyz.poi.file", "stubs/pois.json");
        ArrayList<PoiItem> found = new ArrayList<>();
        for (Object o : JSON.parseArray(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"))) {
            JSONObject poi = (JSONObject) o;
            String title = poi.getString("title"), address = poi.getString("address");
            LatLonPoint point = new LatLonPoint(poi.getDoubleValue("lat"), poi.getDoubleValue("lng"));
            // A place matches only when the keyword is a substring of its title or address; the
            // AMap service does its keyword matching on its own side.
            if (!title.contains(query.keyword) && !address.contains(query.keyword)) {
                continue;
            }
            int distance = -1;
            if (bound != null) {
                distance = (int) AMapUtils.calculateLineDistance(new LatLng(bound.center.getLatitude(), bound.center.getLongitude()),
                        new LatLng(point.getLatitude(), point.getLongitude()));
                if (distance > bound.radius) {
                    continue;
                }
            }
            found.add(new PoiItem(title, address, point, distance));
        }
        Collections.sort(found, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return a.getDistance() - b.getDistance();
            }
        });
        int from = Math.min(found.size(), (query.pageNum - 1) * query.pageSize);
        return new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20, pageNum = 1;

        /**
         * ctgr and city are dropped here, while the AMap query sends both with the keyword to the
         * search service.
         */
        public Query(String query, String ctgr, String city) {
            keyword = query;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        /** 页码从 1 开始 */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            radius = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
