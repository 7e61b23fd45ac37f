// Stand-in for PictureSelector 2.x (com.luck.picture.lib), not served by Maven Central: the gallery options, started as Android's own image picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {
    private final Activity activity;
    private boolean multiple;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    /** 系统选图界面不能限制张数，取结果时截断 */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        // The static cap lasts into later galleries that do not set it; PictureSelector resets its
        // options on each openGallery.
        PictureSelector.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        multiple = selectionMode == PictureConfig.MULTIPLE;
        return this;
    }

    /** 列数、拍照入口、压缩由系统选图界面决定，这里不起作用 */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(intent, requestCode);
    }
}
