/*
 * Explains why an action was refused, choosing the title, message and visible button from the
 * FilterItemType in the launch bundle. The displayed phone number comes from
 * ContactUtils.baseUserBean when that is set, otherwise from the bundle. Tapping call looks up the
 * customer-service contact for that displayed number with GetCustomerByUsername and dials it
 * straight away. Tapping buy opens BuyVipAct.
 */
package com.zendatec.zhenyz.activties.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.order.BuyVipAct;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.AreaCustBean;
import com.zendatec.zhenyz.beans.AreaCustResult;
import com.zendatec.zhenyz.beans.enumbeans.FilterItemType;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.Tools;

import java.util.HashMap;
import java.util.Map;

public class NoAutharitionAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.notice_tv)
    TextView noticeTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.call_tv)
    TextView callTv;
    @BindView(R.id.buy_tv)
    TextView buyTv;
    /**
     * Must be present in the bundle: doBusiness switches on it, and switching on a null enum
     * throws a NullPointerException.
     */
    private FilterItemType filterItemType;
    /**
     * Used only when ContactUtils.baseUserBean is null.
     */
    private String phone;


    @Override
    public void initParms(Bundle parms) {
        // Defaults to "" rather than null, so phoneTv always receives a string when this fallback
        // is used.
        phone = parms.getString("phone", "");
        filterItemType = (FilterItemType) parms.getSerializable("filterItemType");
    }

    @Override
    public int getLayout() {
        return R.layout.act_no_autharition;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        // The logged-in user's phone takes priority over the bundle value. The text set here is
        // later sent as the user name in getAreaCus.
        phoneTv.setText(ContactUtils.baseUserBean != null ? ContactUtils.baseUserBean.getPhone() : phone);
        backIv.setOnClickListener(this);
        callTv.setOnClickListener(this);
        buyTv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Enum constants not listed below leave the title, message and button visibility as the
        // layout defines them.
        switch (filterItemType) {
            // NO_ADDHOUSE and DEVICE_ERROR offer contacting service, while VIPGUOQI and AREAERROR
            // offer buying instead; each case shows exactly one of the two buttons.
            case NO_ADDHOUSE:
                titleTv.setText("操作未成功");
                noticeTv.setText("您的操作未成功\n您的账户未开通该权限，请联系客服。");
                callTv.setVisibility(View.VISIBLE);
                buyTv.setVisibility(View.GONE);
                break;
            case DEVICE_ERROR:
                titleTv.setText("登录未成功");
                noticeTv.setText("您的登录未成功\n账户与设备已一对一绑定，请在绑定的设备登录；为了保障账户安全，请勿在其他设备登录。");
                callTv.setVisibility(View.VISIBLE);
                buyTv.setVisibility(View.GONE);
                break;
            case VIPGUOQI:
                titleTv.setText("查看未成功");
                noticeTv.setText("查看未成功\n您的账号已到期，请购买套餐再试。");
                callTv.setVisibility(View.GONE);
                buyTv.setVisibility(View.VISIBLE);
                break;
            case AREAERROR:
                titleTv.setText("查看未成功");
                noticeTv.setText("查看未成功\n您还没有购买此业务，请购买此业务再试。");
                callTv.setVisibility(View.GONE);
                buyTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.call_tv:
                // Nothing is cached, so every tap sends a fresh lookup and then dials.
                getAreaCus();
                break;
            case R.id.buy_tv:
                // The activity stays open underneath, so back from the purchase screen returns
                // here.
                startActivity(BuyVipAct.class);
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
     * @功能描述 根据用户名获取专属客服
     */
    private void getAreaCus() {
        Map<String, String> params = new HashMap<>();
        // Reads the text shown on screen rather than the field, so the lookup uses whichever
        // source initView chose.
        params.put("UserName", phoneTv.getText().toString());
        OkHttpUtils.getInstance().doGetWithHeader("GetCustomerByUsername", params, new OkHttpListener() {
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
                // Success dials right away through setCustInfo. A missing data object is reported
                // with the same invalid-number toast the other contact screens use.
                if (areaCustBean != null) {
                    setCustInfo(areaCustBean);
                } else {
                    toast("错误的电话号码");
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

    /**
     * @方法名称 setCustInfo()
     * @功能描述 拨打客服电话
     */
    public void setCustInfo(AreaCustBean custInfo) {
        // Passes the phone straight to Tools.callPhone with no empty check, unlike the call
        // handlers in the other contact screens.
        Tools.callPhone(this, custInfo.getPhone());
    }
}
