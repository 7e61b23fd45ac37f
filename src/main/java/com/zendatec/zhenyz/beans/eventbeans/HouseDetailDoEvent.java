/*
 * Holds one HouseOperationType value set at construction; the setter can replace it, and null is
 * accepted.
 */
package com.zendatec.zhenyz.beans.eventbeans;

import com.zendatec.zhenyz.beans.HouseOperationType;

public class HouseDetailDoEvent {
    private HouseOperationType type;

    public HouseDetailDoEvent(HouseOperationType type) {
        this.type = type;
    }

    public HouseOperationType getType() {
        return type;
    }

    public void setType(HouseOperationType type) {
        this.type = type;
    }
}
