// Stand-in for AMap Search SDK (com.amap.api.services), no map service here: one place found by PoiSearch.
package com.amap.api.services.core;

public class PoiItem {
    private final String title, snippet;
    private final LatLonPoint latLonPoint;
    private final int distance;

    /** distance: 离周边搜索中心的米数，非周边搜索为 -1 */
    public PoiItem(String title, String snippet, LatLonPoint latLonPoint, int distance) {
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
        this.distance = distance;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public int getDistance() {
        return distance;
    }
}
