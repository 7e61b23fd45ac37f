/*
 * Shows a dedicated customer-service screen whose notice always reads as a listing waiting for
 * review. doBusiness sends the customer key from the bundle to listing_ContactCustomer and stores
 * the response's description field as the phone number to dial. The call button dials that number,
 * or shows a toast while it is still empty.
 */
package com.zendatec.zhenyz.activties.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.beans.ResultModel;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.Tools;

import java.util.HashMap;
import java.util.Map;

public class ContactServicerAct1 extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.call_tv)
    TextView callTv;
    @BindView(R.id.notice_ll)
    LinearLayout noticeLl;
    @BindView(R.id.notice_tv)
    TextView noticeTv;
    /**
     * Read from the bundle and sent as the "UserId" query value; null if the caller left it out.
     */
    private String customerUserKey;
    /**
     * Filled only by a successful request; empty until then.
     */
    private String callPhone = "";

    @Override
    public void initParms(Bundle parms) {
        customerUserKey = parms.getString("customerUserKey");
    }

    @Override
    public int getLayout() {
        return R.layout.act_contact_serivcer1;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        titleTv.setText("专属客服");
        // Unlike ContactServicerAct, the notice is shown unconditionally with a fixed message;
        // there is no jump type here.
        noticeLl.setVisibility(View.VISIBLE);
        noticeTv.setText("挂牌成功，等待客服审核");
    }

    @Override
    public void doBusiness(Context mContext) {
        // Asynchronous; a tap on call before the response arrives finds callPhone empty and only
        // shows a toast.
        getAreaCus();
        backIv.setOnClickListener(this);
        callTv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Clicks from any other view fall through the switch without effect.
        switch (v.getId()) {
            case R.id.call_tv:
                if (!TextUtils.isEmpty(callPhone)) {
                    Tools.callPhone(this, callPhone);
                } else {
                    toast("错误的电话号码");
                }
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定 ButterKnife
        ButterKnife.bind(this);
    }

    /**
     * @方法名称 getAreaCus()
     * @功能描述 获取专属客服电话
     */
    private void getAreaCus() {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", customerUserKey);
        OkHttpUtils.getInstance().doGetWithHeader("listing_ContactCustomer", params, new OkHttpListener() {
            @Override
            public void start() {
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                ResultModel rm = JSON.parseObject(rv, ResultModel.class);
                // The number is taken from the description field of the generic result model, not
                // from a contact bean. A null description ends up being reported as an invalid
                // number when call is tapped.
                callPhone = rm.getDescription();
            }

            @Override
            public void fail(String code, String failReason) {
                // A failed request leaves callPhone unchanged, so call keeps showing the error
                // toast.
                toast(failReason);
            }

            @Override
            public void end() {

            }
        });
    }
}
