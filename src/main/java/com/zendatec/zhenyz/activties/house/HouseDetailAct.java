/*
 * Shows one listing's full details and runs the actions offered on it. doBusiness prepares the
 * remarks list and calls getHouseDetail, whose success stores houseBean, imgBeen, userBean and
 * remarkDatas, then calls setHouseInfo to fill the screen. The more-actions dialog and the remark
 * and report prompts post events; while the page is resumed it is registered on the EventBus, and
 * doEvent dispatches those events to doOperation or straight to request. Write actions go through
 * request, some after a confirmation in confirmRequest, and on success either reload the details
 * or close the page. Scrolling fades the toolbar in as the image header scrolls away.
 */
package com.zendatec.zhenyz.activties.house;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.NoAutharitionAct;
import com.zendatec.zhenyz.activties.common.PhotoSlideAct;
import com.zendatec.zhenyz.activties.user.LoginAct;
import com.zendatec.zhenyz.activties.user.MyShopAct;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.HouseDetailResult;
import com.zendatec.zhenyz.beans.ReasonBean;
import com.zendatec.zhenyz.beans.ReasonListResult;
import com.zendatec.zhenyz.beans.enumbeans.FilterItemType;
import com.zendatec.zhenyz.beans.enumbeans.HouseListType;
import com.zendatec.zhenyz.beans.eventbeans.AddJuBaoEventBean;
import com.zendatec.zhenyz.beans.eventbeans.AddRemarkEventBean;
import com.zendatec.zhenyz.beans.eventbeans.HouseDetailDoEvent;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.GlideImageLoader;
import com.zendatec.zhenyz.tools.ImgFileUtils;
import com.zendatec.zhenyz.tools.QRCodeUtil;
import com.zendatec.zhenyz.tools.ShareUtils;
import com.zendatec.zhenyz.tools.Tools;
import com.zendatec.zhenyz.ui.CommonAdapter;
import com.zendatec.zhenyz.ui.CreateHbSuccessDialog1;
import com.zendatec.zhenyz.ui.DefineErrorLayout;
import com.zendatec.zhenyz.ui.HouseOperationDialog;
import com.zendatec.zhenyz.ui.InputHouseRemarkDialog;
import com.zendatec.zhenyz.ui.NoticeDialog;
import com.zendatec.zhenyz.ui.TranslucentScrollView;
import com.zendatec.zhenyz.ui.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 房源详情
 */
