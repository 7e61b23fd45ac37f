/*
 * Drives the scan-to-upload flow under Robolectric against the backend, which is started once per
 * class. The first test creates a house on the server under a random id. It clicks the main
 * screen's scan button to start CaptureActivity and feeds that activity's result back to the main
 * screen, which must then open CloudUploadImgAct with the scanned text. pickAndUpload then
 * supplies the images, and each test polls the upload page's texts for the uploaded count. The
 * second test checks that one rejected file still leaves the other two counted.
 */
package com.zendatec.zhenyz.activties.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.common.Constant;
import com.zendatec.zhenyz.Jobs;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.main.MainTabAct;
import com.zendatec.zhenyz.base.ContactUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 扫码上传图片: 首页扫码 -> 扫码页读出的文字(token) -> CloudUploadImgAct 选图并上传到 token 所指的房源
 */
@RunWith(RobolectricTestRunner.class)
public class CloudUploadImgActTest {

    @BeforeClass
    public static void backend() {
        Jobs.backend();
    }

    /**
     * Answers the request the choose button started with RESULT_OK and the files from
     * Jobs.picked(contents), so no real picker is involved. The click must come first, or
     * getNextStartedActivityForResult has nothing to return.
     */
    private static CloudUploadImgAct pickAndUpload(CloudUploadImgAct act, String... contents) {
        act.findViewById(R.id.choose_tv).performClick();
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK, Jobs.picked(contents));
        return act;
    }

    @Test
    public void scanThenUploadPhotosToTheHouse() {
        Jobs.loggedIn();
        String token = UUID.randomUUID().toString();
        // A fresh UUID keeps this house apart from houses left by other tests, so the detail query
        // at the end counts only this test's images.
        Jobs.call("AddHouse_co", "house_id", token, "house_trade_type", "1", "house_status", "4", "Property_ID", "E002");

        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.qrcode_iv).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent(scan).putExtra(Constant.CODED_CONTENT, token)).setup().get();
        // The capture activity's own result code and intent are passed back, so the token reaches
        // the main screen by the same path a scan result takes.
        shadowOf(main).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CloudUploadImgAct.class.getName(), open.getComponent().getClassName());
        CloudUploadImgAct upload = pickAndUpload(Robolectric.buildActivity(CloudUploadImgAct.class, open).setup().get(), "p1", "p2");
        Jobs.waitFor(() -> Jobs.texts(upload).contains("已上传2张"));
        assertEquals(2, Jobs.call(ContactUtils.ViewHouseDetail, "house_id", token, "HoueType", "1").getJSONArray("imglist").size());
    }

    @Test
    public void failedUploadIsToldNotCountedAndTheRestGoOn() {
        CloudUploadImgAct upload = Robolectric.buildActivity(CloudUploadImgAct.class, new Intent().putExtra("token", "T1")).setup().get();
        pickAndUpload(upload, "p1", "", "p3");   // 空文件: 服务端拒收
        Jobs.waitFor(() -> Jobs.texts(upload).contains("已上传2张"));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
    }
}
