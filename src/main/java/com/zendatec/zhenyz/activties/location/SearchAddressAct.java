/*
 * Lets the user pick an address from AMap POI search results and hands the choice back over
 * EventBus. doBusiness sets up the list and refresh callbacks, then gets a search center from the
 * cached ContactUtils.baseLocation or, if there is none, from a fresh location fix. getPoiData
 * builds each query from the search box and the current page and runs it asynchronously.
 * poiSearchListener appends the returned page to basePoitems, the list the adapter shows. Tapping
 * a row posts a ChooseAddressEvent with that POI and closes the screen.
 */
package com.zendatec.zhenyz.activties.location;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.CompanyAddressBean;
import com.zendatec.zhenyz.beans.eventbeans.ChooseAddressEvent;
import com.zendatec.zhenyz.interfaces.GetLocationListener;
import com.zendatec.zhenyz.tools.LocationUtils;
import com.zendatec.zhenyz.ui.CommonAdapter;
import com.zendatec.zhenyz.ui.DefineErrorLayout;
import com.zendatec.zhenyz.ui.ItemDecoration;
import com.zendatec.zhenyz.ui.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchAddressAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.address_rv)
    RecyclerView addressRv;
    @BindView(R.id.search_et)
    EditText searchEt;
    private CommonAdapter<PoiItem> commonAdapter;
    /**
     * Number of POIs requested per page, passed to setPageSize on every query.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * 1-based page to request next; reset to 1 on refresh and advanced only after a page returns
     * at least one item.
     */
    private int pageIndex = 1;
    /**
     * Backing list shared with commonAdapter; a refresh clears it and each successful page is
     * appended to it.
     */
    private List<PoiItem> basePoitems = new ArrayList<>();
    /**
     * Pipe-separated POI type names passed as the type filter of every query, whether or not the
     * user typed a keyword.
     */
    private final static String SEARCH_POI_TYPENAME = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|" +
            "生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金" +
            "融保险服务|公司企业|道路附属设施|地名地址信息|公共设施|事件活动|室内设施|通行设施";
    /**
     * City, latitude and longitude of the search; they stay at these defaults until a location is
     * known, so a nearby search before then is centred on 0,0.
     */
    private String searchCity = ContactUtils.baseCityCode;
    private double searchLat = 0;
    private double searchLng = 0;
    private LocationUtils locationUtils;

    @Override
    public int getLayout() {
        return R.layout.act_search_address;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        titleTv.setText("搜索位置");
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        errorLayout.bindView(addressRv);
        addressRv.setLayoutManager(new LinearLayoutManager(this));
        addressRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.color_e0e0e0), 1));
        commonAdapter = new CommonAdapter<PoiItem>(this, R.layout.item_poi, basePoitems) {
            @Override
            public void convert(final ViewHolder holder, final PoiItem poiItem) {
                holder.setText(R.id.poiname_tv, poiItem.getTitle());
                holder.setText(R.id.poiaddress_tv, poiItem.getSnippet());
                // A distance other than -1 from the search result is shown as is; otherwise the
                // straight-line distance from the search center is computed here.
                if (poiItem.getDistance() != -1) {
                    holder.setText(R.id.distance_tv, String.valueOf(poiItem.getDistance()) + "米");
                } else {
                    LatLng myLl = new LatLng(searchLat, searchLng);
                    LatLng poiLl = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                    float distance = AMapUtils.calculateLineDistance(myLl, poiLl);
                    // Up to 1000 m is shown as whole metres, e.g. 850.4 gives "850米"; beyond that
                    // it is kilometres to two decimals, e.g. 2340 gives "2.34公里".
                    if (distance <= 1000) {
                        DecimalFormat decimalFormat = new DecimalFormat("###");
                        holder.setText(R.id.distance_tv, decimalFormat.format(distance) + "米");
                    } else {
                        DecimalFormat decimalFormat = new DecimalFormat("###.00");
                        holder.setText(R.id.distance_tv, decimalFormat.format(distance / 1000) + "公里");
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the tapped POI's coordinates, address snippet and title into the
                        // bean carried by the event, then finishes so the listener screen regains
                        // focus.
                        CompanyAddressBean companyAddressBean = new CompanyAddressBean();
                        companyAddressBean.setLat(poiItem.getLatLonPoint().getLatitude());
                        companyAddressBean.setLng(poiItem.getLatLonPoint().getLongitude());
                        companyAddressBean.setAddress(poiItem.getSnippet());
                        companyAddressBean.setAddressTitle(poiItem.getTitle());
                        EventBus.getDefault().post(new ChooseAddressEvent(companyAddressBean));
                        finish();
                    }
                });
            }
        };
        addressRv.setAdapter(commonAdapter);
        // Load-more runs only on an explicit pull, never automatically when the list reaches its
        // end.
        refreshView.setEnableAutoLoadmore(false);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1 without the loading dialog, since the pull
                // indicator already shows progress.
                getPoiData(true, false);
            }
        });
        refreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps the current list and asks for pageIndex, the page after the last
                // one that returned items.
                getPoiData(false, false);
            }
        });
        // A location cached earlier in ContactUtils is reused; otherwise a fix is requested and
        // the first search waits for it.
        if (ContactUtils.baseLocation != null) {
            searchCity = ContactUtils.baseLocation.getCity();
            searchLat = ContactUtils.baseLocation.getLatitude();
            searchLng = ContactUtils.baseLocation.getLongitude();
            getPoiData(true, true);
        } else {
            locationUtils = new LocationUtils(this);
            locationUtils.setGetLocationListener(new GetLocationListener() {
                @Override
                public void getLocationSuccess(AMapLocation aMapLocation) {
                    // Stores the fix globally so later screens can skip locating, then runs the
                    // first search with the loading dialog.
                    ContactUtils.baseLocation = aMapLocation;
                    searchCity = ContactUtils.baseLocation.getCity();
                    searchLat = ContactUtils.baseLocation.getLatitude();
                    searchLng = ContactUtils.baseLocation.getLongitude();
                    getPoiData(true, true);
                }

                // If locating fails, no search is started, so the list stays empty until the user
                // searches.
                @Override
                public void getLocationFail(int status, String failReason) {

                }
            });
            locationUtils.startLoc(true);
        }
        initListener();
    }

    /**
     * Wires the search box so that submitting it starts a fresh search from page 1.
     */
    private void initListener() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consumed = false;
                // 软键盘的搜索动作不带按键事件
                boolean isKeyDown = event == null || event.getAction() == KeyEvent.ACTION_DOWN;
                if (isKeyDown) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                            (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        getPoiData(true, true);
                        consumed = true;
                    }
                }
                // Returning true only for a handled search lets other editor actions and key-up
                // events pass through.
                return consumed;
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the views of the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationUtils exists only when no cached location was found, so it is released only in
        // that case.
        if (locationUtils != null) {
            locationUtils.destroyLoc();
        }
    }

    /**
     * @param isRefresh     是否刷新
     * @param isshowLoading 是否显示loading
     */
    private void getPoiData(boolean isRefresh, boolean isshowLoading) {
        // A refresh drops the shown items and restarts paging, so the results reflect the current
        // search text.
        if (isRefresh) {
            basePoitems.clear();
            pageIndex = 1;
        }
        PoiSearch.Query mQuery;
        if (!TextUtils.isEmpty(searchEt.getText().toString())) {
            mQuery = new PoiSearch.Query(searchEt.getText().toString(), SEARCH_POI_TYPENAME, searchCity);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        } else {
            mQuery = new PoiSearch.Query("", SEARCH_POI_TYPENAME, searchCity);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        }
        mQuery.setPageSize(PAGE_SIZE);// 设置每页最多返回多少条poiitem
        mQuery.setPageNum(pageIndex);// 设置查询页码
        PoiSearch poiSearch = new PoiSearch(this, mQuery);
        // With an empty search box, the query becomes a 10,000 m radius search around the search
        // center. With text, it is a keyword search limited to searchCity.
        if (TextUtils.isEmpty(searchEt.getText().toString())) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(searchLat, searchLng), 10000));// 设置周边搜索的中心点以及半径 当搜索框内容为空时附近十公里的poi
        }
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        if (isshowLoading) {
            showLoading();
        }
        // The result arrives later in poiSearchListener, which also stops the loading and refresh
        // indicators.
        poiSearch.searchPOIAsyn();
    }

    private PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            // Both indicators are stopped because the listener does not know whether a refresh or
            // a load-more started this search.
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
            hideLoading();
            // Only result code 1000 adds items; any other code leaves the list as it was. The
            // adapter is still updated and the error layout shown below.
            if (i == 1000) {
                List<PoiItem> poitems = poiResult.getPois();
                if (poitems != null && poitems.size() > 0) {
                    // The page counter moves on only when items came back, so an empty page is
                    // requested again on the next load-more.
                    pageIndex++;
                    basePoitems.addAll(poitems);
                }
            }
            commonAdapter.setDatas(basePoitems);
            commonAdapter.notifyDataSetChanged();
            // Shows the empty state only when no items have been loaded at all, not merely when
            // the last page added nothing.
            if (commonAdapter.getDatas().size() > 0) {
                errorLayout.showSuccess();
            } else {
                errorLayout.showEmpty();
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };
}
