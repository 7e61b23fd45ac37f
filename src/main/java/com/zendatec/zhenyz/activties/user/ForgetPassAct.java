/*
 * Resets a forgotten password by phone. The send-code button asks the server to send a
 * verification code to the entered number, and starts the countdown on that button only after the
 * server accepts. The confirm button submits the phone, the code and an MD5 hash of the new
 * password, then closes the screen on success. Both requests show the loading indicator from start
 * until end.
 */
package com.zendatec.zhenyz.activties.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.enumbeans.SmsType;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.TimeCount;
import com.zendatec.zhenyz.tools.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码
 */
public class ForgetPassAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.sendcode_tv)
    TextView sendcodeTv;
    @BindView(R.id.ver_code_et)
    EditText verCodeEt;
    @BindView(R.id.pass_et)
    EditText passEt;
    @BindView(R.id.sure_btn)
    Button sureBtn;

    TimeCount timeCount;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_forget_pass;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        titleTv.setText("找回密码");
        backIv.setOnClickListener(this);
        sendcodeTv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Built with the send-code view, a total of 60000 ms and a step of 1000 ms. It is started
        // only from sendValidateCode's success callback.
        timeCount = new TimeCount(sendcodeTv, 60000, 1000);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.sendcode_tv:
                // Only emptiness is checked here; the number's format is left to the server.
                if (!TextUtils.isEmpty(phoneEt.getText().toString())) {
                    sendValidateCode();
                } else {
                    toast("请输入手机号码");
                }
                break;
            case R.id.sure_btn:
                // The phone field is not checked here. Whatever it holds, including an empty
                // value, is sent and left to the server to reject.
                if (TextUtils.isEmpty(verCodeEt.getText().toString())) {
                    toast("请输入验证码");
                } else if (TextUtils.isEmpty(passEt.getText().toString())) {
                    toast("请输入新密码");
                } else {
                    forgetPwd();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 发送验证码
     */
    private void sendValidateCode() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneEt.getText().toString());
        // The FORGETPWD type id tells the server which kind of code to send.
        params.put("Type", SmsType.FORGETPWD.getTypeId());
        OkHttpUtils.getInstance().doGetWithHeader(ContactUtils.SendValidateCode, params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {
            }

            @Override
            public void success(String rv) {
                // Because the countdown starts only on success, a failed send can be retried right
                // away.
                timeCount.start();
            }

            @Override
            public void fail(String code, String failReason) {
                toast(failReason);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    /**
     * 重设密码
     */
    private void forgetPwd() {
        Map<String, String> params = new HashMap<>();
        params.put("Phone", phoneEt.getText().toString());
        params.put("VerifyCode", verCodeEt.getText().toString());
        // The password is sent as the hash from Tools.md5, not as typed.
        params.put("Password", Tools.md5(passEt.getText().toString()));
        OkHttpUtils.getInstance().doGetWithHeader(ContactUtils.forgetpwd, params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {
            }

            @Override
            public void success(String rv) {
                toast("密码重置成功，请重新登录");
                // Closing returns to the previous screen, so the user can log in again with the
                // new password.
                finish();
            }

            @Override
            public void fail(String code, String failReason) {
                toast(failReason);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }
}
