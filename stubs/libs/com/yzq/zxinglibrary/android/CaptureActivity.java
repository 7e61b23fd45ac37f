// Stand-in for zxing-android 2.x (com.yzq.zxinglibrary), not served by Maven Central: there is no camera, so the "scanned" text is the codedContent extra of the starting intent, returned with RESULT_OK (RESULT_CANCELED without it).
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yzq.zxinglibrary.common.Constant;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra(Constant.CODED_CONTENT);
        if (content != null) {
            setResult(RESULT_OK, new Intent().putExtra(Constant.CODED_CONTENT, content));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
