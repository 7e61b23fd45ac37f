/*
 * Plain holder for a plate's id, name and area id; each value is a string stored as given, with no
 * checks.
 */
package com.zendatec.zhenyz.beans;

public class PlateBean {

    private String plateId;
    private String plateName;
    private String areaId;

    public String getPlateId() {
        return plateId;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
