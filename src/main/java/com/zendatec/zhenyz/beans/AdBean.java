/*
 * Holds an ad's image path and link target as two nullable strings; being Serializable, instances
 * can pass through Java object serialization.
 */
package com.zendatec.zhenyz.beans;

import java.io.Serializable;

public class AdBean implements Serializable {
    private String Original_Path;

    public String getOriginal_Path() {
        return Original_Path;
    }

    public void setOriginal_Path(String original_Path) {
        Original_Path = original_Path;
    }

    private String AdvertUrl;

    public String getAdvertUrl() {
        return AdvertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        AdvertUrl = advertUrl;
    }
}
