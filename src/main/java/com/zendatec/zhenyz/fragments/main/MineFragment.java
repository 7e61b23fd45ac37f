/*
 * Shows the user center screen and sends taps on its entries to other activities. Login state is
 * read from the shared static ContactUtils.baseUserBean. refreshUserInfo switches between the
 * login prompt and the user panel; when a user is stored, it fills name, company and user type and
 * requests the item and message counts from the server. initData registers the fragment as click
 * listener on the entries, and widgetClick branches on the tapped view's id, sending a logged-out
 * user to LoginAct for most entries. View fields are valid only between ButterKnife binding in
 * onCreateView and unbinding in onDestroyView.
 */
package com.zendatec.zhenyz.fragments.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.AboutUs;
import com.zendatec.zhenyz.activties.common.ContactServicerAct;
import com.zendatec.zhenyz.activties.common.WebViewAct;
import com.zendatec.zhenyz.activties.house.MyHouseListAct;
import com.zendatec.zhenyz.activties.order.BuyVipAct;
import com.zendatec.zhenyz.activties.order.MyOrdersAct;
import com.zendatec.zhenyz.activties.user.LoginAct;
import com.zendatec.zhenyz.activties.user.MyHistoryOperateAct;
import com.zendatec.zhenyz.activties.user.MyMessageAct;
import com.zendatec.zhenyz.activties.user.MyShopAct;
import com.zendatec.zhenyz.activties.user.UserInfoSettingAct;
import com.zendatec.zhenyz.base.BaseFragment;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.MessageCountResult;
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.Tools;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment {
    @BindView(R.id.setting_iv)
    ImageView settingIv;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.to_login_tv)
    TextView toLoginTv;
    @BindView(R.id.to_regist_tv)
    TextView toRegistTv;
    @BindView(R.id.dologin_ll)
    LinearLayout dologinLl;
    @BindView(R.id.uname_tv)
    TextView unameTv;
    @BindView(R.id.vip_iv)
    ImageView vipIv;
    @BindView(R.id.company_tv)
    TextView companyTv;
    @BindView(R.id.userinfo_ll)
    LinearLayout userinfoLl;
    @BindView(R.id.sj_num_tv)
    TextView sjNumTv;
    @BindView(R.id.xj_num_tv)
    TextView xjNumTv;
    @BindView(R.id.msg_num_tv)
    TextView msgNumTv;
    @BindView(R.id.wdzf_ll)
    LinearLayout wdzfLl;
    @BindView(R.id.wdcz_ll)
    LinearLayout wdczLl;
    @BindView(R.id.wddp_ll)
    LinearLayout wddpLl;
    @BindView(R.id.wddd_ll)
    LinearLayout wdddLl;
    @BindView(R.id.gmfw_ll)
    LinearLayout gmfwLl;
    @BindView(R.id.utype_tv)
    TextView utypeTv;
    @BindView(R.id.wdsf_ll)
    LinearLayout wdsfLl;
    @BindView(R.id.wdkf_ll)
    LinearLayout wdkfLl;
    @BindView(R.id.wdxx_ll)
    LinearLayout wdxxLl;
    @BindView(R.id.about_ll)
    LinearLayout aboutLl;
    @BindView(R.id.yhxx_ll)
    LinearLayout yhxxLl;
    /**
     * Set in onCreateView and used in onDestroyView to null the BindView fields again.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        // The layout whose ids the BindView fields above must match, or binding fails.
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        //点击事件
        dologinLl.setOnClickListener(this);
        // Every registered view routes through this fragment, so widgetClick sees all of these
        // taps.
        headIv.setOnClickListener(this);
        wdczLl.setOnClickListener(this);
        gmfwLl.setOnClickListener(this);
        wdddLl.setOnClickListener(this);
        wddpLl.setOnClickListener(this);
        wdzfLl.setOnClickListener(this);
        wdsfLl.setOnClickListener(this);
        settingIv.setOnClickListener(this);
        wdkfLl.setOnClickListener(this);
        wdxxLl.setOnClickListener(this);
        yhxxLl.setOnClickListener(this);
        aboutLl.setOnClickListener(this);
        // Runs after the listeners are set and depends on the bound fields, so it needs the view
        // to be bound already.
        refreshUserInfo();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        // Branches on the tapped view's id; any id without a case does nothing.
        switch (v.getId()) {
            // The settings icon and the avatar below behave identically: open settings when a user
            // is stored, otherwise the login screen.
            case R.id.setting_iv://设置
                if (ContactUtils.baseUserBean != null) {
                    //个人设置页面
                    startActivity(UserInfoSettingAct.class);
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.head_iv:
                if (ContactUtils.baseUserBean != null) {
                    //个人设置页面
                    startActivity(UserInfoSettingAct.class);
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            // No login check here because refreshUserInfo shows this panel only when no user is
            // stored.
            case R.id.dologin_ll://去登录

                startActivity(LoginAct.class);
                break;
            case R.id.wdsf_ll://我的售房
                if (ContactUtils.baseUserBean == null) {
                    startActivity(LoginAct.class);
                } else {
                    Bundle bundle = new Bundle();
                    // Both house entries open the same list activity and are told apart only by
                    // the HouseTradeType value under key houseTradeType.
                    bundle.putSerializable("houseTradeType", HouseTradeType.CHUSHOU);
                    startActivity(MyHouseListAct.class, bundle);
                }
                break;
            case R.id.wdzf_ll://我的租房
                if (ContactUtils.baseUserBean == null) {
                    startActivity(LoginAct.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("houseTradeType", HouseTradeType.CHUZU);
                    startActivity(MyHouseListAct.class, bundle);
                }
                break;
            case R.id.wdcz_ll://我的操作

                if (ContactUtils.baseUserBean != null) {
                    startActivity(MyHistoryOperateAct.class);

                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.wddp_ll://我的店铺

                if (ContactUtils.baseUserBean != null) {
                    Bundle bundle = new Bundle();
                    // Passes the current user's id under key fuserId so the shop page knows whose
                    // shop to show.
                    bundle.putString("fuserId", ContactUtils.baseUserBean.getFuserid());
                    startActivity(MyShopAct.class, bundle);
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.wddd_ll://我的订单
                if (ContactUtils.baseUserBean != null) {
                    startActivity(MyOrdersAct.class);
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.gmfw_ll://购买服务
                if (ContactUtils.baseUserBean != null) {
                    startActivity(BuyVipAct.class);
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.wdkf_ll://我的客服
                // This entry and the message entry are the only ones that also toast a prompt
                // before redirecting to login.
                if (ContactUtils.baseUserBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("areaCode", ContactUtils.baseUserBean.getAreaCode());
                    startActivity(ContactServicerAct.class, bundle);
                } else {
                    toast("请先登录");
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.wdxx_ll://我的消息
                if (ContactUtils.baseUserBean != null) {
                    startActivity(MyMessageAct.class);
                } else {
                    toast("请先登录");
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.about_ll://关于我们
                startActivity(AboutUs.class);
                break;

            // The user agreement opens whether or not anyone is logged in, showing the
            // ContactUtils.YHFWXY address in WebViewAct.
            case R.id.yhxx_ll://用户服务协议
                Bundle bundle = new Bundle();
                bundle.putString("url", ContactUtils.YHFWXY);
                startActivity(WebViewAct.class, bundle);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView because it needs the inflated root; until then
        // every view field is null.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields; after this, callbacks that touch them must check getView first.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // A stored user counts as logged in. The user branch starts the count request, which is
        // asynchronous, then fills the text fields straight away; counts appear when the response
        // arrives.
        if (ContactUtils.baseUserBean != null) {
            dologinLl.setVisibility(View.GONE);
            userinfoLl.setVisibility(View.VISIBLE);
            utypeTv.setVisibility(View.VISIBLE);
            getMyCenterCount();
            setUserInfo();
        } else {
            // Resets the avatar to the default drawable so a previously loaded picture does not
            // stay after logout.
            headIv.setImageResource(R.drawable.center_head);
            dologinLl.setVisibility(View.VISIBLE);
            userinfoLl.setVisibility(View.GONE);
            utypeTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        // The avatar is loaded only for a non-empty URL; otherwise headIv keeps whatever image it
        // already shows.
        if (!TextUtils.isEmpty(ContactUtils.baseUserBean.getHeadpic())) {
            Tools.loadCircelImage(mContext, ContactUtils.baseUserBean.getHeadpic(), headIv);
        }
        unameTv.setText(ContactUtils.baseUserBean.getNikeName());
        companyTv.setText(ContactUtils.baseUserBean.getCompany());
        String userTypeName = ContactUtils.baseUserBean.getUser_statusName();
        // The background is chosen by comparing the display name text. Only the exact string VIP用户
        // gets the first background; any other value, including null, gets the second.
        if ("VIP用户".equals(userTypeName)) {
            utypeTv.setBackgroundResource(R.drawable.shape_round100_ffb600_bg);
        } else {
            utypeTv.setBackgroundResource(R.drawable.shape_round100_e6e6e6_bg);
        }
        utypeTv.setText(userTypeName);
    }

    //获取消息数量
    private void getMyCenterCount() {
        Map<String, String> params = new HashMap<>();
        // The request for endpoint mycenter_count carries the user's id as fuserid and assumes a
        // stored user, which refreshUserInfo checks before calling.
        params.put("fuserid", ContactUtils.baseUserBean.getFuserid());
        OkHttpUtils.getInstance().doGetWithHeader("mycenter_count", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // The response can arrive after onDestroyView has nulled the bound fields;
                // returning here avoids writing to them.
                if (getView() == null) {//页面已销毁
                    return;
                }
                MessageCountResult messageCountResult = JSON.parseObject(rv, MessageCountResult.class);
                // When data is missing, the three counters keep their previous text.
                if (messageCountResult.getData() != null) {
                    MessageCountResult.CountBean countBean = messageCountResult.getData();
                    // The counts fill, in order, the sj, xj and new-message labels.
                    sjNumTv.setText(String.valueOf(countBean.getHouse_sj()));
                    xjNumTv.setText(String.valueOf(countBean.getHouse_xj()));
                    msgNumTv.setText(String.valueOf(countBean.getNewmsg()));
                }
            }

            @Override
            public void fail(String code, String failReason) {
                // On failure only the server's reason is shown; the counters are left as they
                // were.
                toast(failReason);

            }

            @Override
            public void end() {

            }
        });
    }

}
