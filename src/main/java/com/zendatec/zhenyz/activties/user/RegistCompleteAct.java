/*
 * Collects the second stage of a sign-up: a name, a company and a city/area choice, added to the
 * phone, password and code passed in through initParms. Clicks go through widgetClick, and the
 * register button runs registSubmit, which checks the input locally and then posts everything to
 * "Register_submit". On success it removes RegistAct and replaces itself with ContactServicerAct,
 * passing along the chosen area code. The selected city and area are held in two fields that only
 * the dialog callback writes and that registSubmit reads.
 */
package com.zendatec.zhenyz.activties.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.ContactServicerAct;
import com.zendatec.zhenyz.activties.common.WebViewAct;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.AreaBean;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.Tools;
import com.zendatec.zhenyz.ui.ChooseCityAreaDialog;

import java.util.HashMap;
import java.util.Map;

public class RegistCompleteAct extends BaseActivity {


	@BindView(R.id.close_iv)
	ImageView closeIv;
	@BindView(R.id.name_et)
	EditText nameEt;
	@BindView(R.id.company_et)
	EditText companyEt;
	@BindView(R.id.city_tv)
	TextView cityTv;
	@BindView(R.id.choose_city_ll)
	LinearLayout chooseCityLl;
	@BindView(R.id.xieyi_tv)
	TextView xieyiTv;
	@BindView(R.id.regist_btn)
	Button registBtn;
	@BindView(R.id.dologin_tv)
	TextView dologinTv;
	
	/**
	 * These come unchanged from the launch bundle. A missing key leaves null, and that null goes
	 * into the request as is.
	 */
	private String phone;
	private String pass;
	private String vercode;
	
	/**
	 * Both stay null until the dialog reports a choice, and registSubmit will not send while
	 * either one is null.
	 */
	private AreaBean choosedCityBean;
	private AreaBean choosedAreaBean;
	
	
	@Override
	public void initParms(Bundle parms) {
		phone = parms.getString("phone");
		pass = parms.getString("pass");
		vercode = parms.getString("vercode");
	}

	@Override
	public int getLayout() {
		return R.layout.act_complete_regist;
	}

	@Override
	public void initView(View view) {
		setWhiteBar();
	}

	@Override
	public void doBusiness(Context mContext) {
		// Only these four views get a click handler, and each click lands in widgetClick below.
		closeIv.setOnClickListener(this);
		cityTv.setOnClickListener(this);
		registBtn.setOnClickListener(this);
		xieyiTv.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.xieyi_tv:
			Bundle bundle = new Bundle();
			bundle.putString("url", ContactUtils.YHFWXY);
			startActivity(WebViewAct.class, bundle);
			break;
		case R.id.close_iv:
			finish();
			break;
		case R.id.city_tv:
			showChooseCityAreaDialog();
			break;
		case R.id.regist_btn:
			registSubmit();
			break;

		default:
			break;
		}
	}

	/**
	 * The dialog is created on the first tap and kept, so its listener is attached once and later
	 * taps reopen the same instance.
	 */
	private ChooseCityAreaDialog chooseCityAreaDialog;

	private void showChooseCityAreaDialog() {
		if (chooseCityAreaDialog == null) {
			chooseCityAreaDialog = new ChooseCityAreaDialog(RegistCompleteAct.this, R.style.ActionSheetDialogStyle);
			chooseCityAreaDialog.setChooseCityAreaListener(new ChooseCityAreaDialog.ChooseCityAreaListener() {

				@Override
				public void chooseCityAreaResult(AreaBean cityBean, AreaBean areaBean) {
					choosedCityBean = cityBean;
					choosedAreaBean = areaBean;
					// The label joins city and area with a dash, so a city named A and an area
					// named B reads "A-B".
					cityTv.setText(choosedCityBean.getName() + "-" + choosedAreaBean.getName());
				}
			});
		}
		chooseCityAreaDialog.show();
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // This fills the @BindView fields through RegistCompleteAct_ViewBinding after
        // super.onCreate has returned.
        ButterKnife.bind(this);
	}
	
	
	/**
	 * 注册提交
	 */
	private void registSubmit() {
		// The checks run in order and stop at the first empty field or missing choice, which shows
		// one prompt and sends nothing.
		if (TextUtils.isEmpty(nameEt.getText().toString())) {
			toast("请输入姓名");
		} else if (TextUtils.isEmpty(companyEt.getText().toString())) {
			toast("请输入公司名称");
		} else if (choosedCityBean == null) {
			toast("请选择所在城市");
		} else if (choosedAreaBean == null) {
			toast("请选择所在区域");
		} else {
			Map<String, String> params = new HashMap<>();
			params.put("Phone", phone);
			// Only the password passes through Tools.md5; every other value is sent as entered.
			params.put("Password", Tools.md5(pass));
			params.put("Name", nameEt.getText().toString());
			params.put("Company", companyEt.getText().toString());
			params.put("CodeCity", choosedCityBean.getCode());
			params.put("CityName", choosedCityBean.getName());
			params.put("Area", choosedAreaBean.getName());
			params.put("AreaCode", choosedAreaBean.getCode());
			params.put("VerifyCode", vercode);
			// start and end wrap the request with the loading indicator. logout is left empty, so
			// that callback does nothing here.
			OkHttpUtils.getInstance().doPostWithHeaderListener("Register_submit", params, new OkHttpListener() {
				@Override
				public void start() {
					showLoading();
				}

				@Override
				public void success(String rv) {
					toast("注册成功,请等待管理员审核");
					// RegistAct is removed through removeActivity before this screen is replaced.
					// The chosen area code and a jumpType of 1 are then passed to
					// ContactServicerAct.
					removeActivity(RegistAct.class);
					Bundle bundle = new Bundle();
					bundle.putString("areaCode", choosedAreaBean.getCode());
					bundle.putInt("jumpType", 1);
					startActivityFinishThis(ContactServicerAct.class, bundle);
				}

				@Override
				public void fail(String code, String failReason) {
					toast(failReason);
				}

				@Override
				public void end() {
					hideLoading();
				}

				@Override
				public void logout() {
				}
			});
		}

	}

}
