/*
 * Immutable message holding the name of a clicked search history entry.
 */
package com.zendatec.zhenyz.beans.eventbeans;

public class SearchHistoryClick {

    private String name;

    public SearchHistoryClick(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
