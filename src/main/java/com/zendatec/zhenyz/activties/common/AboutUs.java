package com.zendatec.zhenyz.activties.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;

/**
 * 关于我们
 */
public class AboutUs extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_webview;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        titleTv.setText("关于我们");
        backIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ContactUtils.ABOUTUS);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
