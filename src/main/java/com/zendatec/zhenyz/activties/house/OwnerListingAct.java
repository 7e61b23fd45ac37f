/*
 * Lets a property owner submit a rent or sale listing. The listingType extra (1 for rent, any
 * other value for sale) sets the title, the agreement link and the price unit. The user picks a
 * city and district in a dialog, then a property in another screen that answers with a
 * ChooseProertyEvent over EventBus, then requests an SMS code and submits. The choosed* fields
 * carry state between these steps: the dialog listener sets the city and district, doEvent sets
 * the property, and listing() reads all three. On success a reusable dialog offers to list again,
 * return, or contact the customer-service id the server sent back.
 */
package com.zendatec.zhenyz.activties.house;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.ContactServicerAct1;
import com.zendatec.zhenyz.activties.common.OwnerListingChoosePropertyListAct;
import com.zendatec.zhenyz.activties.common.WebViewAct;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.AreaBean;
import com.zendatec.zhenyz.beans.PropertyBean;
import com.zendatec.zhenyz.beans.ResultModel;
import com.zendatec.zhenyz.beans.enumbeans.SmsType;
import com.zendatec.zhenyz.beans.eventbeans.ChooseAreaEvent;
import com.zendatec.zhenyz.beans.eventbeans.ChooseProertyEvent;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.TimeCount;
import com.zendatec.zhenyz.ui.ChooseCityAreaDialog;
import com.zendatec.zhenyz.ui.ListingSuccessDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OwnerListingAct extends BaseActivity{

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.xieyi_tv)
    TextView xieyiTv;
    @BindView(R.id.choose_city_ll)
    LinearLayout chooseCityLl;
    @BindView(R.id.choose_proprety_ll)
    LinearLayout choosePropretyLl;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.ver_code_et)
    EditText verCodeEt;
    @BindView(R.id.get_vercode_tv)
    TextView getVercodeTv;
    @BindView(R.id.listing_tv)
    TextView listingTv;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.property_name_tv)
    TextView propertyNameTv;
    @BindView(R.id.price_et)
    EditText priceEt;
    @BindView(R.id.price_unit_name_tv)
    TextView priceUnitNameTv;
    private ListingSuccessDialog listingSuccessDialog;
    private int listingType=1;//挂牌类型，1出租，否则出售
    private String customerUserId;//最近一次挂牌的客服id

    private ChooseCityAreaDialog chooseAreaDialog;
    /**
     * Assigned only together, in the area dialog's listener, so a non-null choosedAreaBean implies
     * a non-null choosedCityBean.
     */
    private AreaBean choosedCityBean,choosedAreaBean;

    //选择小区
    private PropertyBean choosedPropertyBean;
    /**
     * Drives the countdown on the get-code button; built in doBusiness and started only after the
     * SMS request succeeds.
     */
    TimeCount timeCount;

    @Override
    public void initParms(Bundle parms) {
        // Defaults to 1 (rent) when the extra is absent; parms must not be null, since getInt is
        // called on it directly.
        listingType=parms.getInt("listingType",1);
    }

    @Override
    public int getLayout() {
        return R.layout.act_owner_listing;
    }

    @Override
    public void initView(View view) {
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first; onDestroy undoes it the same way.
        if (! EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setWhiteBar();

        // Example: listingType 1 gives the rent title, the rent agreement and a per-month price
        // unit; 2, or any other non-1 value, gives the sale versions with a ten-thousand-yuan
        // unit.
        titleTv.setText((listingType==1?"出租":"出售")+"挂牌");
        xieyiTv.setText(listingType==1?"《房屋委托出租协议》":"《房屋委托出售协议》");
        priceUnitNameTv.setText(listingType==1?"元/月":"万元");


    }

    @Override
    public void doBusiness(Context mContext) {
        timeCount=new TimeCount(getVercodeTv,60000,1000);

        // Each view is given this activity as its click listener, and widgetClick then dispatches
        // on the clicked view's id.
        choosePropretyLl.setOnClickListener(this);
        getVercodeTv.setOnClickListener(this);
        listingTv.setOnClickListener(this);
        xieyiTv.setOnClickListener(this);
        backIv.setOnClickListener(this);

        chooseCityLl.setOnClickListener(this);

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

            case R.id.choose_proprety_ll://选择物业
                // Checking the district alone is enough for both getCode calls below, because city
                // and district are only ever set together.
                if(choosedAreaBean!=null){
                    Bundle bundle = new Bundle();
                    bundle.putString("cityCode",choosedCityBean.getCode());
                    bundle.putString("areaCode",choosedAreaBean.getCode());
                    bundle.putString("areaName",choosedAreaBean.getName());
                    // The choice made there is not returned as an activity result; it arrives
                    // later in doEvent as a ChooseProertyEvent.
                    startActivity(OwnerListingChoosePropertyListAct.class,bundle);
                }else{
                    toast("请先选择城市区域");
                }

                break;
            case R.id.xieyi_tv://协议
            {
                Bundle bundle = new Bundle();
                // Uses the same rent/sale split as the title to choose which agreement page opens.
                if(listingType==1){
                    bundle.putString("url", ContactUtils.CZXY);
                }else{
                    bundle.putString("url", ContactUtils.CSXY);
                }
                startActivity(WebViewAct.class, bundle);
            }

                break;
            //省市区选择
            case R.id.choose_city_ll:
                // Passes the current codes so the dialog can preselect them, or empty strings
                // before anything has been chosen.
                showChooseAreaDialog(choosedCityBean!=null?choosedCityBean.getCode():"",choosedAreaBean!=null?choosedAreaBean.getCode():"");
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.get_vercode_tv://获取验证码
                // Only checks that the phone field is not empty; its format is not checked here.
                if(!TextUtils.isEmpty(phoneEt.getText().toString())){
                    sendValidateCode();
                }else{
                    toast("请输入手机号码");
                }

                break;
            case R.id.listing_tv://提交
                // Checks run in this order and stop at the first failure. Example: a property with
                // propertyType 1 and no area name shows the second toast and sends nothing. The
                // price field is never required.
                if(choosedPropertyBean==null){
                    toast("请选择小区");
                }else if(choosedPropertyBean.getPropertyType()==1&&TextUtils.isEmpty(choosedPropertyBean.getAreaName())){
                    toast("请选择小区所在区域");
                }else if(TextUtils.isEmpty(nameEt.getText().toString())){
                    toast("请输入您的姓名");
                }else if(TextUtils.isEmpty(phoneEt.getText().toString())){
                    toast("请输入您的联系方式");
                }else if(TextUtils.isEmpty(verCodeEt.getText().toString())){
                    toast("请输入您收到的短信验证码");
                }else{
                    listing();
                }
                break;

        }
    }

    /**
     * 信息提交
     */
    private void listing(){
        // Precondition, ensured by widgetClick: a property, city, name, phone and code are all
        // present.
        Map<String, String> params = new HashMap<>();

        params.put("owner_name",nameEt.getText().toString());
        params.put("owner_phone",phoneEt.getText().toString());
        params.put("source","1");
        params.put("cityName",choosedCityBean.getName());
        params.put("cityCode",choosedCityBean.getCode());

        // The district sent comes from the property bean, not from the district dialog; for
        // propertyType 1 it is the one set by the ChooseAreaEvent branch of doEvent.
        params.put("areaName",choosedPropertyBean.getAreaName());
        params.put("areaCode",choosedPropertyBean.getAreaCode());

        params.put("house_trade_type",String.valueOf(listingType));
        // May be an empty string, because the price is optional.
        params.put("house_expect_price",String.valueOf(priceEt.getText().toString()));
        // For propertyType 1 an empty id is sent, so only the name identifies that property.
        params.put("Property_ID",choosedPropertyBean.getPropertyType()==1?"":choosedPropertyBean.getProperty_ID());
        params.put("Property_name",choosedPropertyBean.getProperty_name());

        // The SMS code goes in the query string and the form fields go in params; start and end
        // wrap the request with the loading indicator.
        OkHttpUtils.getInstance().doPostWithHeaderListener("listing_submit?VerifyCode="
                        + verCodeEt.getText().toString(),
                params,new OkHttpListener() {
                    @Override
                    public void start() {
                        showLoading();
                    }

                    @Override
                    public void logout() {

                    }

                    @Override
                    public void success(String rv) {
                        // The msg field of the response carries the customer-service user id that
                        // the dialog's contact option passes on.
                        ResultModel rm= JSON.parseObject(rv,ResultModel.class);
                        final String customerUserId=rm.getMsg();

                        showListingSuccessDialog(customerUserId);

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

    private void showListingSuccessDialog(final String customerUserId){
        // Stored in the field because the dialog listener is created only once and must read the
        // most recent id when it is clicked.
        this.customerUserId=customerUserId;
        // The dialog and its listener are built on the first success and reused on later ones.
        if(listingSuccessDialog==null) {
            listingSuccessDialog = new ListingSuccessDialog(this, R.style.ActionSheetDialogStyle);
            listingSuccessDialog.setListingListener(new ListingSuccessDialog.ListingListener(){
                @Override
                public void again() {
                    listingSuccessDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putInt("listingType",listingType);
                    // Opens a fresh listing screen with the same listingType through
                    // startActivityFinishThis, so the new form starts empty.
                    startActivityFinishThis(OwnerListingAct.class,bundle);
                }

                @Override
                public void tomain() {
                    finish();
                }

                @Override
                public void lxkf() {
                    Bundle bundle = new Bundle();
                    // Reads the field, not the parameter, so a reused dialog still passes the
                    // latest server id.
                    bundle.putString("customerUserKey",OwnerListingAct.this.customerUserId);
                    startActivityFinishThis(ContactServicerAct1.class,bundle);
                }
            });
        }

        listingSuccessDialog.show();
    }


    /**
     * Clears the property choice and the form text, then calls timeCount.onFinish() directly
     * instead of waiting for the countdown; city and district are kept.
     */
    private void clear(){
        choosedPropertyBean=null;
        phoneEt.setText("");
        nameEt.setText("");
        verCodeEt.setText("");
        propertyNameTv.setText("");
        timeCount.onFinish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through OwnerListingAct_ViewBinding once super.onCreate has
        // returned.
        ButterKnife.bind(this);

    }

    @Subscribe
    public void doEvent(Object o) {
        if (o instanceof ChooseProertyEvent) {
            ChooseProertyEvent chooseProertyEvent = (ChooseProertyEvent) o;
            choosedPropertyBean = chooseProertyEvent.getPropertyBean();

            propertyNameTv.setText(choosedPropertyBean.getProperty_name());

            // Price is the next input after the property, so focus and the keyboard move there.
            showSoftInputFromWindow(priceEt);
        }
        if (o instanceof ChooseAreaEvent) {
            ChooseAreaEvent chooseAreaEvent = (ChooseAreaEvent) o;
            String areaCode = chooseAreaEvent.getAreaCode();
            String areaName = chooseAreaEvent.getAreaName();
            // Expects a property to have been chosen already, because the district is stored on
            // choosedPropertyBean.
            choosedPropertyBean.setAreaCode(areaCode);
            choosedPropertyBean.setAreaName(areaName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void showChooseAreaDialog(String cityCode,String areaCode){
        // Built on first use and reused; the listener is attached only at creation.
        if (chooseAreaDialog==null){
            chooseAreaDialog=new ChooseCityAreaDialog(this,R.style.ActionSheetDialogStyle);
            chooseAreaDialog.setChooseCityAreaListener(new ChooseCityAreaDialog.ChooseCityAreaListener() {
                @Override
                public void chooseCityAreaResult(AreaBean cityBean,AreaBean areaBean) {

                    // Example: choosing city "A" and district "B" shows "A-B".
                    cityTv.setText(cityBean.getName()+"-"+areaBean.getName());

                    choosedCityBean=cityBean;
                    choosedAreaBean=areaBean;

                }
            });

        }

        // Runs on every open, not just at creation, so the dialog always reflects the current
        // choice.
        chooseAreaDialog.setChoosedInfo(cityCode, areaCode);

        chooseAreaDialog.show();
    }

    /**
     * 发送验证码
     */
    private void sendValidateCode(){
        Map<String, String> params = new HashMap<>();
        params.put("phone",phoneEt.getText().toString());
        // The SMS type id tells the service which kind of code to send.
        params.put("Type", SmsType.LISTING.getTypeId());

        OkHttpUtils.getInstance().doGetWithHeader("SendValidateCode", params,
                new OkHttpListener() {
                    @Override
                    public void start() {
                        showLoading();
                    }

                    @Override
                    public void logout() {

                    }

                    @Override
                    public void success(String rv) {
                        // The countdown begins only after the server accepts; on failure the
                        // message is shown and the button is left as it was.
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
     * 显示输入法并弹出
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // The view must be focusable and focused before the keyboard can attach to it.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                editText.getContext()
                        .getSystemService( Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches state: it shows the keyboard when hidden (flag 0), and the
        // HIDE_NOT_ALWAYS flag governs hiding it if it is already showing.
        imm.toggleSoftInput( 0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
