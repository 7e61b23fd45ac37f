/*
 * Plain holder for one message: its title, creation time and contents, each a string stored
 * exactly as set.
 */
package com.zendatec.zhenyz.beans;

public class MessageBean {

    private String title;
    /**
     * Kept as text; it is not parsed or checked for any date format here.
     */
    private String createTime;
    private String contents;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
