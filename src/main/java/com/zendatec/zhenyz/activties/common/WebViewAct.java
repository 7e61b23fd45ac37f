/*
 * Shows a web page with JavaScript enabled, taking the screen title from the page's own title. The
 * address comes from the url field, filled from the launch bundle or preset by a subclass such as
 * AboutUs, and is loaded once in doBusiness.
 */
package com.zendatec.zhenyz.activties.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.BaseActivity;

/**
 * 网页
 */
public class WebViewAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Package-private so subclasses in this package can preset the address.
     */
    String url;

    @Override
    public void initParms(Bundle parms) {
        // Bundle.getString returns null when the "url" key is absent.
        url = parms.getString("url");
    }

    @Override
    public int getLayout() {
        return R.layout.act_webview;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        backIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        //标题取网页标题
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleTv.setText(title);
            }
        });
        // Loaded only after both clients are set, so the first title callback already updates
        // titleTv.
        webView.loadUrl(url);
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
