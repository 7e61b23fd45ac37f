/*
 * Collects a phone number, SMS code and password for registration. Tapping send code asks the
 * server for an SMS of the REGIST type for the entered phone and, on success, starts a countdown
 * on the send button. Tapping next passes all three values in a bundle to RegistCompleteAct,
 * checking locally only that the code field is not empty. timeCount is created in doBusiness and
 * started only from the send callback.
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
import com.zendatec.zhenyz.beans.enumbeans.SmsType;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.TimeCount;

import java.util.HashMap;
import java.util.Map;

public class RegistAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.sendcode_tv)
    TextView sendcodeTv;
    @BindView(R.id.ver_code_et)
    EditText verCodeEt;
    @BindView(R.id.pass_et)
    EditText passEt;
    @BindView(R.id.showpass_iv)
    ImageView showpassIv;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.dologin_tv)
    TextView dologinTv;

    /**
     * Countdown shown on sendcodeTv, started after each successful code request.
     */
    TimeCount timeCount;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_regist;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        sendcodeTv.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
        titleTv.setText("用户注册");
        dologinTv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // 60000 ms in total with a 1000 ms tick, which gives 60 ticks.
        timeCount = new TimeCount(sendcodeTv, 60000, 1000);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Only the code must be non-empty here; the phone and password are passed on as typed,
            // under the keys phone, pass and vercode.
            case R.id.next_btn:
                //下一步
                if (!TextUtils.isEmpty(verCodeEt.getText().toString())) {
                    // 验证码由服务器在注册提交时校验
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phoneEt.getText().toString());
                    bundle.putString("pass", passEt.getText().toString());
                    bundle.putString("vercode", verCodeEt.getText().toString());
                    startActivity(RegistCompleteAct.class,bundle);
                } else {
                    toast("请输入验证码");
                }
                break;
            // Closes this screen, the same as the back arrow.
            case R.id.dologin_tv:
                //去登录
                finish();
                break;
            // A code is requested only when the phone field is non-empty; its format is not
            // checked.
            case R.id.sendcode_tv:
                //发送验证码
                if (!TextUtils.isEmpty(phoneEt.getText().toString())) {
                    sendValidateCode();
                } else {
                    toast("请输入手机号码");
                }
                break;
            case R.id.back_iv:
                //返回
                finish();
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
        // Sends the phone and the REGIST type id as parameters. Only success starts the countdown,
        // a failure shows the server's reason, and end hides the loading that start showed.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneEt.getText().toString());
        params.put("Type", SmsType.REGIST.getTypeId());
        OkHttpUtils.getInstance().doGetWithHeader("SendValidateCode", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {
            }

            @Override
            public void success(String rv) {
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

}
