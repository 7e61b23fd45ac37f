/*
 * Drives a home screen that shows an ad banner, two horizontal rows of recommended houses and a
 * set of shortcut entries for the currently selected city. initData starts two network requests:
 * one for the city list and one for the selected city's data. The city-data request loads the ads
 * and then the recommendations, where the type 1 row is requested first and the type 2 row only
 * after the type 1 response arrives. Picking another city in the drop-down rewrites the shared
 * ContactUtils city fields and reloads both rows and the banner. Scroll position fades the title
 * bar in and switches the status bar font, and a camera-gated QR scan forwards its text to an
 * upload screen.
 */
package com.zendatec.zhenyz.fragments.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.example.zhouwei.library.CustomPopWindow;
import com.gyf.barlibrary.ImmersionBar;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.CloudUploadImgAct;
import com.zendatec.zhenyz.activties.common.WebViewAct;
import com.zendatec.zhenyz.activties.house.HouseDetailAct;
import com.zendatec.zhenyz.activties.house.HouseListAct;
import com.zendatec.zhenyz.activties.house.MyHouseListAct;
import com.zendatec.zhenyz.activties.house.OwnerListingMainAct;
import com.zendatec.zhenyz.activties.main.MainSearchAct;
import com.zendatec.zhenyz.activties.user.LoginAct;
import com.zendatec.zhenyz.activties.user.MyHistoryOperateAct;
import com.zendatec.zhenyz.activties.user.MyShopAct;
import com.zendatec.zhenyz.base.BaseFragment;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.AdBean;
import com.zendatec.zhenyz.beans.AreaBean;
import com.zendatec.zhenyz.beans.AreaListResult;
import com.zendatec.zhenyz.beans.HomeTopAdResult;
import com.zendatec.zhenyz.beans.HouseBean;
import com.zendatec.zhenyz.beans.HouseListResult;
import com.zendatec.zhenyz.beans.enumbeans.HouseListType;
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.interfaces.PermissionListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.GlideImageLoader;
import com.zendatec.zhenyz.tools.Tools;
import com.zendatec.zhenyz.ui.TranslucentScrollView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements TranslucentScrollView.OnScrollChangedListener {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.jxczfy_more_tv)
    TextView jxczfyMoreTv;
    @BindView(R.id.jxczfy_ll)
    LinearLayout jxczfyLl;
    @BindView(R.id.jxcsfy_more_tv)
    TextView jxcsfyMoreTv;
    @BindView(R.id.jxcsfy_ll)
    LinearLayout jxcsfyLl;
    @BindView(R.id.scrollview)
    TranslucentScrollView scrollview;
    @BindView(R.id.title_bar)
    LinearLayout titleBar;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.csfy_tv)
    TextView csfyTv;
    @BindView(R.id.czfy_tv)
    TextView czfyTv;
    @BindView(R.id.jxczfy_tv)
    TextView jxczfyTv;
    @BindView(R.id.jxczfy_desc_tv)
    TextView jxczfyDescTv;
    @BindView(R.id.jxcsfy_tv)
    TextView jxcsfyTv;
    @BindView(R.id.jxcsfy_desc_tv)
    TextView jxcsfyDescTv;
    @BindView(R.id.wdcz_tv)
    TextView wdczTv;
    @BindView(R.id.wddp_tv)
    TextView wddpTv;
    @BindView(R.id.yzgp_tv)
    TextView yzgpTv;
    @BindView(R.id.wdsf_tv)
    TextView wdsfTv;
    @BindView(R.id.wdzf_tv)
    TextView wdzfTv;
    @BindView(R.id.ad_iv)
    ImageView adIv;
    @BindView(R.id.loc_tv)
    TextView locTv;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * Scroll offset at which the title bar becomes fully opaque is headerHeight minus
     * minHeaderHeight, both read from dimension resources in initData.
     */
    private float headerHeight;
    private float minHeaderHeight;
    /**
     * Replaced as a whole when the city list arrives; starts empty, so a drop-down opened before
     * then has no entries.
     */
    private List<AreaBean> baseCityBeen = new ArrayList<>();
    /**
     * A single LayoutParams object shared by every recommendation card: 150dp wide with a 15px
     * right margin, since setMargins takes pixels.
     */
    LinearLayout.LayoutParams ll;
    /**
     * Cached drop-down, built once on first open and reused, unless the city list callback clears
     * it.
     */
    private CustomPopWindow mCustomPopWindow;
    @BindView(R.id.qrcode_iv)
    ImageView qrcodeIv;
    /**
     * Request code that onActivityResult matches to recognise results coming back from the
     * scanner.
     */
    private int REQUEST_CODE_SCAN = 17;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        csfyTv.setOnClickListener(this);
        czfyTv.setOnClickListener(this);
        wdczTv.setOnClickListener(this);
        wddpTv.setOnClickListener(this);
        yzgpTv.setOnClickListener(this);
        adIv.setOnClickListener(this);
        jxczfyMoreTv.setOnClickListener(this);
        jxcsfyMoreTv.setOnClickListener(this);
        wdsfTv.setOnClickListener(this);
        wdzfTv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        locTv.setOnClickListener(this);
        qrcodeIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The title bar starts fully transparent and is only revealed by scrolling.
        titleBar.setAlpha(0);
        headerHeight = getResources().getDimension(R.dimen.dp_211);
        minHeaderHeight = getResources().getDimension(R.dimen.dp_75);
        // Registered after both heights are read, because the scroll callback divides by their
        // difference.
        scrollview.setOnScrollChangedListener(this);
        // Created before the first recommendation request so setRecommendDatas can always apply it
        // to new cards.
        ll = new LinearLayout.LayoutParams(Tools.dip2px(mContext, 150), ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setMargins(0, 0, 15, 0);
        // The two requests are independent; the city list only feeds the drop-down and does not
        // change which city the data is loaded for.
        getCityList();
        getDataByCity();
    }

    private void getDataByCity() {
        // drop the previous city's recommendations before loading new ones
        jxczfyLl.removeAllViews();
        jxcsfyLl.removeAllViews();
        // Both requests read ContactUtils.baseCityCode at call time, so the city must already be
        // updated before this runs.
        getTopAdData();
        // Starts with type 1; type 2 is requested from the type 1 response, whether it had data or
        // not.
        getRecommendHouse(1);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        // Branches on view id; the ids handled here match the views given this fragment as
        // listener in initView.
        switch (v.getId()) {
            case R.id.qrcode_iv:
                startToScanAct();
                break;
            case R.id.search_tv:
                Bundle bundle = new Bundle();
                // Search opens with the CHUSHOU trade type and jumpType 0.
                bundle.putSerializable("houseTradeType", HouseTradeType.CHUSHOU);
                bundle.putInt("jumpType", 0);
                startActivity(MainSearchAct.class, bundle);
                break;
            case R.id.loc_tv:
                showChooseCityDialog();
                break;
            case R.id.csfy_tv:
                bundle = new Bundle();
                // tradeType 2 goes with the csfy entry and the jxcsfy "more" link, and tradeType 1
                // with czfy and jxczfy; these are the same type values used for the recommendation
                // rows.
                bundle.putInt("tradeType", 2);
                startActivity(HouseListAct.class, bundle);
                break;
            case R.id.czfy_tv:
                bundle = new Bundle();
                bundle.putInt("tradeType", 1);
                startActivity(HouseListAct.class, bundle);
                break;
            case R.id.wdsf_tv:
                // This entry and the other three that read ContactUtils.baseUserBean send a user
                // with no stored user bean to the login screen instead.
                if (ContactUtils.baseUserBean == null) {
                    startActivity(LoginAct.class);
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("houseTradeType", HouseTradeType.CHUSHOU);
                    startActivity(MyHouseListAct.class, bundle);
                }
                break;
            case R.id.wdzf_tv:
                if (ContactUtils.baseUserBean == null) {
                    startActivity(LoginAct.class);
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("houseTradeType", HouseTradeType.CHUZU);
                    startActivity(MyHouseListAct.class, bundle);
                }
                break;
            case R.id.yzgp_tv:
                startActivity(OwnerListingMainAct.class);
                break;
            case R.id.wddp_tv:
                if (ContactUtils.baseUserBean == null) {
                    startActivity(LoginAct.class);
                } else {
                    bundle = new Bundle();
                    // Passes the logged-in user's id so the shop screen opens that user's own
                    // shop.
                    bundle.putString("fuserId", ContactUtils.baseUserBean.getFuserid());
                    startActivity(MyShopAct.class, bundle);
                }
                break;
            case R.id.wdcz_tv:
                if (ContactUtils.baseUserBean == null) {
                    startActivity(LoginAct.class);
                } else {
                    startActivity(MyHistoryOperateAct.class);
                }
                break;
            case R.id.ad_iv:
                // The ad image opens the same screen as the yzgp entry, with no login check.
                startActivity(OwnerListingMainAct.class);
                break;
            case R.id.jxczfy_more_tv:
                bundle = new Bundle();
                bundle.putInt("tradeType", 1);
                startActivity(HouseListAct.class, bundle);
                break;
            case R.id.jxcsfy_more_tv:
                bundle = new Bundle();
                bundle.putInt("tradeType", 2);
                startActivity(HouseListAct.class, bundle);
                break;
            default:
                break;
        }
    }

    private void getTopAdData() {
        Map<String, String> params = new HashMap<>();
        // Ads are requested for the code of whichever city is selected when this runs.
        params.put("code", ContactUtils.baseCityCode);
        OkHttpUtils.getInstance().doGetWithHeader("GetAdvertMobileList", params, new OkHttpListener() {
            @Override
            public void start() {
                // Only this request shows and hides the loading indicator; the recommendation and
                // city requests run without it.
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                if (getView() == null) {//页面已销毁
                    return;
                }
                HomeTopAdResult homeTopAdResult = JSON.parseObject(rv, HomeTopAdResult.class);
                // A null result or an empty list leaves the banner as it was, so after a city
                // change the previous city's ads stay visible.
                if (homeTopAdResult != null && homeTopAdResult.getData() != null && homeTopAdResult.getData().size() > 0) {
                    loadBanner(homeTopAdResult.getData());
                }
            }

            @Override
            public void fail(String code, String failReason) {
                // Failures are shown as a toast only; the banner is not cleared.
                toast(failReason);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view comes from BaseFragment (presumably inflated from getLayoutId), and
        // ButterKnife binds the annotated fields to it here.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * adBeen is final because the click listener reads it; the click position indexes this same
     * list, which matches the order of the image list built below.
     */
    private void loadBanner(final List<AdBean> adBeen) {
        List<String> imgs = new ArrayList<>();
        for (AdBean adBean : adBeen) {
            imgs.add(adBean.getOriginal_Path());
        }
        // Sizes the banner to a 2:1 ratio from the screen width, for example 1080 px wide gives
        // 540 px tall.
        banner.setLayoutParams(new FrameLayout.LayoutParams(Tools.getScreenWidth(mContext), Tools.getScreenWidth(mContext) / 2));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                AdBean adBean = adBeen.get(position);
                // Whatever URL the ad carries is passed unchanged to the web view screen; an ad
                // without a URL still opens it.
                String url = adBean.getAdvertUrl();
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                startActivity(WebViewAct.class, bundle);
            }
        });
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(imgs);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // With auto play on, slides advance every 3000 ms.
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
    }

    /**
     * type is sent as house_trade_type and also selects which row the results go into; 1 fills the
     * jxczfy row and any other value fills the jxcsfy row.
     */
    private void getRecommendHouse(final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("cityCode", ContactUtils.baseCityCode);
        params.put("house_trade_type", String.valueOf(type));
        OkHttpUtils.getInstance().doGetWithHeader("GetFeaturedHouse", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                if (getView() == null) {//页面已销毁
                    return;
                }
                HouseListResult houseListResult = JSON.parseObject(rv, HouseListResult.class);
                // When type 1 has data, setRecommendDatas requests type 2 itself; the else branch
                // covers the empty case, so type 2 is requested once either way.
                if (houseListResult != null && houseListResult.getData() != null && houseListResult.getData().size() > 0) {
                    setRecommendDatas(type, houseListResult.getData());
                } else {
                    if (type == 1) {
                        getRecommendHouse(2);
                    }
                }
            }

            @Override
            public void fail(String code, String failReason) {
                // A failed type 1 request only shows the toast, so no type 2 request follows it.
                toast(failReason);
            }

            @Override
            public void end() {

            }
        });
    }

    private void setRecommendDatas(final int type, List<HouseBean> datas) {
        // Starting the type 2 request before building the cards keeps the chain going; the request
        // is asynchronous, so its rows are added later.
        if (type == 1) {
            getRecommendHouse(2);
        }
        for (final HouseBean houseBean : datas) {
            // Inflated without a parent, so the layout params must be set explicitly before the
            // card is added to a row.
            View recommendView = mInflater.inflate(R.layout.item_recommend_house, null);
            recommendView.setLayoutParams(ll);
            ImageView houseIv = recommendView.findViewById(R.id.house_iv);
            TextView companyNameTv = recommendView.findViewById(R.id.companyname_tv);
            companyNameTv.setText(houseBean.getCompany());
            TextView houseNameTv = recommendView.findViewById(R.id.house_name_tv);
            TextView houseDescTv = recommendView.findViewById(R.id.house_desc_tv);
            TextView housePriceTv = recommendView.findViewById(R.id.house_price_tv);
            TextView housePriceUnitTv = recommendView.findViewById(R.id.house_price_unit_tv);
            Tools.loadImg(mContext, houseBean.getThumb_Path(), houseIv);
            houseNameTv.setText(houseBean.getProperty_name());
            String descStr = "";
            // Builds the layout text from a comma-separated count string: "3,2,1" gives "3室2厅1卫",
            // "3,2" gives "3室2厅", and "3" gives "3室".
            if (!TextUtils.isEmpty(houseBean.getHouse_layout())) {
                if (houseBean.getHouse_layout().contains(",")) {
                    String[] houseLayout = houseBean.getHouse_layout().split(",");
                    // Java's split drops trailing empty parts, so "3," gives one part and falls
                    // into the last branch ("3室"); four or more parts also keep only the first.
                    if (houseLayout.length == 3) {
                        descStr = houseLayout[0] + "室" + houseLayout[1] + "厅" + houseLayout[2] + "卫";
                    } else if (houseLayout.length == 2) {
                        descStr = houseLayout[0] + "室" + houseLayout[1] + "厅";
                    } else {
                        descStr = houseLayout[0] + "室";
                    }
                } else {
                    descStr = houseBean.getHouse_layout() + "室";
                }
            }
            // An empty layout leaves descStr empty, so the line starts with the " | " separator.
            houseDescTv.setText(descStr + " | " + houseBean.getHouse_size() + "平 | " + houseBean.getHouse_decorationName());

            // Both branches format the total price the same way; only the unit text and the target
            // row differ, "元/月" for type 1 and "万" otherwise.
            if (type == 1) {
                housePriceTv.setText(Tools.formatPice(String.valueOf(houseBean.getHouse_total_price())));
                housePriceUnitTv.setText("元/月");
                // Cards are appended to the row, so this relies on getDataByCity having emptied
                // the row before the request.
                jxczfyLl.addView(recommendView);
            } else {
                housePriceTv.setText(Tools.formatPice(String.valueOf(houseBean.getHouse_total_price())));
                housePriceUnitTv.setText("万");
                jxcsfyLl.addView(recommendView);
            }
            recommendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("houseId", houseBean.getHouse_id());
                    // Every recommended card opens the detail screen with the same HEZUOFANGYUAN
                    // list type, whichever row it is in.
                    bundle.putSerializable("houseType", HouseListType.HEZUOFANGYUAN);
                    startActivity(HouseDetailAct.class, bundle);
                }
            });
        }
    }

    @Override
    public void onScrollChanged(NestedScrollView who, int l, int t, int oldl, int oldt) {
        // Reads the scroll position from the view rather than the t parameter.
        float scrollY = who.getScrollY();
        float headerBarOffsetY = headerHeight - minHeaderHeight;
        float offset;
        // Opacity rises linearly over the first headerBarOffsetY pixels of scroll. With an offset
        // span of 136 px: scrollY 0 gives 0, scrollY 68 gives 1 - 68/136 = 0.5, and 136 or more
        // gives 1, since the clamp at 0 stops the value going past 1.
        offset = 1 - Math.max((headerBarOffsetY - scrollY) / headerBarOffsetY, 0f);
        titleBar.setAlpha(offset);
        // Once the bar is more than 70% opaque, the status bar switches to dark text; below that
        // it uses light text.
        if (offset > 0.7) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false).init();
        }
    }

    /**
     * Repeats the onScrollChanged computation from the current scroll position, so the title bar
     * and status bar state can be reapplied without a scroll event.
     */
    public void setTitleBarTrans() {
        float scrollY = scrollview.getScrollY();
        float headerBarOffsetY = headerHeight - minHeaderHeight;
        float offset = 1 - Math.max((headerBarOffsetY - scrollY) / headerBarOffsetY, 0);
        titleBar.setAlpha(offset);
        if (offset > 0.7) {
            ImmersionBar.with(HomeFragment.this).statusBarDarkFont(true).init();
        } else {
            ImmersionBar.with(HomeFragment.this).statusBarDarkFont(false).init();
        }
    }

    private void showChooseCityDialog() {
        // Building the view happens only when no popup is cached, so the city entries reflect the
        // list as it was when the popup was first built.
        if (mCustomPopWindow == null) {
            View contentView = mInflater.inflate(R.layout.pop_choose_city, null);
            LinearLayout cityLl = contentView.findViewById(R.id.city_ll);
            // Fixes the list width at 95dp; the height follows the number of cities.
            cityLl.setLayoutParams(new FrameLayout.LayoutParams(Tools.dip2px(mContext, 95), ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < baseCityBeen.size(); i++) {
                final AreaBean areaBean = baseCityBeen.get(i);
                View cityView = mInflater.inflate(R.layout.item_choose_city, null);
                TextView cityNameTv = cityView.findViewById(R.id.cityname_tv);
                // Shows the name without its last character; for a name of n characters, the first
                // n - 1 are displayed.
                cityNameTv.setText(areaBean.getName().substring(0, areaBean.getName().length() - 1));
                cityView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choosing the city that is already selected only closes the popup, with
                        // no reload.
                        if (!areaBean.getCode().equals(ContactUtils.baseCityCode)) {
                            // Sets the shared city fields before getDataByCity, because the ad and
                            // recommendation requests read baseCityCode when they are built.
                            ContactUtils.baseCityCode = areaBean.getCode();
                            ContactUtils.baseCityName = areaBean.getName();
                            // The label shows the full stored name, unlike the list entries, which
                            // drop the last character.
                            locTv.setText(ContactUtils.baseCityName);
                            getDataByCity();
                        }
                        mCustomPopWindow.dissmiss();
                    }
                });
                cityLl.addView(cityView);
            }
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView).enableBackgroundDark(false).create();
        }
        // Anchored below the search bar, with no horizontal shift and a 5dp vertical gap.
        mCustomPopWindow.showAsDropDown(searchLl, -Tools.dip2px(mActivity, 0), Tools.dip2px(mActivity, 5));
    }

    private void getCityList() {
        Map<String, String> params = new HashMap<>();
        params.put("parentcode", "");
        // Requests level "2" entries, which are used as the selectable cities.
        params.put("level", "2");
        params.put("querycode", "");
        OkHttpUtils.getInstance().doGetWithHeader("GetAddress", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                AreaListResult areaListResult = JSON.parseObject(rv, AreaListResult.class);
                // An empty or missing list keeps the previous cities and the cached popup
                // unchanged.
                if (areaListResult != null && areaListResult.getData() != null && areaListResult.getData().size() > 0) {
                    baseCityBeen = areaListResult.getData();
                    mCustomPopWindow = null;//城市列表到了, 下次点击时按它重建弹窗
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

    public void startToScanAct() {
        // The scanner opens only after the camera permission is granted; a denial shows a toast
        // and nothing else.
        Tools.requestPermission(mActivity, new PermissionListener() {
            @Override
            public void onGranted() {
                //识别二维码
                Intent intent = new Intent(mActivity, CaptureActivity.class);
                // Scanner settings: beep and vibrate on success, also decode barcodes, use the
                // app's accent colour for the frame and scan line, and scan inside the frame only
                // with no album picker.
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(true);
                config.setShake(true);
                config.setDecodeBarCode(true);
                config.setReactColor(R.color.color_00b7ee);
                config.setFrameLineColor(R.color.color_00b7ee);
                config.setScanLineColor(R.color.color_00b7ee);
                config.setFullScreenScan(false);
                config.setShowAlbum(false);
                intent.putExtra("zxingConfig", config);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult under REQUEST_CODE_SCAN.
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }

            @Override
            public void onDenied() {
                toast("请允许相机权限");
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results for other request codes are ignored, as is a result that
        // comes back without an Intent.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The scanner returns the decoded text under the "codedContent" extra.
                String content = data.getStringExtra("codedContent");
                cameraScanResult(content);
            }
        }
    }

    /**
     * Forwards the scanned text as-is under the "token" key, without checking it first.
     */
    public void cameraScanResult(String scanContent) {
        Bundle bundle = new Bundle();
        bundle.putString("token", scanContent);
        startActivity(CloudUploadImgAct.class, bundle);
    }
}
