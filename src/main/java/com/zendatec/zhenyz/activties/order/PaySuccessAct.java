/*
 * Shown after payment. It looks up the customer-service contact for the area code in the launch
 * bundle and shows that contact's QR image and a call button. getAreaCus sends GetAreaCus with the
 * code; on success setCustInfo stores the phone number and loads the image. The call button dials
 * only once a non-empty number has arrived.
 */
package com.zendatec.zhenyz.activties.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.beans.AreaCustBean;
import com.zendatec.zhenyz.beans.AreaCustResult;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付结果
 */
public class PaySuccessAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.qrcode_iv)
    ImageView qrcodeIv;
    @BindView(R.id.call_tv)
    TextView callTv;
    private String areaCode;
    /**
     * Starts empty, so a tap before the response arrives, or after a response with no phone, shows
     * the error toast.
     */
    private String callPhone = "";
    @Override
    public void initParms(Bundle parms) {
        areaCode =parms.getString("areaCode");
    }

    @Override
    public int getLayout() {
        return R.layout.act_paysuccess;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        titleTv.setText("支付结果");
    }

    @Override
    public void doBusiness(Context mContext) {
        getAreaCus();
        backIv.setOnClickListener(this);
        callTv.setOnClickListener(this);

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.call_tv:
                // TextUtils.isEmpty treats both null and "" as empty, so a null phone from the
                // server also leads to the toast.
                if (!TextUtils.isEmpty(callPhone)){
                    Tools.callPhone(PaySuccessAct.this,callPhone);
                }else {
                    toast("错误的电话号码");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //根据区县查询客服信息
    private void getAreaCus() {
        Map<String, String> params = new HashMap<>();
        params.put("areaCode", areaCode);
        OkHttpUtils.getInstance().doGetWithHeader("GetAreaCus", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                AreaCustResult areaCustResult = JSON.parseObject(rv, AreaCustResult.class);
                AreaCustBean areaCustBean = areaCustResult.getData();
                // When data is null, the QR image stays empty and callPhone keeps its previous
                // value, with no message to the user.
                if (areaCustBean != null) {
                    setCustInfo(areaCustBean);
                }
            }

            @Override
            public void fail(String code, String failReason) {
                toast(failReason);
            }

            @Override
            public void end() {

            }
        });
    }

    //设置客服信息
    public void setCustInfo(AreaCustBean custInfo) {
        // Replaces the stored number that the call button reads, and loads the QR image into
        // qrcodeIv.
        callPhone=custInfo.getPhone();
        Tools.loadImg(PaySuccessAct.this, custInfo.getQRCodeImg(), qrcodeIv);
    }

}