public class HouseDetailAct extends BaseActivity implements TranslucentScrollView.OnScrollChangedListener {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.banner_empty_iv)
    ImageView bannerEmptyIv;
    @BindView(R.id.back_white_iv)
    ImageView backWhiteIv;
    @BindView(R.id.current_img_pos_tv)
    TextView currentImgPosTv;
    @BindView(R.id.total_img_pos_tv)
    TextView totalImgPosTv;
    @BindView(R.id.housename_tv)
    TextView housenameTv;
    @BindView(R.id.houseno_tv)
    TextView housenoTv;
    @BindView(R.id.house_address_tv)
    TextView houseAddressTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.house_desc_tv)
    TextView houseDescTv;
    @BindView(R.id.total_size_tv)
    TextView totalSizeTv;
    @BindView(R.id.flag_ll)
    FlexboxLayout flagLl;
    @BindView(R.id.unit_price_tv)
    TextView unitPriceTv;
    @BindView(R.id.zx_tv)
    TextView zxTv;
    @BindView(R.id.floor_tv)
    TextView floorTv;
    @BindView(R.id.gpsj_tv)
    TextView gpsjTv;
    @BindView(R.id.house_type_tv)
    TextView houseTypeTv;
    @BindView(R.id.house_code_tv)
    TextView houseCodeTv;
    @BindView(R.id.yzs_title_tv)
    TextView yzsTitleTv;
    @BindView(R.id.yzs_tv)
    TextView yzsTv;
    @BindView(R.id.yzs_ll)
    LinearLayout yzsLl;
    @BindView(R.id.remark_rv)
    RecyclerView remarkRv;
    @BindView(R.id.myremark_ll)
    LinearLayout myremarkLl;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.scrollview)
    TranslucentScrollView scrollview;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.uhead_iv)
    ImageView uheadIv;
    @BindView(R.id.uname_tv)
    TextView unameTv;
    @BindView(R.id.utype_tv)
    TextView utypeTv;
    @BindView(R.id.more_opera_iv)
    ImageView moreOperaIv;
    @BindView(R.id.info_ll)
    LinearLayout infoLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.call_tv)
    TextView callTv;
    @BindView(R.id.company_tv)
    TextView companyTv;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.back_iv)
    ImageView backIv;

    /**
     * Listing ID from the launch bundle, sent as house_id when loading details.
     */
    private String houseId;
    /**
     * Required in the launch bundle: getHouseDetail dereferences it, and its id and name are also
     * used for sharing, display and the shop link rule.
     */
    private HouseListType houseType;
    //0 公共房源，1 自己/店铺房源
    private int jumpType = 0;

    /**
     * Null until the first successful detail load; click handlers check it before use.
     */
    private HouseDetailResult.HouseDetailBean houseBean;
    private List<HouseDetailResult.ImglistBean> imgBeen;
    private HouseDetailResult.UserBean userBean;
    /**
     * Shared with remarkAdapter and cleared and refilled on every detail load.
     */
    private List<HouseDetailResult.RemarklistBean> remarkDatas = new ArrayList<>();
    private CommonAdapter<HouseDetailResult.RemarklistBean> remarkAdapter;

    /**
     * Full header height in pixels; its difference from minHeaderHeight is the scroll distance
     * over which the toolbar fades in.
     */
    private float headerHeight;
    private float minHeaderHeight;
    /**
     * Created on first use and reused; its data is reset each time it opens.
     */
    private HouseOperationDialog houseOperationDialog;
    private InputHouseRemarkDialog inputHouseRemarkDialog;
    private CreateHbSuccessDialog1 createHbSuccessDialog;

    @Override
    public void initParms(Bundle parms) {
        houseId = parms.getString("houseId");
        houseType = (HouseListType) parms.getSerializable("houseType");
        // Defaults to 0 when the caller passes nothing.
        jumpType = parms.getInt("jumpType", 0);
    }

    @Override
    public int getLayout() {
        return R.layout.act_house_detail;
    }

    @Override
    public void initView(View view) {
        setSupportActionBar(toolbar);
        // Starts fully transparent; onScrollChanged raises it as the page scrolls.
        toolbar.setAlpha(0f);
        headerHeight = getResources().getDimension(R.dimen.dp_211);
        minHeaderHeight = getResources().getDimension(R.dimen.dp_75);
        scrollview.setOnScrollChangedListener(this);
        backIv.setOnClickListener(this);
        backWhiteIv.setOnClickListener(this);
        moreOperaIv.setOnClickListener(this);
        callTv.setOnClickListener(this);
        infoLl.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        errorLayout.bindView(scrollview);
        // Nested scrolling is off so the remark list moves with the outer scroll view instead of
        // scrolling on its own.
        remarkRv.setNestedScrollingEnabled(false);
        remarkRv.setLayoutManager(new LinearLayoutManager(this));
        remarkAdapter = new CommonAdapter<HouseDetailResult.RemarklistBean>(this, R.layout.item_remark, remarkDatas) {
            @Override
            public void convert(ViewHolder holder, HouseDetailResult.RemarklistBean remarkBean) {
                holder.setText(R.id.remark_tv, remarkBean.getRemark());
                holder.setText(R.id.remark_date_tv, remarkBean.getAdd_time());
            }
        };
        remarkRv.setAdapter(remarkAdapter);
        getHouseDetail();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_white_iv:
                finish();
                break;
            case R.id.more_opera_iv:
                // Guests are sent to login instead of seeing the operations dialog, so later
                // operations can read ContactUtils.baseUserBean.
                if (ContactUtils.baseUserBean == null) {
                    startActivity(LoginAct.class);
                } else if (houseBean != null) {
                    if (houseOperationDialog == null) {
                        houseOperationDialog = new HouseOperationDialog(this, R.style.ActionSheetDialogStyle);
                    }
                    // Set on every open so the reused dialog reflects the latest reloaded details.
                    houseOperationDialog.setData(houseType, houseBean, jumpType);
                    houseOperationDialog.show();
                }
                break;
            case R.id.call_tv:
                // userBean is null until details load, so early taps are ignored.
                if (userBean != null) {
                    Tools.callPhone(this, userBean.getOwner_phone());
                }
                break;
            case R.id.info_ll:
                //经纪人发布的房源: 打开他的店铺
                if (houseBean != null && houseType == HouseListType.HEZUOFANGYUAN) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fuserId", houseBean.getHouse_manager());
                    startActivity(MyShopAct.class, bundle);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //只有在屏幕上的详情处理操作事件
    @Override
    protected void onResume() {
        super.onResume();
        // The guard avoids registering twice across repeated resumes, which the EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onScrollChanged(NestedScrollView who, int l, int t, int oldl, int oldt) {
        // Let R be this range: scrollY 0 gives offset 0, scrollY R/2 gives 0.5, and any scrollY of
        // R or more clamps to 1, fully showing the toolbar.
        float headerBarOffsetY = headerHeight - minHeaderHeight;
        float offset = 1 - Math.max((headerBarOffsetY - who.getScrollY()) / headerBarOffsetY, 0f);
        toolbar.setAlpha(offset);
        // The white back button fades out exactly as the toolbar fades in.
        backWhiteIv.setAlpha(1 - offset);
    }

    private String getFuserid() {
        // Empty string for guests, so requests still carry a fuserid key.
        return ContactUtils.baseUserBean == null ? "" : ContactUtils.baseUserBean.getFuserid();
    }

    /**
     * 获取房源详情
     */
    private void getHouseDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("house_id", houseId);
        params.put("HoueType", houseType.getTypeId());
        params.put("fuserid", getFuserid());
        OkHttpUtils.getInstance().doGetWithHeader(ContactUtils.ViewHouseDetail, params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {
                // A lost session here sends the user to login and closes this page.
                toast(R.string.logout_str);
                startActivity(LoginAct.class);
                finish();
            }

            @Override
            public void success(String rv) {
                HouseDetailResult houseDetailResult = JSON.parseObject(rv, HouseDetailResult.class);
                // A reply without a detail object shows the error state and leaves earlier fields
                // as they were.
                if (houseDetailResult != null && houseDetailResult.getDetail() != null) {
                    errorLayout.showSuccess();
                    houseBean = houseDetailResult.getDetail();
                    imgBeen = houseDetailResult.getImglist();
                    userBean = houseDetailResult.getUser();
                    // Cleared before refilling so a reload after an action does not duplicate
                    // remarks.
                    remarkDatas.clear();
                    if (houseDetailResult.getRemarklist() != null) {
                        remarkDatas.addAll(houseDetailResult.getRemarklist());
                    }
                    setHouseInfo();
                } else {
                    errorLayout.showError();
                }
            }

            @Override
            public void fail(String code, String failReason) {
                // Both codes open NoAutharitionAct with the matching enum and close this page; any
                // other code only toasts and shows the error state.
                if (FilterItemType.VIPGUOQI.getTypeId().equals(code) || FilterItemType.AREAERROR.getTypeId().equals(code)) {
                    //VIP过期 / 跨区域查看
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("filterItemType", FilterItemType.VIPGUOQI.getTypeId().equals(code) ? FilterItemType.VIPGUOQI : FilterItemType.AREAERROR);
                    startActivity(NoAutharitionAct.class, bundle);
                    finish();
                } else {
                    toast(failReason);
                    errorLayout.showError();
                }
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    /**
     * 显示房源信息
     */
    private void setHouseInfo() {
        //图片
        final ArrayList<String> urls = new ArrayList<>();
        // Banner and photo viewer both use the original-size paths.
        if (imgBeen != null) {
            for (HouseDetailResult.ImglistBean imglistBean : imgBeen) {
                urls.add(imglistBean.getOriginal_Path());
            }
        }
        if (urls.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            bannerEmptyIv.setVisibility(View.GONE);
            // The counter is 1-based: with 3 images, swiping to the second one shows "2" and "/3".
            currentImgPosTv.setText("1");
            totalImgPosTv.setText("/" + urls.size());
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("urls", urls);
                    bundle.putInt("position", position);
                    // The full list and tapped position let PhotoSlideAct open on the same image.
                    startActivity(PhotoSlideAct.class, bundle);
                }
            });
            banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentImgPosTv.setText(String.valueOf(position + 1));
                }
            });
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(urls);
            // Autoplay is off, so the counter only changes when the user swipes.
            banner.isAutoPlay(false);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
            bannerEmptyIv.setVisibility(View.VISIBLE);
            currentImgPosTv.setText("0");
            totalImgPosTv.setText("/0");
        }

        titleTv.setText(houseBean.getProperty_name());
        housenameTv.setText(houseBean.getProperty_name());
        //公共合作房源不显示门牌
        if (jumpType == 0 && houseType == HouseListType.HEZUOFANGYUAN) {
            housenoTv.setVisibility(View.GONE);
        } else if (houseBean.getBuild_NameNum() != 0) {
            housenoTv.setText(houseBean.getBuild_NameNum() + houseBean.getBuild_NameFix());
        } else if (!TextUtils.isEmpty(houseBean.getHouse_room_no()) && !"0".equals(houseBean.getHouse_room_no())) {
            housenoTv.setText(houseBean.getHouse_room_no() + "室");
        }
        houseAddressTv.setText(houseBean.getProperty_address());
        // The status label is shown only for the user's own or shop listings.
        statusTv.setVisibility(jumpType == 1 ? View.VISIBLE : View.GONE);
        statusTv.setText(houseBean.getHouse_statusName());

        // Trade type 1 shows a monthly rent with no unit price; every other type shows a sale
        // total in 万 and a price per square metre.
        if (houseBean.getHouse_trade_type() == 1) {
            totalPriceTv.setText(Tools.formatPice(String.valueOf(houseBean.getHouse_total_price())) + "元/月");
            unitPriceTv.setText("--");
        } else {
            totalPriceTv.setText(Tools.formatPice(String.valueOf(houseBean.getHouse_total_price())) + "万");
            unitPriceTv.setText(Tools.formatPice(String.valueOf(houseBean.getHouse_unit_price())) + "元/m²");
        }
        houseDescTv.setText(getRoomStr());
        totalSizeTv.setText(houseBean.getHouse_size() + "m²");
        zxTv.setText(houseBean.getHouse_decorationName());
        // Shown as the listing's floor over the building's total floors.
        floorTv.setText(houseBean.getHouse_build_floor() + "/" + houseBean.getBuild_Floor() + "层");
        gpsjTv.setText(houseBean.getAdd_time());
        houseTypeTv.setText(houseType.getTypeName());
        houseCodeTv.setText(houseBean.getHouse_code());

        //房源标签
        flagLl.removeAllViews();
        if (!TextUtils.isEmpty(houseBean.getHouse_label())) {
            int margin = Tools.dip2px(mContext, 5);
            // Each comma-separated label becomes its own tag view with 5 dp top and right margins;
            // an empty label string adds none.
            for (String label : houseBean.getHouse_label().split(",")) {
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, margin, margin, 0);
                View itemView = mInflater.inflate(R.layout.item_desc, null);
                TextView descTv = itemView.findViewById(R.id.desc_tv);
                descTv.setText(label);
                itemView.setLayoutParams(layoutParams);
                flagLl.addView(itemView);
            }
        }

        //业主说
        yzsLl.setVisibility(TextUtils.isEmpty(houseBean.getSellpoint()) ? View.GONE : View.VISIBLE);
        yzsTv.setText(houseBean.getSellpoint());

        //我的备注
        myremarkLl.setVisibility(remarkDatas.size() > 0 ? View.VISIBLE : View.GONE);
        remarkAdapter.setDatas(remarkDatas);
        remarkAdapter.notifyDataSetChanged();

        //发布人
        if (userBean != null) {
            unameTv.setText(userBean.getOwner_name());
            utypeTv.setText(userBean.getOwner_typeName());
            companyTv.setText(userBean.getCompany());
            // The avatar is loaded only when a picture address is present; otherwise the layout's
            // default image stays.
            if (!TextUtils.isEmpty(userBean.getHeadpic())) {
                Tools.loadCircelImage(this, userBean.getHeadpic(), uheadIv);
            }
        }
    }

    /**
     * Example: 3 rooms, 2 living rooms and 1 bathroom give "3室2厅1卫"; zero counts are skipped, and
     * all zeros give an empty string.
     */
    private String getRoomStr() {
        StringBuffer roomSb = new StringBuffer();
        if (houseBean.getHouse_room() > 0) {
            roomSb.append(houseBean.getHouse_room() + "室");
        }
        if (houseBean.getHouse_living() > 0) {
            roomSb.append(houseBean.getHouse_living() + "厅");
        }
        if (houseBean.getHouse_toilet() > 0) {
            roomSb.append(houseBean.getHouse_toilet() + "卫");
        }
        return roomSb.toString();
    }

    /**
     * Subscribing to Object receives every event posted while registered; only the three types
     * checked below are acted on.
     */
    @Subscribe
    public void doEvent(Object object) {
        if (object instanceof HouseDetailDoEvent) {
            doOperation((HouseDetailDoEvent) object);
        } else if (object instanceof AddRemarkEventBean) {
            // Remarks from the input dialog come back through the EventBus and are sent here;
            // success reloads the details to show them.
            Map<String, String> params = getHouseParams("house_id");
            params.put("fuserid", getFuserid());
            params.put("remark", ((AddRemarkEventBean) object).getRemarkStr());
            request(ContactUtils.AddRemark, params, "备注成功", false);
        } else if (object instanceof AddJuBaoEventBean) {
            Map<String, String> params = getHouseParams("house_id");
            params.put("fuserid", getFuserid());
            // The report sends the chosen reason's item code, not its display name.
            params.put("reason", ((AddJuBaoEventBean) object).getReasonBean().getItemCode());
            request(ContactUtils.AddReport, params, "举报成功", false);
        }
    }

    /**
     * 处理房源操作弹框的事件
     */
    private void doOperation(HouseDetailDoEvent event) {
        Map<String, String> params;
        switch (event.getType()) {
            case SHOUCANG:
                addCollection();
                break;
            case BEIZHU:
                if (inputHouseRemarkDialog == null) {
                    // Created once; its listener posts an AddRemarkEventBean, which doEvent then
                    // turns into the request.
                    inputHouseRemarkDialog = new InputHouseRemarkDialog(this, R.style.bottomDialogWithKeyboard);
                    inputHouseRemarkDialog.setInputHouseRemarkListener(new InputHouseRemarkDialog.InputHouseRemarkListener() {
                        @Override
                        public void inputHouseRemarkResult(String remark) {
                            EventBus.getDefault().post(new AddRemarkEventBean(remark));
                        }
                    });
                }
                inputHouseRemarkDialog.show();
                break;
            case JUBAO:
                getReportReasons();
                break;
            case SHENGCHENGHAIBAO:
                createShareHbView();
                break;
            case YIJIANFUZHI:
                copyText();
                break;
            case FENXIANG:
                // houseType's id must be numeric for Integer.parseInt.
                String shareUrl = ContactUtils.getHouseShareUrl(houseBean.getHouse_id(), Integer.parseInt(houseType.getTypeId()), getFuserid());
                // Uses the first image's thumbnail as the share picture, or the app logo when the
                // listing has no images.
                if (imgBeen != null && imgBeen.size() > 0) {
                    ShareUtils.getInstance(this).shareWeb(imgBeen.get(0).getThumb_Path(), shareUrl, "我在真业主上看到了一套好房子，分享给您！", "这是分享内容");
                } else {
                    ShareUtils.getInstance(this).shareWeb(R.drawable.logo, shareUrl, "我在真业主上看到了一套好房子，分享给您！", "这是分享内容");
                }
                break;
            case SHANGJIA:
                params = getHouseParams("houseId");
                params.put("fuserid", getFuserid());
                params.put("house_trade_type", String.valueOf(houseBean.getHouse_trade_type()));
                // Reads baseUserBean directly; the dialog that triggers this only opens for
                // logged-in users.
                params.put("cityCode", ContactUtils.baseUserBean.getCityCode());
                confirmRequest("是否确认上架该房源？", ContactUtils.HouseUpper, params, "上架成功", false);
                break;
            case XIAJIA:
                confirmRequest("是否确认下架该房源？", ContactUtils.HouseLower, getHouseParams("houseId"), "下架成功", false);
                break;
            case ZANHUAN:
                confirmRequest("是否确认暂缓该房源？", ContactUtils.Reprieve, getHouseParams("house_id"), "操作成功", false);
                break;
            case SHUAXIN:
                params = getHouseParams("houseId");
                params.put("fuserid", getFuserid());
                // Refresh sends the listing's own city code, whereas listing uses the user's city
                // code.
                params.put("cityCode", houseBean.getCityCode());
                params.put("house_trade_type", String.valueOf(houseBean.getHouse_trade_type()));
                request(ContactUtils.RefreshTime, params, "刷新成功", false);
                break;
            case SHANCHU:
                // Only deletion passes true, closing the page because the listing no longer
                // exists.
                confirmRequest("是否确认删除该房源？", ContactUtils.delmyhouse_co, getHouseParams("house_id"), "删除成功", true);
                break;
            case BIANJI:
                // The dialog is dismissed before AddHzHouseAct opens in edit mode with this
                // listing's ID and trade type.
                houseOperationDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("houseId", houseBean.getHouse_id());
                bundle.putBoolean("isEdit", true);
                bundle.putInt("tradeType", houseBean.getHouse_trade_type());
                startActivity(AddHzHouseAct.class, bundle);
                break;
        }
    }

    /**
     * The key name differs by endpoint, "houseId" or "house_id", so callers pass it in.
     */
    private Map<String, String> getHouseParams(String houseIdKey) {
        Map<String, String> params = new HashMap<>();
        params.put(houseIdKey, houseBean.getHouse_id());
        return params;
    }

    /**
     * Cancel does nothing; only the confirm button sends the request.
     */
    private void confirmRequest(String notice, final String method, final Map<String, String> params, final String successMsg, final boolean isFinish) {
        showNoticeDialog("提醒", notice, new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }

            @Override
            public void sureBtn() {
                request(method, params, successMsg, isFinish);
            }
        });
    }

    /**
     * 房源操作请求，成功后刷新详情或关闭页面
     */
    private void request(String method, Map<String, String> params, final String successMsg, final boolean isFinish) {
        OkHttpUtils.getInstance().doGetWithHeader(method, params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {
                // Unlike the detail load, this sends the user to login but leaves the page open.
                toast(R.string.logout_str);
                startActivity(LoginAct.class);
            }

            @Override
            public void success(String rv) {
                toast(successMsg);
                if (isFinish) {
                    finish();
                } else {
                    // Reloads so the screen shows the effect of the action, for example a new
                    // remark or status.
                    getHouseDetail();
                }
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
     * 收藏/取消收藏
     */
    private void addCollection() {
        Map<String, String> params = getHouseParams("house_id");
        params.put("fuserid", getFuserid());
        OkHttpUtils.getInstance().doGetWithHeader(ContactUtils.AddCollection, params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {
                toast(R.string.logout_str);
                startActivity(LoginAct.class);
            }

            @Override
            public void success(String rv) {
                // Flips the local favourite flag between "1" and "0" without reloading, then
                // updates the open dialog's icon.
                houseBean.setIsfav("1".equals(houseBean.getIsfav()) ? "0" : "1");
                houseOperationDialog.setCollectStatus(Integer.parseInt(houseBean.getIsfav()));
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
     * 获取举报原因后选择
     */
    private void getReportReasons() {
        // Reason lists need no parameters.
        OkHttpUtils.getInstance().doGetWithHeader(ContactUtils.GetReport, new HashMap<String, String>(), new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {
                toast(R.string.logout_str);
                startActivity(LoginAct.class);
            }

            @Override
            public void success(String rv) {
                final List<ReasonBean> reasons = JSON.parseObject(rv, ReasonListResult.class).getData();
                // With no reasons returned, no dialog is shown.
                if (reasons == null || reasons.size() == 0) {
                    return;
                }
                // names is index-aligned with reasons, so the tapped index maps back to its
                // ReasonBean.
                String[] names = new String[reasons.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = reasons.get(i).getItemName();
                }
                new AlertDialog.Builder(HouseDetailAct.this).setTitle("举报原因").setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The chosen reason travels through the EventBus to doEvent, which sends
                        // the report.
                        EventBus.getDefault().post(new AddJuBaoEventBean(reasons.get(which)));
                    }
                }).show();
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
     * 复制房源信息
     */
    private void copyText() {
        // Same price rule as setHouseInfo: trade type 1 is a monthly rent, any other a sale total
        // in 万.
        String price;
        if (houseBean.getHouse_trade_type() == 1) {
            price = Tools.formatPice(String.valueOf(houseBean.getHouse_total_price())) + "元/月";
        } else {
            price = Tools.formatPice(String.valueOf(houseBean.getHouse_total_price())) + "万";
        }
        StringBuilder copySb = new StringBuilder();
        copySb.append(houseBean.getHouse_trade_type() == 1 ? "出租" : "出售");
        copySb.append("\n");
        copySb.append("【小区】 " + houseBean.getProperty_name());
        copySb.append("\n");
        copySb.append("【房型】 " + getRoomStr());
        copySb.append("\n");
        copySb.append("【面积】 " + houseBean.getHouse_size() + "m²");
        copySb.append("\n");
        copySb.append("【装修】 " + houseBean.getHouse_decorationName());
        copySb.append("\n");
        // Only the listing's floor is copied, not the building's total floors.
        copySb.append("【楼层】 " + houseBean.getHouse_build_floor() + "层");
        copySb.append("\n");
        copySb.append("【价格】 " + price);
        copySb.append("\n");
        copySb.append("【卖点】 " + houseBean.getHouse_label());
        copySb.append("\n");
        // The contact lines use the logged-in user's name and phone, so this needs baseUserBean to
        // be set.
        copySb.append("【联系人】 " + ContactUtils.baseUserBean.getNikeName());
        copySb.append("\n");
        copySb.append("【联系电话】 " + ContactUtils.baseUserBean.getPhone());

        // Uses android.content.ClipboardManager's setText to place the plain text on the
        // clipboard.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(copySb.toString());
        toast("复制成功");
    }

    /**
     * 创建房源海报（房源首图），保存后显示
     */
    private void createShareHbView() {
        // Inflated off-screen and never attached to the window; it exists only to be drawn into a
        // bitmap.
        final View shareView = mInflater.inflate(R.layout.view_hb, null);
        TextView propertyNameTv = shareView.findViewById(R.id.house_property_tv);
        TextView hbPriceTv = shareView.findViewById(R.id.total_price_tv);
        TextView hbDescTv = shareView.findViewById(R.id.house_desc_tv);
        TextView hbSizeTv = shareView.findViewById(R.id.total_size_tv);
        final ImageView houseIv = shareView.findViewById(R.id.house_iv);
        ImageView headIv = shareView.findViewById(R.id.head_iv);
        TextView phoneTv = shareView.findViewById(R.id.uphone_tv);
        ImageView qrcodeIv = shareView.findViewById(R.id.qrcode_iv);
        TextView hbNameTv = shareView.findViewById(R.id.uname_tv);

        hbNameTv.setText(ContactUtils.baseUserBean.getNikeName());
        phoneTv.setText(ContactUtils.baseUserBean.getPhone());
        propertyNameTv.setText(houseBean.getProperty_name());
        // The poster price reuses the text already shown on screen, so it matches the rent or sale
        // format.
        hbPriceTv.setText(totalPriceTv.getText());
        hbDescTv.setText(getRoomStr());
        hbSizeTv.setText(houseBean.getHouse_size() + "m²");

        String qrcodeUrl = ContactUtils.getHouseShareUrl(houseBean.getHouse_id(), Integer.parseInt(houseType.getTypeId()), getFuserid());
        // The QR code encodes the same share URL used by sharing, drawn 90 dp square.
        Bitmap mBitmap = QRCodeUtil.createQRCodeBitmap(qrcodeUrl, Tools.dip2px(mContext, 90), Tools.dip2px(mContext, 90));
        qrcodeIv.setImageBitmap(mBitmap);
        if (imgBeen != null && imgBeen.size() > 0) {
            // This load is asynchronous and not awaited; only the delay below gives it and the
            // avatar load time before the view is drawn.
            Tools.loadImg(this, imgBeen.get(0).getOriginal_Path(), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bmp, Transition<? super Bitmap> transition) {
                    houseIv.setImageBitmap(bmp);
                }
            });
        }
        if (!TextUtils.isEmpty(ContactUtils.baseUserBean.getHeadpic())) {
            Tools.loadCircelImage(this, ContactUtils.baseUserBean.getHeadpic(), headIv);
        }

        // The size matches the 370 × 580 dp passed to convertViewToBitmap below.
        shareView.setLayoutParams(new LinearLayout.LayoutParams(Tools.dip2px(this, 370), Tools.dip2px(this, 580)));
        showLoadingWithText("正在生成房源海报", R.color.color_ffffff);
        // 延迟后在子线程中把海报view保存为图片
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Drawing and saving the bitmap run on a background thread; the result is shown
                // back on the UI thread.
                new Thread() {
                    public void run() {
                        // A millisecond timestamp in the name keeps each saved poster's file name
                        // distinct.
                        final String filename = "zyz_" + System.currentTimeMillis() + ".jpg";
                        ImgFileUtils.saveImageToGallery(HouseDetailAct.this, Tools.convertViewToBitmap(HouseDetailAct.this, shareView, Tools.dip2px(HouseDetailAct.this, 370), Tools.dip2px(HouseDetailAct.this, 580)), filename);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The loading indicator is hidden before the finishing check, so
                                // it is dismissed even when the page has already closed.
                                hideLoading();
                                if (isFinishing() || isDestroyed()) {
                                    return;   // 海报画好前已离开本页
                                }
                                if (createHbSuccessDialog == null) {
                                    createHbSuccessDialog = new CreateHbSuccessDialog1(HouseDetailAct.this, R.style.ActionSheetDialogStyle);
                                }
                                // The dialog receives the saved file's name for what it shows
                                // next.
                                createHbSuccessDialog.setFileName(filename);
                                createHbSuccessDialog.show();
                            }
                        });
                    }
                }.start();
            }
        }, 3000);
    }
}
