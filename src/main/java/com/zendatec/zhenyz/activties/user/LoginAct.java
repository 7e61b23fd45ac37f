/*
 * Signs a user in and keeps the returned user in shared static state for the rest of the app.
 * Saved account and password preferences prefill the fields, and the eye icon toggles password
 * masking. The login button checks both fields, then doLogin asks for the phone-state permission
 * before sending the request. Success fills ContactUtils with the user, city and area, keeps only
 * the account name and closes the screen; failure codes open other screens or show a toast.
 */
package com.zendatec.zhenyz.activties.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.ContactServicerAct;
import com.zendatec.zhenyz.activties.common.NoAutharitionAct;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.LoginResult;
import com.zendatec.zhenyz.beans.UserBean;
import com.zendatec.zhenyz.beans.enumbeans.FilterItemType;
import com.zendatec.zhenyz.db.SPreUtils;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.interfaces.PermissionListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.Tools;

import java.util.HashMap;
import java.util.Map;

public class LoginAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.pass_et)
    EditText passEt;
    @BindView(R.id.showpass_iv)
    ImageView showpassIv;
    @BindView(R.id.forget_pass_tv)
    TextView forgetPassTv;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.regist_tv)
    TextView registTv;


    /**
     * Whether the password field currently shows plain text; false matches the masked field the
     * screen starts with, and only showPass changes it, together with the transformation and the
     * icon.
     */
    private boolean isShowPass = false;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_login;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        // Register, forget-password, eye-icon and back clicks are hooked up here, while the login
        // button is hooked up in doBusiness; widgetClick tells them apart by view id.
        registTv.setOnClickListener(this);
        forgetPassTv.setOnClickListener(this);
        titleTv.setText("用户登录");
        showpassIv.setOnClickListener(this);
        backIv.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {


        loginBtn.setOnClickListener(this);
        // Both prefills fall back to an empty string when nothing is stored; a successful login
        // deletes login_pass, so the password field only gets text from a value saved earlier and
        // never cleared.
        String phoneStr = (String) SPreUtils.getParam(this, "login_name", "");
        String passStr = (String) SPreUtils.getParam(this, "login_pass", "");
        phoneEt.setText(phoneStr);
        passEt.setText(passStr);

    }

    /**
     * Each call flips between plain text with the zy icon and masked text with the by icon, so two
     * taps bring the field back to where it started.
     */
    private void showPass() {
        if (!isShowPass) {
            isShowPass = true;
            passEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showpassIv.setImageResource(R.drawable.zy);
        } else {
            isShowPass = false;
            passEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showpassIv.setImageResource(R.drawable.by);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.showpass_iv:
                showPass();
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.login_btn:
                // The checks run in order, so with both fields empty only the phone prompt
                // appears; a field holding only spaces is not empty and passes.
                if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    toast("请输入手机号");
                } else if (TextUtils.isEmpty(passEt.getText().toString())) {
                    toast("请输入密码");
                } else {
                    doLogin();
                }
                break;
            case R.id.forget_pass_tv:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 0);
                startActivity(ForgetPassAct.class, bundle1);

                break;
            case R.id.regist_tv:

                startActivity(RegistAct.class);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * 登录
     */
    private void doLogin() {
        // The request is built only inside onGranted because the device code from
        // Tools.getDeviceId sits behind READ_PHONE_STATE; if the permission is refused, a toast is
        // shown and nothing is sent.
        Tools.requestPermission(this, new PermissionListener() {
            @Override
            public void onGranted() {
                // 登录请求
                Map<String, String> params = new HashMap<>();
                params.put("account", phoneEt.getText().toString());
                // The password goes out as the result of Tools.md5, not as the typed text.
                params.put("password", Tools.md5(passEt.getText().toString()));
                params.put("device_code", Tools.getDeviceId(LoginAct.this));
                OkHttpUtils.getInstance().doGetWithHeader("ManageLogin", params, new OkHttpListener() {
                    @Override
                    public void start() {
                        showLoading();
                    }

                    @Override
                    public void logout() {

                    }

                    @Override
                    public void success(String rv) {
                        // baseUserBean is set first because the lines below read the user key,
                        // city and area from it; other screens read these static fields later, for
                        // example MyMessageAct takes fuserid from baseUserBean.
                        LoginResult loginResult = JSON.parseObject(rv, LoginResult.class);
                        UserBean userBean = loginResult.getData();
                        ContactUtils.baseUserBean = userBean;
                        ContactUtils.USER_KEY = ContactUtils.baseUserBean.getUserkey();
                        ContactUtils.baseCityCode = ContactUtils.baseUserBean.getCityCode();
                        ContactUtils.baseCityName = ContactUtils.baseUserBean.getCityName();
                        ContactUtils.baseAreaCode = ContactUtils.baseUserBean.getAreaCode();
                        ContactUtils.baseAreaName = ContactUtils.baseUserBean.getAreaName();
                        // 保存账号; 密码不明文保存, 清掉以前存下的
                        SPreUtils.setParam(LoginAct.this, "login_name", phoneEt.getText().toString());
                        // With login_pass removed, the next prefill in doBusiness falls back to
                        // its empty default, so the password must be typed again.
                        SPreUtils.clearUserData(LoginAct.this, "login_pass");
                        finish();
                    }

                    @Override
                    public void fail(String code, String failReason) {
                        // Codes are compared as strings: "2" and "1" open other screens, and any
                        // other code only toasts failReason; in all three cases this screen stays
                        // open.
                        if ("2".equals(code)) {
                            // 设备码变更
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", phoneEt.getText().toString());
                            bundle.putSerializable("filterItemType", FilterItemType.DEVICE_ERROR);
                            startActivity(NoAutharitionAct.class, bundle);
                        } else if ("1".equals(code)) {
                            // 没有当前登录城市的权限
                            Bundle bundle = new Bundle();
                            // For code "1", failReason carries the area code rather than a
                            // message, so it is forwarded under the areaCode key instead of being
                            // shown.
                            bundle.putString("areaCode", failReason);
                            bundle.putInt("jumpType", 3);
                            startActivity(ContactServicerAct.class, bundle);
                        } else {
                            toast(failReason);
                        }
                    }

                    @Override
                    public void end() {
                        hideLoading();
                    }
                });
            }

            @Override
            public void onDenied() {
                toast("请允许必要权限");
            }
        }, "android.permission.READ_PHONE_STATE");
    }

}
