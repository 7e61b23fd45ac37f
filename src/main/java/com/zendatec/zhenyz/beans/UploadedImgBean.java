/*
 * Pair fixed once in the constructor, with no setters; a different image needs a new instance.
 */
package com.zendatec.zhenyz.beans;

/**
 * 已上传的图片: guid 和地址
 */
public class UploadedImgBean {

    private String picGuid;
    private String picUrl;

    public UploadedImgBean(String picGuid, String picUrl) {
        this.picGuid = picGuid;
        this.picUrl = picUrl;
    }

    public String getPicGuid() {
        return picGuid;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
