/*
 * Runs a house listing screen with two HouseListFragment pages, one per entry of houseListTypes,
 * under an ad banner inside a scroll view, plus area, total price, room type and more-conditions
 * filter panels. Every filter the user confirms goes to both fragments, so the two pages share one
 * filter set. Pull-to-refresh and load-more go only to the page on screen, which reports
 * completion through a FinishRefresh event. The filter bar exists twice: once in the scrolled
 * content and once pinned at the top, shown only after the header has scrolled away. Call order
 * matters: initParms fills tradeType and searchStr, initView wires listeners, and doBusiness
 * creates the fragments that every filter method uses.
 */
package com.zendatec.zhenyz.activties.house;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.WebViewAct;
import com.zendatec.zhenyz.activties.main.MainSearchAct;
import com.zendatec.zhenyz.activties.user.LoginAct;
import com.zendatec.zhenyz.activties.user.MyHistoryOperateAct;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.AdBean;
import com.zendatec.zhenyz.beans.AreaBean;
import com.zendatec.zhenyz.beans.AreaListResult;
import com.zendatec.zhenyz.beans.HomeTopAdResult;
import com.zendatec.zhenyz.beans.PlateBean;
import com.zendatec.zhenyz.beans.PlateListResult;
import com.zendatec.zhenyz.beans.enumbeans.DecorationFilterType;
import com.zendatec.zhenyz.beans.enumbeans.FilterItemType;
import com.zendatec.zhenyz.beans.enumbeans.HouseListType;
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.beans.enumbeans.PaiXuItem;
import com.zendatec.zhenyz.beans.eventbeans.FinishRefresh;
import com.zendatec.zhenyz.fragments.house.HouseListFragment;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.AnimationUtil;
import com.zendatec.zhenyz.tools.GlideImageLoader;
import com.zendatec.zhenyz.tools.Tools;
import com.zendatec.zhenyz.ui.CommonAdapter;
import com.zendatec.zhenyz.ui.GridSpacingItemDecoration;
import com.zendatec.zhenyz.ui.ItemDecoration;
import com.zendatec.zhenyz.ui.NoticeDialog;
import com.zendatec.zhenyz.ui.PaixuDialog;
import com.zendatec.zhenyz.ui.TranslucentScrollView;
import com.zendatec.zhenyz.ui.ViewHolder;
import com.zendatec.zhenyz.ui.WrapContentHeightViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HouseListAct extends BaseActivity implements TranslucentScrollView.OnScrollChangedListener {

    /**
     * Starts fully transparent in doBusiness and fades in with scrolling; its alpha is set only by
     * onScrollChanged.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Both tab strips are attached to the same pager in doBusiness, so a tap on either one
     * switches the page.
     */
    @BindView(R.id.tab_layout1)
    SlidingTabLayout tabLayout1;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.my_orp_iv)
    ImageView myOrpIv;
    /**
     * Visible only while the scroll view is at the very top; onScrollChanged hides it as soon as
     * the toolbar starts to fade in.
     */
    @BindView(R.id.search_ll)
    LinearLayout searchLl;

    /**
     * Dim overlay shown behind an open filter panel; tapping it closes every panel.
     */
    @BindView(R.id.half_trans_view)
    View halfTransView;

    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.vp)
    WrapContentHeightViewPager vp;
    /**
     * Pager pages, indexed like houseListTypes and pager positions; doBusiness fills it with the
     * same objects held in yezhuFragment and hezuoFragment, so the refresh listener can cast the
     * entry for the current item.
     */
    private Fragment childFragments[] = new Fragment[2];

    private HouseListType[] houseListTypes = {HouseListType.YEZHUFANGYUAN, HouseListType.HEZUOFANGYUAN};

    @BindView(R.id.banner)
    Banner banner;

    /**
     * Tabs, labels and arrows of the pinned bar (filterLl2); only these views are recoloured by
     * setColor.
     */
    private LinearLayout zjFilterLl;
    private LinearLayout areaFilterLl;
    private LinearLayout hxFilterLl;
    private LinearLayout gdFilterLl;
    private ImageView zjArrowIv;
    private ImageView areaArrowIv;
    private ImageView hxArrowIv;
    private ImageView gdArrowIv;
    private TextView zjTv;
    private TextView qyTv;
    private TextView hxTv;
    private TextView gdTv;
    private View filterLl1;

    /**
     * The same tabs in the scrolled copy of the bar (filterLl1); they are looked up under their
     * parent because both bars reuse the same child ids.
     */
    private LinearLayout zjFilterLl1;
    private LinearLayout areaFilterLl1;
    private LinearLayout hxFilterLl1;
    private LinearLayout gdFilterLl1;

    /**
     * The four drop-down panels; showFilterView hides all four before opening one, so at most one
     * is open.
     */
    private View zjFilterDetailLl;
    private View areaFilterDetailLl;
    private View hxFilterDetailLl;
    private View gdFilterDetailLl;

    private View filterLl2;
    @BindView(R.id.zj_filter_rv)
    RecyclerView zjFilterRv;
    @BindView(R.id.zjfliter_yes_tv)
    TextView zjfliterYesTv;
    @BindView(R.id.zjfilter_no_tv)
    TextView zjfilterNoTv;

    @BindView(R.id.hxfliter_yes_tv)
    TextView hxfliterYesTv;
    @BindView(R.id.hxfilter_no_tv)
    TextView hxfilterNoTv;
    @BindView(R.id.hx_filter_rv)
    RecyclerView hxFilterRv;

    @BindView(R.id.gdfilter_clear_tv)
    TextView gdfilterClearTv;
    @BindView(R.id.gdfliter_yes_tv)
    TextView gdfliterYesTv;
    @BindView(R.id.size_filter_rv)
    RecyclerView sizeFilterRv;
    @BindView(R.id.zx_filter_rv)
    RecyclerView zxFilterRv;
    @BindView(R.id.max_zj_et)
    EditText maxZjEt;
    @BindView(R.id.min_zj_et)
    EditText minZjEt;
    @BindView(R.id.max_size_et)
    EditText maxSizeEt;
    @BindView(R.id.min_size_et)
    EditText minSizeEt;
    @BindView(R.id.max_floor_et)
    EditText maxFloorEt;
    @BindView(R.id.min_floor_et)
    EditText minFloorEt;
    @BindView(R.id.time_filter_rv)
    RecyclerView timeFilterRv;
    @BindView(R.id.to_top_iv)
    ImageView toTopIv;

    @BindView(R.id.scrollview)
    TranslucentScrollView scrollview;
    /**
     * Container of the pinned filter bar; onScrollChanged shows it only when the header is fully
     * scrolled away.
     */
    private View topView;

    /**
     * Read from dimension resources in doBusiness; headerHeight minus minHeaderHeight is the
     * scroll distance over which the toolbar fades in and after which the pinned bar appears.
     */
    private float headerHeight;
    private float minHeaderHeight;

    /**
     * Each grid adapter reads its own choice index below when binding rows, so changing an index
     * and calling notifyDataSetChanged is how the highlight moves.
     */
    private CommonAdapter<String> zjCommonAdapter;
    private CommonAdapter<FilterItemType> hxCommonAdapter;

    @BindView(R.id.fh)
    ImageView fh;
    @BindView(R.id.fh1)
    ImageView fh1;

    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.search_tv1)
    TextView searchTv1;

    /**
     * Selected row of each grid, where -1 means nothing is chosen. Area and plate start at 0
     * instead, which is the 不限 row that the network callbacks insert at index 0.
     */
    private int zjFilterChoose = -1;
    private int hxFilterChoose = -1;
    private int mjFilterChoose = -1;
    private int zxFilterChoose = -1;
    private int timeFilterChoose = -1;
    private int areaFilterChoose = 0;
    private int plateFilterChoose = 0;

    @BindView(R.id.area_rv)
    RecyclerView areaRv;
    @BindView(R.id.plate_rv)
    RecyclerView plateRv;
    @BindView(R.id.price_unit_tv)
    TextView priceUnitTv;

    private CommonAdapter<AreaBean> areaCommonAdapter;
    private CommonAdapter<PlateBean> plateCommonAdapter;
    private CommonAdapter<String> mjCommonAdapter;
    private CommonAdapter<DecorationFilterType> zxCommonAdapter;
    private CommonAdapter<FilterItemType> timeCommonAdapter;

    /**
     * Backing lists handed to the area and plate adapters; getAreaList appends to areaDatas and
     * getPlateList clears and refills plateDatas.
     */
    private List<AreaBean> areaDatas = new ArrayList<>();
    private List<PlateBean> plateDatas = new ArrayList<>();
    @BindView(R.id.clear_iv)
    ImageView clearIv;

    /**
     * Defaults to 1. Everywhere a HouseTradeType is needed, 1 maps to CHUZU and any other value to
     * CHUSHOU, while initZjFilterRv picks the sale price list only when the value is 2.
     */
    private int tradeType = 1;
    private String searchStr = "";
    /**
     * Last tapped area and plate, null until the user taps one; search() passes both to the
     * fragments.
     */
    private AreaBean choosedAreaBean;
    private PlateBean choosedPlateBean;
    @BindView(R.id.paixu_iv)
    ImageView paixuIv;
    /**
     * Built on first use in showPaixuDialog and reused afterwards, so its trade type is fixed at
     * creation.
     */
    private PaixuDialog paixuDialog;

    @Override
    public void initParms(Bundle parms) {
        // Keys absent from the bundle fall back to trade type 1 and an empty search key; the
        // bundle itself must not be null.
        tradeType = parms.getInt("tradeType", 1);
        searchStr = parms.getString("searchKey", "");
    }

    @Override
    public int getLayout() {
        return R.layout.act_house_list;
    }

    @Override
    public void initView(View view) {
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Load-more then runs only on an explicit pull, not automatically when the list end is
        // reached.
        refreshView.setEnableAutoLoadmore(false);
        topView = findViewById(R.id.ll2);

        filterLl1 = findViewById(R.id.filter_ll1);
        filterLl2 = findViewById(R.id.filter_ll2);
        // Tabs are fetched through each bar's root because both bars hold children with the same
        // ids, and a lookup on the activity would return only the first match.
        areaFilterLl = filterLl2.findViewById(R.id.area_filter_ll);
        zjFilterLl = filterLl2.findViewById(R.id.zj_filter_ll);
        hxFilterLl = filterLl2.findViewById(R.id.hx_filter_ll);
        gdFilterLl = filterLl2.findViewById(R.id.gd_filter_ll);

        qyTv = filterLl2.findViewById(R.id.qy_tv);
        zjTv = filterLl2.findViewById(R.id.zj_tv);
        hxTv = filterLl2.findViewById(R.id.hx_tv);
        gdTv = filterLl2.findViewById(R.id.gd_tv);

        areaArrowIv = filterLl2.findViewById(R.id.area_arrow);
        zjArrowIv = filterLl2.findViewById(R.id.zj_arrow);
        hxArrowIv = filterLl2.findViewById(R.id.hx_arrow);
        gdArrowIv = filterLl2.findViewById(R.id.gd_arrow);

        areaFilterLl1 = filterLl1.findViewById(R.id.area_filter_ll);
        zjFilterLl1 = filterLl1.findViewById(R.id.zj_filter_ll);
        hxFilterLl1 = filterLl1.findViewById(R.id.hx_filter_ll);
        gdFilterLl1 = filterLl1.findViewById(R.id.gd_filter_ll);

        zjFilterDetailLl = findViewById(R.id.zj_filter_detail_ll);
        areaFilterDetailLl = findViewById(R.id.arae_filter_detail_ll);
        hxFilterDetailLl = findViewById(R.id.hx_filter_detail_ll);
        gdFilterDetailLl = findViewById(R.id.gd_filter_detail_ll);

        // Pinned bar taps go straight to the panel toggle in widgetClick.
        zjFilterLl.setOnClickListener(this);
        areaFilterLl.setOnClickListener(this);
        hxFilterLl.setOnClickListener(this);
        gdFilterLl.setOnClickListener(this);

        // Taps on the scrolled copy first scroll the header away so the pinned bar shows, then
        // open the panel.
        zjFilterLl1.setOnClickListener(scrollFilterClickListener);
        areaFilterLl1.setOnClickListener(scrollFilterClickListener);
        hxFilterLl1.setOnClickListener(scrollFilterClickListener);
        gdFilterLl1.setOnClickListener(scrollFilterClickListener);

        halfTransView.setOnClickListener(this);
        zjfilterNoTv.setOnClickListener(this);
        zjfliterYesTv.setOnClickListener(this);
        hxfilterNoTv.setOnClickListener(this);
        hxfliterYesTv.setOnClickListener(this);

        gdfilterClearTv.setOnClickListener(this);
        gdfliterYesTv.setOnClickListener(this);
        toTopIv.setOnClickListener(this);
        myOrpIv.setOnClickListener(this);

        fh.setOnClickListener(this);
        fh1.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        searchTv1.setOnClickListener(this);

        clearIv.setOnClickListener(this);
        paixuIv.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {
        setSupportActionBar(toolbar);

        scrollview.setOnScrollChangedListener(this);
        // Matches the values onScrollChanged computes at scroll position 0.
        toolbar.setAlpha(0f);
        toTopIv.setAlpha(0f);

        ImmersionBar.with(this).addViewSupportTransformColor(toolbar).init();

        // Both values are in pixels; only their difference is used, by onScrollChanged and
        // scrollFilterClickListener.
        headerHeight = getResources().getDimension(R.dimen.dp_180);
        minHeaderHeight = getResources().getDimension(R.dimen.dp_75);

        // Both pages start with the same trade type and search key; they must exist before any
        // filter, sort or clear action, since those call them directly.
        yezhuFragment = HouseListFragment.newInstance(houseListTypes[0], tradeType, searchStr);
        hezuoFragment = HouseListFragment.newInstance(houseListTypes[1], tradeType, searchStr);

        searchTv.setText(searchStr);
        //创建FragmentPageAdapter
        childFragments[0] = yezhuFragment;
        childFragments[1] = hezuoFragment;
        vp.setAdapter(new VpAdapter(getSupportFragmentManager()));

        tabLayout.setViewPager(vp);
        tabLayout1.setViewPager(vp);

        // Pager and both tab strips are set to the first page together so the strips agree on
        // start-up.
        vp.setCurrentItem(0);
        tabLayout1.setCurrentTab(0);
        tabLayout.setCurrentTab(0);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes the newly selected position to the pager's resetHeight each time the page
                // changes.
                vp.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Refresh and load-more go to the page on screen only; the spinner stops when that
        // fragment posts FinishRefresh, handled in doEvent.
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The current item indexes childFragments because pager positions and the array
                // share the same order.
                HouseListFragment listfragment = (HouseListFragment) childFragments[vp.getCurrentItem()];
                if (listfragment != null) {
                    listfragment.loadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                HouseListFragment listfragment = (HouseListFragment) childFragments[vp.getCurrentItem()];
                if (listfragment != null) {
                    listfragment.refresh();
                }
            }
        });


        // The plate adapter must exist before getAreaList runs, because its success callback calls
        // getPlateList, which notifies plateCommonAdapter straight away.
        initZjFilterRv();
        initHxFilterData();
        initGdFilterData();
        initAreaList();
        initPlateList();

        getTopAdData();
        getAreaList();
    }

    /**
     * Handles taps from the pinned bar, the panel buttons, the header and the toolbar; the
     * scrolled bar copy is handled by scrollFilterClickListener instead.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.fh:
                finish();
                break;
            case R.id.search_tv:
                Bundle bundle = new Bundle();
                // jumpType 1 is passed along with the trade type mapped from tradeType.
                bundle.putSerializable("houseTradeType", tradeType == 1 ? HouseTradeType.CHUZU : HouseTradeType.CHUSHOU);
                bundle.putInt("jumpType", 1);
                startActivity(MainSearchAct.class, bundle);
                break;
            case R.id.half_trans_view:
                // Tapping the dim overlay closes whatever panel is open.
                showFilterView(null, true, false);
                break;
            case R.id.fh1:
                finish();
                break;
            case R.id.search_tv1:
                bundle = new Bundle();
                bundle.putSerializable("houseTradeType", tradeType == 1 ? HouseTradeType.CHUZU : HouseTradeType.CHUSHOU);
                bundle.putInt("jumpType", 1);
                startActivity(MainSearchAct.class, bundle);
                break;
            case R.id.paixu_iv:
                showPaixuDialog();
                break;
            case R.id.my_orp_iv:
                // Opens the history screen only when ContactUtils.baseUserBean is set; otherwise
                // the user is sent to log in.
                if (ContactUtils.baseUserBean != null) {
                    bundle = new Bundle();
                    bundle.putSerializable("houseTradeType", tradeType == 1 ? HouseTradeType.CHUZU : HouseTradeType.CHUSHOU);
                    startActivity(MyHistoryOperateAct.class, bundle);
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.to_top_iv:
                scrollview.smoothScrollTo(0, 0);
                break;
            case R.id.area_filter_ll:
                // The pinned bar is already on screen here, so the panel opens without the 200 ms
                // wait used for the scrolled bar.
                showFilterView(areaFilterDetailLl, false, false);
                break;
            case R.id.zj_filter_ll:
                showFilterView(zjFilterDetailLl, false, false);
                break;
            case R.id.hx_filter_ll:
                showFilterView(hxFilterDetailLl, false, false);
                break;
            case R.id.gd_filter_ll:
                showFilterView(gdFilterDetailLl, false, false);
                break;
            case R.id.clear_iv:
                // After the user confirms, every grid choice and typed range is reset and both
                // fragments are told to drop their filters.
                showNoticeDialog("提醒", "是否清空已选条件", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        zjFilterChoose = -1;
                        hxFilterChoose = -1;
                        mjFilterChoose = -1;
                        zxFilterChoose = -1;
                        timeFilterChoose = -1;
                        areaFilterChoose = 0;
                        plateFilterChoose = 0;
                        zjCommonAdapter.notifyDataSetChanged();
                        hxCommonAdapter.notifyDataSetChanged();
                        mjCommonAdapter.notifyDataSetChanged();
                        zxCommonAdapter.notifyDataSetChanged();
                        minFloorEt.setText("");
                        maxFloorEt.setText("");
                        timeCommonAdapter.notifyDataSetChanged();
                        minSizeEt.setText("");
                        maxSizeEt.setText("");
                        minZjEt.setText("");
                        maxZjEt.setText("");
                        yezhuFragment.clearFilter();
                        hezuoFragment.clearFilter();
                    }
                });
                break;
            case R.id.gdfilter_clear_tv:
                // Only resets this panel's inputs and highlights; nothing reaches the fragments
                // until the confirm button is pressed.
                maxSizeEt.setText("");
                minSizeEt.setText("");
                maxFloorEt.setText("");
                minFloorEt.setText("");
                mjFilterChoose = -1;
                timeFilterChoose = -1;
                zxFilterChoose = -1;
                mjCommonAdapter.notifyDataSetChanged();
                timeCommonAdapter.notifyDataSetChanged();
                zxCommonAdapter.notifyDataSetChanged();
                break;
            case R.id.gdfliter_yes_tv:
                // Empty strings and null mean unset; the fragments receive all seven values in one
                // call.
                String minSize = "";
                String maxSize = "";
                String minFloor = "";
                String maxFloor = "";
                String choosedSizeStr = "";
                FilterItemType choosedTimeStr = null;
                DecorationFilterType choosedZxStr = null;
                // A typed size range wins over the grid, but only if both bounds are filled; with
                // a single typed bound the grid choice is used and the typed text is ignored.
                if (!TextUtils.isEmpty(minSizeEt.getText().toString()) && !TextUtils.isEmpty(maxSizeEt.getText().toString())) {
                    minSize = minSizeEt.getText().toString();
                    maxSize = maxSizeEt.getText().toString();
                } else if (mjFilterChoose != -1) {
                    List<String> mjDatas = mjCommonAdapter.getDatas();
                    choosedSizeStr = mjDatas.get(mjFilterChoose);
                }
                if (zxFilterChoose != -1) {
                    List<DecorationFilterType> zxDatas = zxCommonAdapter.getDatas();
                    // The first decoration entry is sent as null, so choosing it applies no
                    // decoration filter.
                    if (zxFilterChoose != 0)
                        choosedZxStr = zxDatas.get(zxFilterChoose);
                }
                // Floors are sent only when both bounds are filled; there is no grid fallback for
                // floors.
                if (!TextUtils.isEmpty(minFloorEt.getText().toString()) && !TextUtils.isEmpty(maxFloorEt.getText().toString())) {
                    minFloor = minFloorEt.getText().toString();
                    maxFloor = maxFloorEt.getText().toString();
                }

                if (timeFilterChoose != -1) {
                    List<FilterItemType> timeDatas = timeCommonAdapter.getDatas();
                    choosedTimeStr = timeDatas.get(timeFilterChoose);
                }
                // Passes the collected values on and then closes every panel.
                setGdFilter(minSize, maxSize, choosedSizeStr, choosedZxStr, minFloor, maxFloor, choosedTimeStr);
                break;
            case R.id.hxfilter_no_tv:
                // Clears the highlight only; the fragments keep their room type filter until
                // confirm is pressed.
                hxFilterChoose = -1;
                hxCommonAdapter.notifyDataSetChanged();
                break;

            case R.id.hxfliter_yes_tv:
                FilterItemType choosedHx = null;
                // With no row chosen, null is sent, which clears the room type filter in both
                // fragments.
                if (hxFilterChoose != -1) {
                    List<FilterItemType> hxDatas = hxCommonAdapter.getDatas();
                    choosedHx = hxDatas.get(hxFilterChoose);
                }
                setHxFilter(choosedHx);
                break;
            case R.id.zjfilter_no_tv:
                // Clears typed bounds and the grid choice locally; nothing is sent until confirm.
                maxZjEt.setText("");
                minZjEt.setText("");
                zjFilterChoose = -1;
                zjCommonAdapter.notifyDataSetChanged();
                break;

            case R.id.zjfliter_yes_tv:
                String choosedPrice = "";
                String maxPrice = "";
                String minPrice = "";
                // As with size, a typed range is used only when both bounds are present; otherwise
                // the grid choice is turned into a price string.
                if (!TextUtils.isEmpty(minZjEt.getText().toString()) && !TextUtils.isEmpty(maxZjEt.getText().toString())) {
                    maxPrice = maxZjEt.getText().toString();
                    minPrice = minZjEt.getText().toString();
                } else if (zjFilterChoose != -1) {
                    List<String> zjDatas = zjCommonAdapter.getDatas();
                    // The first and last labels lose their last three characters, and the first
                    // also gets a 0- prefix; a middle label is sent unchanged. For example, a
                    // seven-character first label keeps four characters and becomes 0- plus those
                    // four.
                    if (zjFilterChoose == 0) {
                        choosedPrice = "0-" + zjDatas.get(zjFilterChoose).substring(0, zjDatas.get(zjFilterChoose).length() - 3);
                    } else if (zjFilterChoose == zjDatas.size() - 1) {
                        choosedPrice = zjDatas.get(zjFilterChoose).substring(0, zjDatas.get(zjFilterChoose).length() - 3);
                    } else {
                        choosedPrice = zjDatas.get(zjFilterChoose);
                    }
                }
                setZjPriceFilter(minPrice, maxPrice, choosedPrice);
                break;

        }
    }

    /**
     * The sort choice is applied to both fragments, so switching pages keeps the same order.
     */
    private void showPaixuDialog() {
        if (paixuDialog == null) {
            paixuDialog = new PaixuDialog(this, R.style.ActionSheetDialogStyle, tradeType == 1 ? HouseTradeType.CHUZU : HouseTradeType.CHUSHOU);
            paixuDialog.setChoosePaixuListener(new PaixuDialog.ChoosePaixuListener() {
                @Override
                public void choosePaixuResult(PaiXuItem paiXuItem) {
                    yezhuFragment.setPaixu(paiXuItem);
                    hezuoFragment.setPaixu(paiXuItem);
                }
            });
        }
        paixuDialog.show();
    }

    /**
     * 更多条件过滤（面积、装修、楼层、时间）
     */
    private void setGdFilter(String minSize, String maxSize,
                             String choosedSizeStr, DecorationFilterType choosedZxStr,
                             String minFloor, String maxFloor, FilterItemType choosedTimeStr) {
        // Both pages get identical values so the filter set stays shared across pages.
        yezhuFragment.gdFilter(minSize, maxSize, choosedSizeStr, choosedZxStr, minFloor, maxFloor, choosedTimeStr);
        hezuoFragment.gdFilter(minSize, maxSize, choosedSizeStr, choosedZxStr, minFloor, maxFloor, choosedTimeStr);
        showFilterView(null, true, false);
    }

    /**
     * 过滤户型
     */
    private void setHxFilter(FilterItemType choosedHx) {
        // A null argument means no room type filter.
        yezhuFragment.hxFilter(choosedHx);
        hezuoFragment.hxFilter(choosedHx);
        showFilterView(null, true, false);
    }

    /**
     * 过滤总价
     */
    private void setZjPriceFilter(String minPrice, String maxPrice, String choosedPrice) {
        // Either the min/max pair or choosedPrice carries the value; the other part arrives as
        // empty strings.
        yezhuFragment.zjFilter(minPrice, maxPrice, choosedPrice);
        hezuoFragment.zjFilter(minPrice, maxPrice, choosedPrice);
        showFilterView(null, true, false);
    }

    /**
     * With isAllGone true every panel closes at once and filterView is ignored, so callers pass
     * null; with isAllGone false filterView must be one of the four panels and is toggled.
     * isPostDelayed adds a 200 ms wait before opening, used when a scroll to the pinned position
     * has just started.
     */
    private void showFilterView(final View filterView, boolean isAllGone, boolean isPostDelayed) {
        if (!isAllGone) {
            // An open panel slides up to close and the overlay hides at once.
            if (filterView.getVisibility() == View.VISIBLE) {
                AnimationUtil.with().moveToViewTop(filterView, 300);
                halfTransView.setVisibility(View.GONE);
                // The tab colours are refreshed 350 ms later, after the 300 ms slide has run, so
                // setColor reads the panel's visibility once the animation is over.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setColor();
                    }
                }, 350);
            } else {
                // Opening hides all four panels first, so switching from one tab to another leaves
                // only the new panel shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        zjFilterDetailLl.setVisibility(View.GONE);
                        hxFilterDetailLl.setVisibility(View.GONE);
                        areaFilterDetailLl.setVisibility(View.GONE);
                        gdFilterDetailLl.setVisibility(View.GONE);
                        AnimationUtil.with().topMoveToViewLocation(filterView, 300);
                        halfTransView.setVisibility(View.VISIBLE);
                        setColor();
                    }
                }, isPostDelayed ? 200 : 0);
            }
        } else {
            // Immediate close with no animation; setColor then greys every tab because all panels
            // are gone.
            zjFilterDetailLl.setVisibility(View.GONE);
            hxFilterDetailLl.setVisibility(View.GONE);
            areaFilterDetailLl.setVisibility(View.GONE);
            gdFilterDetailLl.setVisibility(View.GONE);
            halfTransView.setVisibility(View.GONE);
            setColor();
        }
    }

    /**
     * An open panel's tab turns blue with an up arrow and every other tab grey with a down arrow;
     * only the pinned bar's views change, since those are the ones looked up.
     */
    private void setColor() {
        if (areaFilterDetailLl.getVisibility() == View.VISIBLE) {
            qyTv.setTextColor(ContextCompat.getColor(this, R.color.color_00b7ee));
            areaArrowIv.setImageResource(R.drawable.up);
        } else {
            qyTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            areaArrowIv.setImageResource(R.drawable.down);
        }

        if (zjFilterDetailLl.getVisibility() == View.VISIBLE) {
            zjTv.setTextColor(ContextCompat.getColor(this, R.color.color_00b7ee));
            zjArrowIv.setImageResource(R.drawable.up);
        } else {
            zjTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            zjArrowIv.setImageResource(R.drawable.down);
        }

        if (hxFilterDetailLl.getVisibility() == View.VISIBLE) {
            hxTv.setTextColor(ContextCompat.getColor(this, R.color.color_00b7ee));
            hxArrowIv.setImageResource(R.drawable.up);
        } else {
            hxTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            hxArrowIv.setImageResource(R.drawable.down);
        }

        if (gdFilterDetailLl.getVisibility() == View.VISIBLE) {
            gdTv.setTextColor(ContextCompat.getColor(this, R.color.color_00b7ee));
            gdArrowIv.setImageResource(R.drawable.up);
        } else {
            gdTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            gdArrowIv.setImageResource(R.drawable.down);
        }
    }


    /**
     * The +1 makes the scroll land past the threshold after the int cast truncates: a difference
     * of 157.5 px casts to 157, and 158 puts offset at 1 in onScrollChanged, so the pinned bar is
     * shown.
     */
    private View.OnClickListener scrollFilterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 先滚动到筛选栏吸顶的位置，再展开对应的筛选面板
            scrollview.smoothScrollTo(0, (int) (headerHeight - minHeaderHeight) + 1);
            // Every scroll step short of the threshold makes onScrollChanged close all panels, so
            // the panel is opened 200 ms later, once the smooth scroll has moved the pinned bar
            // into view.
            switch (v.getId()) {
                case R.id.area_filter_ll:
                    showFilterView(areaFilterDetailLl, false, true);
                    break;
                case R.id.zj_filter_ll:
                    showFilterView(zjFilterDetailLl, false, true);
                    break;
                case R.id.hx_filter_ll:
                    showFilterView(hxFilterDetailLl, false, true);
                    break;
                case R.id.gd_filter_ll:
                    showFilterView(gdFilterDetailLl, false, true);
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base class has run its own onCreate.
        ButterKnife.bind(this);
    }

    /**
     * Derives three effects from the scroll offset: toolbar and to-top alpha, status bar font, and
     * whether the pinned bar is shown.
     */
    @Override
    public void onScrollChanged(NestedScrollView who, int l, int t, int oldl, int oldt) {
        float scrollY = who.getScrollY();
        float headerBarOffsetY = headerHeight - minHeaderHeight;

        // offset rises linearly from 0 at the top to 1 once scrollY reaches the header difference
        // and stays at 1 after that. With a difference of 100 px, scrollY 30 gives 1 - 0.7 = 0.3,
        // and scrollY 150 gives 1 - max(-0.5, 0) = 1.
        float offset = 1 - Math.max((headerBarOffsetY - scrollY) / headerBarOffsetY, 0f);
        toolbar.setAlpha(offset);

        // Same ramp over twice the distance, so with a difference of 100 px the to-top button is
        // half visible at scrollY 100 and fully visible from 200.
        float offset1 = 1 - Math.max((headerBarOffsetY * 2 - scrollY) / (headerBarOffsetY * 2), 0f);
        toTopIv.setAlpha(offset1);

        // The header search bar is hidden as soon as any fade has begun, leaving the toolbar as
        // the only search entry.
        if (offset > 0) {
            searchLl.setVisibility(View.GONE);
        } else {
            searchLl.setVisibility(View.VISIBLE);
        }

        // Dark status bar text is used once the toolbar is more than 70 percent opaque.
        if (offset > 0.7) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false).init();
        }
        // The pinned bar appears only at full offset; scrolling back below it also closes any open
        // panel, so no panel stays open without its bar.
        if (offset == 1) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
            showFilterView(null, true, false);
        }
    }

    /**
     * Fills the total price grid; tradeType 2 uses the sale list and its unit label, and any other
     * value uses the rent list.
     */
    private void initZjFilterRv() {
        List<String> datas;
        if (tradeType == 2) {
            priceUnitTv.setText("价格区间(万)");
            datas = Arrays.asList(ContactUtils.CHUSHOU_TOTAL_PRICE_FILTER_DATAS);
        } else {
            priceUnitTv.setText("价格区间(元/月)");
            datas = Arrays.asList(ContactUtils.CHUZU_TOTAL_PRICE_FILTER_DATAS);
        }
        // Four columns with 15 dp spacing, the same layout used by every filter grid here.
        zjFilterRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        zjFilterRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(mContext, 15), false));
        zjCommonAdapter = new CommonAdapter<String>(mContext, R.layout.item_filter, datas) {
            @Override
            public void convert(final ViewHolder holder, String s) {
                holder.setText(R.id.filter_name_tv, s);
                // Highlighted when its adapter position equals the stored choice; any other row
                // gets the plain style, so one row at most is highlighted.
                if (zjFilterChoose == holder.getAdapterPosition()) {
                    holder.setBackgroundRes(R.id.filter_name_tv,R.drawable.shape_round2_edf6ff_bg);
                    holder.setTextColor(R.id.filter_name_tv,ContextCompat.getColor(mContext,R.color.color_00b7ee));
                } else {
                    holder.setBackgroundRes(R.id.filter_name_tv,R.drawable.shape_round2_f3f4f5_bg);
                    holder.setTextColor(R.id.filter_name_tv,ContextCompat.getColor(mContext,R.color.color_333333));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the chosen row clears the choice, tapping any other row moves
                        // it; the full redraw updates both the old and the new highlight.
                        if (zjFilterChoose == holder.getAdapterPosition()) {
                            zjFilterChoose = -1;
                        } else {
                            zjFilterChoose = holder.getAdapterPosition();
                        }
                        zjCommonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        zjFilterRv.setAdapter(zjCommonAdapter);
    }

    /**
     * Room type grid; it follows the same single-choice toggle pattern, storing its index in
     * hxFilterChoose.
     */
    private void initHxFilterData() {
        List<FilterItemType> datas = Arrays.asList(ContactUtils.HOUSE_TYPE_DATAS);
        hxFilterRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        hxFilterRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(mContext, 15), false));
        hxCommonAdapter = new CommonAdapter<FilterItemType>(mContext, R.layout.item_filter, datas) {
            @Override
            public void convert(final ViewHolder holder, FilterItemType filterItemType) {
                holder.setText(R.id.filter_name_tv, filterItemType.getTypeName());
                if (hxFilterChoose == holder.getAdapterPosition()) {
                    holder.setBackgroundRes(R.id.filter_name_tv,R.drawable.shape_round2_edf6ff_bg);
                    holder.setTextColor(R.id.filter_name_tv,ContextCompat.getColor(mContext,R.color.color_00b7ee));
                } else {
                    holder.setBackgroundRes(R.id.filter_name_tv,R.drawable.shape_round2_f3f4f5_bg);
                    holder.setTextColor(R.id.filter_name_tv,ContextCompat.getColor(mContext,R.color.color_333333));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (hxFilterChoose == holder.getAdapterPosition()) {
                            hxFilterChoose = -1;
                        } else {
                            hxFilterChoose = holder.getAdapterPosition();
                        }
                        hxCommonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        hxFilterRv.setAdapter(hxCommonAdapter);
    }

    /**
     * Builds the three grids of the more-conditions panel (size, decoration, time), each with its
     * own choice index and the same toggle behaviour as the price grid.
     */
    private void initGdFilterData() {
        List<String> sizeDatas = Arrays.asList(ContactUtils.HOUSE_SIZE_DATAS);
        sizeFilterRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        sizeFilterRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(mContext, 15), false));
        mjCommonAdapter = new CommonAdapter<String>(mContext, R.layout.item_filter, sizeDatas) {
            @Override
            public void convert(final ViewHolder holder, String s) {
                holder.setText(R.id.filter_name_tv, s);
                if (mjFilterChoose == holder.getAdapterPosition()) {
                    holder.setBackgroundRes(R.id.filter_name_tv,R.drawable.shape_round2_edf6ff_bg);
                    holder.setTextColor(R.id.filter_name_tv,ContextCompat.getColor(mContext,R.color.color_00b7ee));
                } else {
                    holder.setBackgroundRes(R.id.filter_name_tv,R.drawable.shape_round2_f3f4f5_bg);
                    holder.setTextColor(R.id.filter_name_tv,ContextCompat.getColor(mContext,R.color.color_333333));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mjFilterChoose == holder.getAdapterPosition()) {
                            mjFilterChoose = -1;
                        } else {
                            mjFilterChoose = holder.getAdapterPosition();
                        }
                        mjCommonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        sizeFilterRv.setAdapter(mjCommonAdapter);

        // Decoration choices; index 0 is sent as null on confirm, which means no decoration
        // filter.
        List<DecorationFilterType> zxDatas = Arrays.asList(ContactUtils.HOUSE_ZHUANGXIU_DATAS);
        zxFilterRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        zxFilterRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(mContext, 15), false));
        zxCommonAdapter = new CommonAdapter<DecorationFilterType>(mContext, R.layout.item_filter, zxDatas) {
            @Override
            public void convert(final ViewHolder holder, DecorationFilterType decorationFilterType) {
                holder.setText(R.id.filter_name_tv, decorationFilterType.getTypeName());
                if (zxFilterChoose == holder.getAdapterPosition()) {
                    holder.setBackgroundRes(R.id.filter_name_tv,R.drawable.shape_round2_edf6ff_bg);
                    holder.setTextColor(R.id.filter_name_tv,ContextCompat.getColor(mContext,R.color.color_00b7ee));
                } else {
                    holder.setBackgroundRes(R.id.filter_name_tv,R.drawable.shape_round2_f3f4f5_bg);
                    holder.setTextColor(R.id.filter_name_tv,ContextCompat.getColor(mContext,R.color.color_333333));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (zxFilterChoose == holder.getAdapterPosition()) {
                            zxFilterChoose = -1;
                        } else {
                            zxFilterChoose = holder.getAdapterPosition();
                        }
                        zxCommonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        zxFilterRv.setAdapter(zxCommonAdapter);

        // Time choices; the chosen FilterItemType is sent as-is on confirm.
        List<FilterItemType> timeDatas = Arrays.asList(ContactUtils.HOUSE_TIMES_DATAS);
        timeFilterRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        timeFilterRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(mContext, 15), false));
        timeCommonAdapter = new CommonAdapter<FilterItemType>(mContext, R.layout.item_filter, timeDatas) {
            @Override
            public void convert(final ViewHolder holder, FilterItemType timeFilterType) {
                holder.setText(R.id.filter_name_tv, timeFilterType.getTypeName());
                if (timeFilterChoose == holder.getAdapterPosition()) {
                    holder.setBackgroundRes(R.id.filter_name_tv,R.drawable.shape_round2_edf6ff_bg);
                    holder.setTextColor(R.id.filter_name_tv,ContextCompat.getColor(mContext,R.color.color_00b7ee));
                } else {
                    holder.setBackgroundRes(R.id.filter_name_tv,R.drawable.shape_round2_f3f4f5_bg);
                    holder.setTextColor(R.id.filter_name_tv,ContextCompat.getColor(mContext,R.color.color_333333));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (timeFilterChoose == holder.getAdapterPosition()) {
                            timeFilterChoose = -1;
                        } else {
                            timeFilterChoose = holder.getAdapterPosition();
                        }
                        timeCommonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        timeFilterRv.setAdapter(timeCommonAdapter);
    }

    /**
     * Created in doBusiness and also stored in childFragments; every filter, sort, clear and
     * search action calls both.
     */
    private HouseListFragment hezuoFragment;
    private HouseListFragment yezhuFragment;

    /**
     * Serves the two prebuilt fragments from childFragments instead of creating new ones.
     */
    private class VpAdapter extends FragmentStatePagerAdapter {

        VpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return childFragments.length;
        }

        /**
         * Tab titles come from houseListTypes in the same order as the pages.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return houseListTypes[position].getTypeName();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面，保留子Fragment
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so the pages seen by the pager are the same objects the
            // activity sends filters to.
            return childFragments[position];
        }
    }


    /**
     * Two-column plate grid backed by plateDatas, which getPlateList replaces for each chosen
     * area.
     */
    private void initPlateList() {
        plateRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        plateRv.addItemDecoration(new GridSpacingItemDecoration(2, Tools.dip2px(mContext, 15), false));
        plateCommonAdapter = new CommonAdapter<PlateBean>(this, R.layout.item_filter, plateDatas) {
            @Override
            public void convert(final ViewHolder holder, final PlateBean plateBean) {
                holder.setText(R.id.filter_name_tv, plateBean.getPlateName());

                // Unselected plates get a white background, unlike the grey used in the other
                // filter grids.
                if (plateFilterChoose == holder.getAdapterPosition()) {
                    holder.setBackgroundRes(R.id.filter_name_tv, R.drawable.shape_round2_edf6ff_bg);
                    holder.setTextColor(R.id.filter_name_tv, ContextCompat.getColor(mContext, R.color.color_00b7ee));
                } else {
                    holder.setBackgroundRes(R.id.filter_name_tv, R.drawable.shape_round2_ffffff_bg);
                    holder.setTextColor(R.id.filter_name_tv, ContextCompat.getColor(mContext, R.color.color_333333));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a plate always selects it (no toggle), closes the panels and
                        // starts a search with the current area and this plate.
                        plateFilterChoose = holder.getAdapterPosition();
                        plateCommonAdapter.notifyDataSetChanged();
                        showFilterView(null, true, false);
                        choosedPlateBean = plateBean;
                        search();

                    }
                });
            }
        };
        plateRv.setAdapter(plateCommonAdapter);
    }

    /**
     * A null area or plate, as before the user has tapped one, is passed through unchanged.
     */
    private void search() {
        yezhuFragment.searchByFilter(choosedAreaBean, choosedPlateBean);
        hezuoFragment.searchByFilter(choosedAreaBean, choosedPlateBean);
    }

    /**
     * Vertical area list backed by areaDatas, which getAreaList fills once its request returns.
     */
    private void initAreaList() {
        areaRv.setLayoutManager(new LinearLayoutManager(this));
        areaRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.color_ededed), 1));
        areaCommonAdapter = new CommonAdapter<AreaBean>(this, R.layout.item_areabean, areaDatas) {
            @Override
            public void convert(final ViewHolder holder, final AreaBean areaBean) {
                holder.setText(R.id.area_name_tv, areaBean.getName());
                if (areaFilterChoose == holder.getAdapterPosition()) {
                    holder.setBackgroundColor(R.id.area_name_tv, ContextCompat.getColor(mContext, R.color.color_f2f2f2));
                } else {
                    holder.setBackgroundColor(R.id.area_name_tv, ContextCompat.getColor(mContext, R.color.color_ffffff));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping an area only records it and loads its plates; nothing is
                        // searched until a plate is tapped.
                        areaFilterChoose = holder.getAdapterPosition();
                        choosedAreaBean = areaBean;
                        getPlateList(areaBean.getCode());
                        areaCommonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        areaRv.setAdapter(areaCommonAdapter);
    }

    private void getPlateList(final String areaCode) {

        // The choice goes back to row 0, the 不限 row added on success, and the old plates are
        // removed at once so they never show under the new area.
        plateFilterChoose = 0;
        plateDatas.clear();
        plateCommonAdapter.notifyDataSetChanged();

        Map<String, String> params = new HashMap<>();
        params.put("areaCode", areaCode);

        OkHttpUtils.getInstance().doGetWithHeader("GetPlateList", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // On the first load choosedAreaBean is still null, so the check is skipped and the
                // reply is accepted.
                if (choosedAreaBean != null && !areaCode.equals(choosedAreaBean.getCode())) {
                    return;   // 已经换了区域, 这是之前那个区域的板块
                }
                PlateListResult plateListResult = JSON.parseObject(rv, PlateListResult.class);
                plateDatas.clear();
                if (plateListResult != null && plateListResult.getData() != null) {
                    plateDatas.addAll(plateListResult.getData());
                }
                // The 不限 row carries plate id 0 and the requested area code, and goes in front so
                // it sits at the default choice index 0.
                PlateBean plateBean = new PlateBean();
                plateBean.setAreaId(areaCode);
                plateBean.setPlateId("0");
                plateBean.setPlateName("不限");
                plateDatas.add(0, plateBean);
                plateCommonAdapter.setDatas(plateDatas);
                plateCommonAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String code, String failReason) {
                // On failure the plate list stays empty, as it was cleared before the request.
                toast(failReason);
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Asks GetAddress for level 3 entries under ContactUtils.baseCityCode, with an empty
     * querycode.
     */
    private void getAreaList() {
        Map<String, String> params = new HashMap<>();
        params.put("parentcode", ContactUtils.baseCityCode);
        params.put("level", "3");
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
                // The 不限 area uses code -1 and is added first, so it sits at index 0, the default
                // areaFilterChoose.
                AreaBean allArea = new AreaBean();
                allArea.setCode("-1");
                allArea.setName("不限");
                areaDatas.add(allArea);
                if (areaListResult != null && areaListResult.getData() != null) {
                    areaDatas.addAll(areaListResult.getData());
                }
                areaCommonAdapter.setDatas(areaDatas);
                areaCommonAdapter.notifyDataSetChanged();
                // The list always holds at least the 不限 row here, so the plates for that row are
                // requested straight away.
                if (areaCommonAdapter.getDatas().size() > 0) {
                    getPlateList(areaDatas.get(0).getCode());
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

    /**
     * Shows the loading indicator from start until end, whether the call succeeds or fails.
     */
    private void getTopAdData() {
        Map<String, String> params = new HashMap<>();
        params.put("code", ContactUtils.baseAreaCode);
        OkHttpUtils.getInstance().doGetWithHeader("GetAdvertMobileList", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {
            }

            @Override
            public void success(String rv) {
                HomeTopAdResult homeTopAdResult = JSON.parseObject(rv, HomeTopAdResult.class);
                // A missing or empty ad list leaves the banner unconfigured.
                if (homeTopAdResult != null && homeTopAdResult.getData() != null && homeTopAdResult.getData().size() > 0) {
                    loadBanner(homeTopAdResult.getData());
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
     * Builds the image path list in the same order as adBeen, so a banner position indexes both.
     */
    private void loadBanner(final List<AdBean> adBeen) {
        List<String> imgs = new ArrayList<>();
        for (AdBean adBean : adBeen) {
            imgs.add(adBean.getOriginal_Path());
        }

        // The banner is sized to screen width by half of it, a 2:1 box; a 1080 px wide screen
        // gives 1080 by 540.
        banner.setLayoutParams(new FrameLayout.LayoutParams(Tools.getScreenWidth(mContext), Tools.getScreenWidth(mContext) / 2));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the tapped ad's URL in WebViewAct.
                AdBean adBean = adBeen.get(position);
                String url = adBean.getAdvertUrl();
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                startActivity(WebViewAct.class, bundle);
            }
        });
        //设置banner样式
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(imgs);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Receives every posted event type; only FinishRefresh is acted on, stopping both the refresh
     * and the load-more indicator whichever one was running.
     */
    @Subscribe()
    public void doEvent(Object o) {
        if (o instanceof FinishRefresh) {
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if registered, matching the guarded register in initView.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
