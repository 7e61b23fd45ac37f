/*
 * First step of entering a rental or sale house listing, or of editing an existing one. It
 * collects the chosen residential complex, the building, unit and room numbers and up to two
 * owners into an AddHzHouseInfoBean, then hands that bean in a Bundle to AddHzHouseNextAct.
 * initParms must run before initView, because initView builds the bean from houseId; in edit mode
 * initView also starts getHouseDetail, whose response fills the bean and the inputs. The complex
 * is picked in ChoosePropertyListAct and comes back as an EventBus ChooseProertyEvent handled by
 * doEvent, so the activity registers in doBusiness and unregisters in onDestroy. A global layout
 * listener pads the bottom bar so that it stays above the soft keyboard.
 */
package com.zendatec.zhenyz.activties.house;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.ChoosePropertyListAct;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.AddHzHouseInfoBean;
import com.zendatec.zhenyz.beans.HouseDetailResult;
import com.zendatec.zhenyz.beans.PropertyBean;
import com.zendatec.zhenyz.beans.eventbeans.ChooseProertyEvent;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新增房源第一步填写
 */
public class AddHzHouseAct extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.next_tv)
    TextView nextTv;


    @BindView(R.id.choose_proprety_ll)
    LinearLayout choosePropretyLl;//选择小区布局
    @BindView(R.id.property_name_tv)
    TextView propertyNameTv;//小区名称
    @BindView(R.id.build_no_et)
    EditText buildNoEt;
    @BindView(R.id.unit_no_et)
    EditText unitNoEt;
    @BindView(R.id.houseno_et)
    EditText housenoEt;

    @BindView(R.id.owner_name_et)
    EditText ownerNameEt;
    @BindView(R.id.owner_phone_et)
    EditText ownerPhoneEt;

    @BindView(R.id.add_owner_tv)
    TextView addOwnerTv;

    @BindView(R.id.owner_name_et1)
    EditText ownerNameEt1;
    @BindView(R.id.owner_phone_et1)
    EditText ownerPhoneEt1;
    @BindView(R.id.other_owner_ll)
    LinearLayout otherOwnerLl;

    /**
     * The last complex delivered by doEvent; its values are also copied into addHzHouseInfoBean,
     * and that bean is what gets passed on.
     */
    private PropertyBean choosedPropertyBean;

    /**
     * A value of 1 titles the screen as a rental and any other value as a sale; it is forwarded
     * unchanged to the next step.
     */
    private int tradeType = 1;
    private Animation viewInAnimation;
    private Animation viewOutAnimation;

    /**
     * A fresh random id for a new listing; initParms replaces it with the passed "houseId" when
     * editing.
     */
    private String houseId = UUID.randomUUID().toString();


    private boolean isEdit = false;

    /**
     * Carries everything entered on this screen to AddHzHouseNextAct, and in edit mode also the
     * existing listing's values for the later step.
     */
    private AddHzHouseInfoBean addHzHouseInfoBean;


    private HouseDetailResult.HouseDetailBean houseDetailBean;

    /**
     * Images and remarks of the listing being edited; getHouseDetail fills them and
     * setEditHouseInfo attaches them to the bean.
     */
    private ArrayList<HouseDetailResult.ImglistBean> imgBeen=new ArrayList<>();
    private ArrayList<HouseDetailResult.RemarklistBean> remarklistBeen=new ArrayList<>();


    @Override
    public void initParms(Bundle parms) {
        // When a key is absent the defaults apply: tradeType 1 and not editing, which means a new
        // rental listing.
        tradeType = parms.getInt("tradeType", 1);
        isEdit = parms.getBoolean("isEdit", false);
        if (isEdit) {
            houseId = parms.getString("houseId");
        }

    }

    @Override
    public int getLayout() {
        return R.layout.act_addhzhouse;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        addHzHouseInfoBean = new AddHzHouseInfoBean(houseId);
        if (isEdit) {
            getHouseDetail();
        }

        nextTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    /**
     * Copies the fetched detail into the bean, including values this screen does not show (size,
     * floors, price, decoration, labels, selling point) so the next step can prefill them. It also
     * writes the complex name and the building, unit and room numbers into the views.
     * houseDetailBean must be non-null before this is called.
     */
    private void setEditHouseInfo() {
        addHzHouseInfoBean.setPropertyName(houseDetailBean.getProperty_name());
        addHzHouseInfoBean.setPropertyAddress(houseDetailBean.getProperty_address());
        addHzHouseInfoBean.setCityCode(houseDetailBean.getCityCode());
        addHzHouseInfoBean.setCityName(houseDetailBean.getCityName());
        addHzHouseInfoBean.setAreaCode(houseDetailBean.getAreaCode());
        addHzHouseInfoBean.setAreaName(houseDetailBean.getAreaName());
        addHzHouseInfoBean.setPlateCode(houseDetailBean.getPlateCode());
        addHzHouseInfoBean.setPlateName(houseDetailBean.getPlateName());
        addHzHouseInfoBean.setPropertyId(houseDetailBean.getProperty_ID());
        propertyNameTv.setText(addHzHouseInfoBean.getPropertyName());
        addHzHouseInfoBean.setRoomNumber(houseDetailBean.getHouse_room());
        addHzHouseInfoBean.setHouseNo(houseDetailBean.getHouse_room_no());

        // String.valueOf turns the building and unit values into text, so a building number 3 is
        // stored and shown as "3".
        addHzHouseInfoBean.setBuildNo(String.valueOf(houseDetailBean.getBuild_NameNum()));
        addHzHouseInfoBean.setUnitNo(String.valueOf(houseDetailBean.getBuild_UnitNumber()));

        buildNoEt.setText(String.valueOf(addHzHouseInfoBean.getBuildNo()));
        unitNoEt.setText(String.valueOf(addHzHouseInfoBean.getUnitNo()));
        housenoEt.setText(addHzHouseInfoBean.getHouseNo());

        // Owner values are copied only when they are non-empty, so an empty server value leaves
        // the bean and the input as they were.
        if(!TextUtils.isEmpty(houseDetailBean.getOwner_name())){
            addHzHouseInfoBean.setOwnerName(houseDetailBean.getOwner_name());
            ownerNameEt.setText(addHzHouseInfoBean.getOwnerName());
        }
        if(!TextUtils.isEmpty(houseDetailBean.getOwner_phone())){
            addHzHouseInfoBean.setOwnerPhone(houseDetailBean.getOwner_phone());
            ownerPhoneEt.setText(addHzHouseInfoBean.getOwnerPhone());
        }

        addHzHouseInfoBean.setTingNumber(houseDetailBean.getHouse_living());
        addHzHouseInfoBean.setTolietNumber(houseDetailBean.getHouse_toilet());

        addHzHouseInfoBean.setAreaSize(String.valueOf(houseDetailBean.getHouse_size()));
        addHzHouseInfoBean.setFloorNumer(Integer.valueOf(houseDetailBean.getHouse_build_floor()));
        addHzHouseInfoBean.setTotalFloorNumber(houseDetailBean.getBuild_Floor());
        addHzHouseInfoBean.setPrice(String.valueOf(houseDetailBean.getHouse_total_price()));
        addHzHouseInfoBean.setDecorationName(houseDetailBean.getHouse_decorationName());

            addHzHouseInfoBean.setDecorationCode(String.valueOf(houseDetailBean.getHouse_decoration()));


            addHzHouseInfoBean.setLabels(houseDetailBean.getHouse_label());

        addHzHouseInfoBean.setDesc(houseDetailBean.getSellpoint());
        addHzHouseInfoBean.setRemarklistBeen(remarklistBeen);
        addHzHouseInfoBean.setImglistBeen(imgBeen);

    }

    @Override
    public void doBusiness(Context mContext) {
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // doBusiness call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        titleTv.setText("新增" + (tradeType == 1 ? "租房" : "售房"));
        choosePropretyLl.setOnClickListener(this);
        addOwnerTv.setOnClickListener(this);

        // Both animations are loaded once and reused; the add-owner click plays viewInAnimation
        // when it reveals the second-owner row.
        viewInAnimation = AnimationUtils.loadAnimation(this, R.anim.view_left_in);
        viewOutAnimation = AnimationUtils.loadAnimation(this, R.anim.view_left_out);


        //适配输入框被键盘遮挡

        final View decorView = getWindow().getDecorView();
        // bottom_ll is the view that the listener below pads by the keyboard height.
        final View contentView = findViewById(R.id.bottom_ll);

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.choose_proprety_ll:
                // isSupportDefine false is passed to the picker, and the picked complex comes back
                // later through doEvent rather than as an activity result.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSupportDefine", false);
                startActivity(ChoosePropertyListAct.class, bundle);
                break;
            case R.id.add_owner_tv:
                // The second-owner row can be revealed once. After that, further taps only show
                // the "at most one more owner" toast, and nothing here hides the row again.
                if (otherOwnerLl.getVisibility() == View.GONE) {
                    otherOwnerLl.startAnimation(viewInAnimation);
                    otherOwnerLl.setVisibility(View.VISIBLE);
                } else {
                    toast("最多只可新增一位业主");
                }
                break;
            case R.id.next_tv:
                // A chosen complex is the only required input; empty building, unit, room and
                // owner fields are passed on as empty strings.
                if (TextUtils.isEmpty(addHzHouseInfoBean.getPropertyId())) {
                    toast("请选择小区");
                    return;
                }
                // The inputs are read only now, on Next, so text typed after a fetch or after a
                // complex was chosen overrides the earlier values.
                addHzHouseInfoBean.setBuildNo(buildNoEt.getText().toString());
                addHzHouseInfoBean.setUnitNo(unitNoEt.getText().toString());
                addHzHouseInfoBean.setHouseNo(housenoEt.getText().toString());
                addHzHouseInfoBean.setOwnerName(ownerNameEt.getText().toString());
                addHzHouseInfoBean.setOwnerPhone(ownerPhoneEt.getText().toString());

                // The second owner is copied whether or not its row is visible; a row that was
                // never opened gives empty strings.
                addHzHouseInfoBean.setOwnerName1(ownerNameEt1.getText().toString());
                addHzHouseInfoBean.setOwnerPhone1(ownerPhoneEt1.getText().toString());

                Bundle bundle1 = new Bundle();
                bundle1.putInt("tradeType", tradeType);
                bundle1.putBoolean("isEdit", isEdit);
                bundle1.putSerializable("addHzHouseInfoBean", addHzHouseInfoBean);
                startActivity(AddHzHouseNextAct.class, bundle1);
                break;
            case R.id.back_iv:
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
     * The parameter type is Object, so every posted event arrives here and only ChooseProertyEvent
     * is acted on. With EventBus's default posting mode this runs on the thread that posted, and
     * because it updates views, the event has to be posted from the main thread.
     */
    @Subscribe
    public void doEvent(Object object) {
        if (object instanceof ChooseProertyEvent) {
            ChooseProertyEvent event = (ChooseProertyEvent) object;
            choosedPropertyBean = event.getPropertyBean();
            propertyNameTv.setText(choosedPropertyBean.getProperty_name());
            addHzHouseInfoBean.setPropertyName(choosedPropertyBean.getProperty_name());
            addHzHouseInfoBean.setPropertyId(choosedPropertyBean.getProperty_ID());
            addHzHouseInfoBean.setAreaCode(choosedPropertyBean.getAreaCode());
            addHzHouseInfoBean.setAreaName(choosedPropertyBean.getAreaName());
            addHzHouseInfoBean.setPlateCode(choosedPropertyBean.getPlateCode());
            addHzHouseInfoBean.setPlateName(choosedPropertyBean.getPlateName());
            addHzHouseInfoBean.setCityCode(choosedPropertyBean.getCityCode());
            addHzHouseInfoBean.setCityName(choosedPropertyBean.getCityName());
            // Once a complex is chosen, the keyboard opens on the building-number field because
            // that is the next input.
            Tools.showSoftInputFromWindow(buildNoEt);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Requests the listing by houseId with HoueType "1" and the logged-in user's fuserid; the
     * start callback shows the loading indicator and the end callback hides it.
     */
    private void getHouseDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("house_id", houseId);
        params.put("HoueType", "1");
        params.put("fuserid", ContactUtils.baseUserBean.getFuserid());

        OkHttpUtils.getInstance().doGetWithHeader("ViewHouseDetail", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // Each part of the response is applied on its own. A missing detail skips
                // setEditHouseInfo, and the image and remark lists replace the local ones only
                // when they are non-empty, so an empty list keeps what was already there.
                HouseDetailResult houseDetailResult = JSON.parseObject(rv, HouseDetailResult.class);
                if (houseDetailResult != null) {
                    if (houseDetailResult.getDetail() != null) {
                        houseDetailBean = houseDetailResult.getDetail();
                        setEditHouseInfo();
                    }
                    if (houseDetailResult.getImglist() != null && houseDetailResult.getImglist().size() > 0) {
                        imgBeen.clear();
                        imgBeen.addAll(houseDetailResult.getImglist());
                    }
                    if (houseDetailResult.getRemarklist() != null && houseDetailResult.getRemarklist().size() > 0) {
                        remarklistBeen.clear();
                        remarklistBeen.addAll(houseDetailResult.getRemarklist());

                    }
                }
            }

            @Override
            public void fail(String code, String failReason) {
                // A failure only shows the server's reason and leaves the form unchanged.
                toast(failReason);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    public ArrayList<HouseDetailResult.RemarklistBean> getRemarklistBeen() {
        return remarklistBeen;
    }

    /**
     * Replaces the list object itself, so later getHouseDetail results are cleared into and added
     * to the new list.
     */
    public void setRemarklistBeen(ArrayList<HouseDetailResult.RemarklistBean> remarklistBeen) {
        this.remarklistBeen = remarklistBeen;
    }

    /**
     * 全局监听者
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                decorView.getWindowVisibleDisplayFrame(r);
                DisplayMetrics metric = decorView.getContext().getResources().getDisplayMetrics();
                int height = metric.heightPixels;
                // The keyboard height is taken as screen height minus the bottom of the visible
                // frame. With a screen 1920 px high and a visible bottom of 1200, bottom_ll gets
                // 720 px of bottom padding and rises above the keyboard.
                int heightDifference = height-r.bottom;
                if (heightDifference != 0) {
                    // setPadding requests a new layout pass, which calls this listener again;
                    // comparing first means that second pass changes nothing, so layouts do not
                    // keep repeating.
                    if (contentView.getPaddingBottom() != heightDifference) {
                        contentView.setPadding(0, 0, 0, heightDifference);
                    }
                } else {
                    // With no gap, meaning the keyboard is closed, the padding is cleared, again
                    // only when it differs.
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }
}
