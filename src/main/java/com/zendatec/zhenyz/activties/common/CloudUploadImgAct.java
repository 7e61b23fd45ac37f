/*
 * Uploads photos from the device to the listing identified by the token passed in the launch
 * bundle. The choose button opens a multi-picker; onActivityResult stores the selection and starts
 * uploadImg at index 0. Each upload's success or failure starts the next index, so files go up one
 * at a time in selection order. A running count of successful uploads is shown on screen.
 */
package com.zendatec.zhenyz.activties.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.Tools;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 扫码上传图片(token 为扫码所得的房源标识)
 */
public class CloudUploadImgAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.choose_tv)
    TextView chooseTv;

    /**
     * Sent as the house_id query parameter of each upload, URL-encoded.
     */
    private String token;
    private List<LocalMedia> choosedImgs;
    /**
     * Counts successes only and is never reset, so picking 3 images and then 2 more shows up to 5
     * in total.
     */
    private int uploadedCount = 0;

    @Override
    public void initParms(Bundle parms) {
        token = parms.getString("token");
    }

    @Override
    public int getLayout() {
        return R.layout.act_cloud_upload_img;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        titleTv.setText("上传图片");
        backIv.setOnClickListener(this);
        chooseTv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        countTv.setText("已上传0张");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.choose_tv:
                // Allows up to 9 images per pick.
                Tools.chooseMutiPhotoWithTakeIcon(this, 9);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled; a result without data uploads nothing.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            choosedImgs = PictureSelector.obtainMultipleResult(data);
            if (choosedImgs != null && choosedImgs.size() > 0) {
                // Starts the chain at the first selected image; later images are started from the
                // callbacks below.
                uploadImg(0);
            }
        }
    }

    /**
     * 逐张上传
     */
    private void uploadImg(final int index) {
        // Uploads the picker's compressed file; Uri.encode keeps characters such as spaces or & in
        // the token from breaking the query string.
        OkHttpUtils.getInstance().doFile(ContactUtils.ImgBasicUpload + "?house_id=" + Uri.encode(token), choosedImgs.get(index).getCompressPath(), new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                uploadedCount++;
                countTv.setText("已上传" + uploadedCount + "张");
                // Example with 3 images: index 0 starts 1, 1 starts 2, and at index 2 the test 3 <
                // 3 fails, ending the chain.
                if (index + 1 < choosedImgs.size()) {
                    uploadImg(index + 1);
                }
            }

            @Override
            public void fail(String code, String failReason) {
                toast(failReason);
                // A failed file is skipped rather than stopping the batch, and it does not add to
                // uploadedCount.
                if (index + 1 < choosedImgs.size()) {
                    uploadImg(index + 1);
                }
            }

            @Override
            public void end() {
                // Each file's request shows and hides the loading indicator on its own.
                hideLoading();
            }
        });
    }
}
