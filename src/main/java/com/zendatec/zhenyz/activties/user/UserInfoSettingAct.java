/*
 * Shows the signed-in user's profile (avatar, nickname, company, address) and lets the user edit
 * it, change the password or sign out. All displayed values come from the shared
 * ContactUtils.baseUserBean. Edits arrive in two ways. Nickname, company and address arrive as
 * EventBus events in doEvent. A picked avatar arrives through onActivityResult and uploadHead.
 * Both paths end in saveUserInfo, which always sends nickname, company and avatar together, plus
 * the address once one has been chosen. Only after the server accepts does it update the shared
 * bean, redraw the view and post RefreshUserInfo.
 */
package com.zendatec.zhenyz.activties.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.location.SearchAddressAct;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.CompanyAddressBean;
import com.zendatec.zhenyz.beans.LogoutEvent;
import com.zendatec.zhenyz.beans.RefreshUserInfo;
import com.zendatec.zhenyz.beans.ResultModel;
import com.zendatec.zhenyz.beans.UserBean;
import com.zendatec.zhenyz.beans.enumbeans.DialogInputType;
import com.zendatec.zhenyz.beans.eventbeans.ChangeCompanyNameEvent;
import com.zendatec.zhenyz.beans.eventbeans.ChangeNickNameEvent;
import com.zendatec.zhenyz.beans.eventbeans.ChooseAddressEvent;
import com.zendatec.zhenyz.db.SPreUtils;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.Tools;
import com.zendatec.zhenyz.ui.CustomInputDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人设置
 */
