// Stand-in for PictureSelector 2.x (com.luck.picture.lib), not served by Maven Central: one chosen picture as a local file path (not compressed: the compressed path is the file itself).
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return path;
    }
}