public class UserInfoSettingAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.company_tv)
    TextView companyTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.old_pass_et)
    EditText oldPassEt;
    @BindView(R.id.new_pass_et)
    EditText newPassEt;
    @BindView(R.id.change_pass_tv)
    TextView changePassTv;
    @BindView(R.id.logout_tv)
    TextView logoutTv;

    /**
     * Created on first use and then reused for both nickname and company editing; showInputDialog
     * reconfigures it on each call.
     */
    private CustomInputDialog customInputDialog;
    //本次选择的公司地址, 未选择时不提交
    private CompanyAddressBean companyAddressBean;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_userinfo_setting;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        // The isRegistered guard keeps a repeated initView call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        titleTv.setText("个人设置");
        backIv.setOnClickListener(this);
        headIv.setOnClickListener(this);
        nicknameTv.setOnClickListener(this);
        companyTv.setOnClickListener(this);
        addressTv.setOnClickListener(this);
        changePassTv.setOnClickListener(this);
        logoutTv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        setUserInfo();
    }

    /**
     * Called on first display and again after each successful save. The avatar loads only when its
     * address is non-empty, so the layout's image stays otherwise; null text fields simply show as
     * empty.
     */
    private void setUserInfo() {
        UserBean userBean = ContactUtils.baseUserBean;
        if (!TextUtils.isEmpty(userBean.getHeadpic())) {
            Tools.loadCircelImage(this, userBean.getHeadpic(), headIv);
        }
        nicknameTv.setText(userBean.getNikeName());
        companyTv.setText(userBean.getCompany());
        addressTv.setText(userBean.getAddress());
    }

    @Override
    public void widgetClick(View v) {
        UserBean userBean = ContactUtils.baseUserBean;
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.head_iv:
                // The picked picture comes back through onActivityResult under
                // PictureConfig.CHOOSE_REQUEST.
                Tools.chooseMutiPhotoWithTakeIcon(this, 1);
                break;
            case R.id.nickname_tv:
                showInputDialog(DialogInputType.CHANGE_NICKNAME, userBean.getNikeName());
                break;
            case R.id.company_tv:
                showInputDialog(DialogInputType.CHANGE_COMPANYNAME, userBean.getCompany());
                break;
            case R.id.address_tv:
                // Nothing is saved here; a chosen address is handled in doEvent when a
                // ChooseAddressEvent arrives.
                startActivity(SearchAddressAct.class);
                break;
            case R.id.change_pass_tv:
                // Only emptiness is checked, old password first, so at most one prompt appears per
                // tap and the request is sent only when both fields hold text.
                if (TextUtils.isEmpty(oldPassEt.getText().toString())) {
                    toast("请输入原密码");
                } else if (TextUtils.isEmpty(newPassEt.getText().toString())) {
                    toast("请输入新密码");
                } else {
                    changePwd();
                }
                break;
            case R.id.logout_tv:
                // Clears the stored password, the shared user and the key before posting
                // LogoutEvent, so any subscriber reacting to the event already sees the signed-out
                // state.
                SPreUtils.clearUserData(this, "login_pass");
                ContactUtils.baseUserBean = null;
                ContactUtils.USER_KEY = "";
                EventBus.getDefault().post(new LogoutEvent());
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate works because BaseActivity has already called
        // setContentView there, and it defers initView to onPostCreate, so the bound fields are
        // ready before initView uses them.
        ButterKnife.bind(this);
    }

    private void showInputDialog(DialogInputType type, String oldStr) {
        if (customInputDialog == null) {
            customInputDialog = new CustomInputDialog(this, R.style.ActionSheetDialogStyle);
        }
        customInputDialog.setData(type, oldStr);
        customInputDialog.show();
    }

    /**
     * Subscribes to Object, so it receives every event posted to the default bus; only three types
     * are handled and the rest are ignored. The fields not being edited are taken unchanged from
     * the shared bean, e.g. a new nickname "A" becomes saveUserInfo("A", current company, current
     * avatar).
     */
    @Subscribe
    public void doEvent(Object object) {
        UserBean userBean = ContactUtils.baseUserBean;
        if (object instanceof ChangeNickNameEvent) {
            saveUserInfo(((ChangeNickNameEvent) object).getNickName(), userBean.getCompany(), userBean.getHeadpic());
        } else if (object instanceof ChangeCompanyNameEvent) {
            saveUserInfo(userBean.getNikeName(), ((ChangeCompanyNameEvent) object).getCompanyName(), userBean.getHeadpic());
        } else if (object instanceof ChooseAddressEvent) {
            // The address is stored before saving so saveUserInfo adds its lat, lng and address;
            // the label shows the title at once, before the server replies.
            companyAddressBean = ((ChooseAddressEvent) object).getCompanyAddressBean();
            addressTv.setText(companyAddressBean.getAddressTitle());
            saveUserInfo(userBean.getNikeName(), userBean.getCompany(), userBean.getHeadpic());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker is cancelled; only the first picked item's compressed path
        // is uploaded.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            List<LocalMedia> imgs = PictureSelector.obtainMultipleResult(data);
            if (imgs != null && imgs.size() > 0) {
                uploadHead(imgs.get(0).getCompressPath());
            }
        }
    }

    /**
     * 上传头像, msg 为图片地址
     */
    private void uploadHead(String path) {
        // The user id is appended to the upload address as the fuserid query parameter.
        OkHttpUtils.getInstance().doFile(ContactUtils.ImgHeadUpload + "?fuserid=" + ContactUtils.baseUserBean.getFuserid(), path, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {
                toast(getString(R.string.logout_str));
                startActivity(LoginAct.class);
            }

            @Override
            public void success(String rv) {
                // The msg field of the upload reply is taken as the new avatar address and saved
                // along with the unchanged nickname and company, so one avatar change costs two
                // requests.
                ResultModel rm = JSON.parseObject(rv, ResultModel.class);
                UserBean userBean = ContactUtils.baseUserBean;
                saveUserInfo(userBean.getNikeName(), userBean.getCompany(), rm.getMsg());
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
     * 保存个人信息
     */
    private void saveUserInfo(final String nikeName, final String company, final String headpic) {
        // The location keys are added only after an address has been chosen; doubles become text
        // through String.valueOf, e.g. 31.2 becomes "31.2".
        Map<String, String> params = new HashMap<>();
        params.put("fuserid", ContactUtils.baseUserBean.getFuserid());
        params.put("nikeName", nikeName);
        params.put("company", company);
        params.put("headpic", headpic);
        if (companyAddressBean != null) {
            params.put("lat", String.valueOf(companyAddressBean.getLat()));
            params.put("lng", String.valueOf(companyAddressBean.getLng()));
            params.put("address", companyAddressBean.getAddress());
        }
        OkHttpUtils.getInstance().doGetWithHeader(ContactUtils.SaveUserInfo, params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {
                toast(getString(R.string.logout_str));
                startActivity(LoginAct.class);
            }

            @Override
            public void success(String rv) {
                // The shared bean changes only on success and uses the values captured when the
                // call was made, so a failed save leaves the stored profile as it was.
                UserBean userBean = ContactUtils.baseUserBean;
                userBean.setNikeName(nikeName);
                userBean.setCompany(company);
                userBean.setHeadpic(headpic);
                if (companyAddressBean != null) {
                    userBean.setAddress(companyAddressBean.getAddress());
                }
                setUserInfo();
                // Posted after the shared bean is updated, so any subscriber reading it sees the
                // new values.
                EventBus.getDefault().post(new RefreshUserInfo());
                toast("保存成功");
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
     * 修改密码
     */
    private void changePwd() {
        Map<String, String> params = new HashMap<>();
        params.put("fuserid", ContactUtils.baseUserBean.getFuserid());
        // Both passwords are sent as the Tools.md5 result of the typed text; widgetClick has
        // already ensured neither is empty.
        params.put("OldPassword", Tools.md5(oldPassEt.getText().toString()));
        params.put("NewPassword", Tools.md5(newPassEt.getText().toString()));
        OkHttpUtils.getInstance().doGetWithHeader(ContactUtils.ChangePwd, params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {
                toast(getString(R.string.logout_str));
                startActivity(LoginAct.class);
            }

            @Override
            public void success(String rv) {
                // After a successful change the stored login password is removed and both inputs
                // are emptied; the user stays on this screen.
                SPreUtils.clearUserData(UserInfoSettingAct.this, "login_pass");
                oldPassEt.setText("");
                newPassEt.setText("");
                toast("密码修改成功");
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
