/*
 * Shows one paged list of a user's houses for a given trade type, fetched from the MyHouse
 * endpoint and drawn as cards in a RecyclerView. newInstance stores the trade type and fuserId as
 * arguments, and onCreate reads them. initData sets up the list and adapter, then requests page 1
 * with a loading indicator. refresh restarts from page 1 and loadMore asks for the next page, both
 * without the indicator. These calls share currentPage and datas with the response callback, which
 * appends results and advances the page.
 */
package com.zendatec.zhenyz.fragments.house;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.google.android.flexbox.FlexboxLayout;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.house.HouseDetailAct;
import com.zendatec.zhenyz.base.BaseFragment;
import com.zendatec.zhenyz.beans.HouseBean;
import com.zendatec.zhenyz.beans.HouseListResult;
import com.zendatec.zhenyz.beans.enumbeans.HouseListType;
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.beans.eventbeans.FinishRefresh;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.Tools;
import com.zendatec.zhenyz.ui.CommonAdapter;
import com.zendatec.zhenyz.ui.DefineErrorLayout;
import com.zendatec.zhenyz.ui.ItemDecoration;
import com.zendatec.zhenyz.ui.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyShopListFragment extends BaseFragment {

    /**
     * Key under which newInstance stores and onCreate reads the trade type.
     */
    private static final String KEY_NAME = "houseStatus";
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    Unbinder unbinder;
    private HouseTradeType houseTradeType;
    /**
     * Backing list for the adapter; page 1 responses replace its contents and later pages append
     * to it.
     */
    private List<HouseBean> datas = new ArrayList<>();
    private CommonAdapter<HouseBean> commonAdapter;
    /**
     * Next page to request, starting at 1; it advances only when a response carries at least one
     * house.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    private String searchStr = "";
    /**
     * Owner id sent as fuserid on every request, read from the arguments in onCreate.
     */
    private String fuserId = "";

    public static MyShopListFragment newInstance(HouseTradeType houseTradeType, String fuserId) {
        MyShopListFragment fragment = new MyShopListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_NAME, houseTradeType);
        bundle.putString("fuserId", fuserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments exist only when the fragment is created via newInstance; otherwise
        // getArguments is null and these reads throw.
        fuserId = arguments.getString("fuserId");
        houseTradeType = (HouseTradeType) arguments.getSerializable(KEY_NAME);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shophouse_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }


    @Override
    protected void initData() {
        errorLayout.bindView(rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setNestedScrollingEnabled(false);
        rv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f3f4f5), 1));
        commonAdapter = new CommonAdapter<HouseBean>(mContext, R.layout.item_house, datas) {
            @Override
            public void convert(ViewHolder holder, HouseBean houseBean) {
                holder.setVisible(R.id.main_ll, true);
                holder.setVisible(R.id.empty_view, false);
                ImageView houseIv = holder.getView(R.id.house_iv);
                if (!TextUtils.isEmpty(houseBean.getThumb_Path())) {
                    Tools.loadImg(mContext, houseBean.getThumb_Path(), houseIv);
                } else {
                    houseIv.setImageResource(R.drawable.house_default_img);
                }
                holder.setText(R.id.name_tv, houseBean.getProperty_name());
                // Trade type 2 shows the total price suffixed 万 plus a per-m² unit price; any
                // other value hides the unit price and suffixes 元/月.
                if (houseBean.getHouse_trade_type() == 2) {
                    holder.setText(R.id.price_tv, Tools.formatPice(String.valueOf(houseBean.getHouse_total_price())) + "万");
                    holder.setVisible(R.id.single_price_tv, true);
                    holder.setText(R.id.single_price_tv, Tools.formatPice(String.valueOf(houseBean.getHouse_unit_price())) + "/m²");
                } else {
                    holder.setVisible(R.id.single_price_tv, false);
                    holder.setText(R.id.price_tv, Tools.formatPice(String.valueOf(houseBean.getHouse_total_price())) + "元/月");
                }

                // Zero room, living-room or toilet counts are skipped: counts 3, 2 and 0 give
                // 3室2厅, followed by the size and the decoration name after | separators.
                StringBuffer sb = new StringBuffer();
                if (houseBean.getHouse_room() > 0) {
                    sb.append(houseBean.getHouse_room() + "室");
                }
                if (houseBean.getHouse_living() > 0) {
                    sb.append(houseBean.getHouse_living() + "厅");
                }
                if (houseBean.getHouse_toilet() > 0) {
                    sb.append(houseBean.getHouse_toilet() + "卫");
                }
                sb.append(" | " + houseBean.getHouse_size() + "m² ");
                sb.append(" | " + houseBean.getHouse_decorationName());
                holder.setText(R.id.house_desc_tv, sb.toString());
                holder.setText(R.id.time_tv, houseBean.getAdd_time());
                FlexboxLayout ll = holder.getView(R.id.flag_ll);
                // Labels are comma-separated: "a,b" yields two tag views, "a" one, and an empty or
                // null string hides the tag row.
                String lables = houseBean.getHouse_label();
                if (!TextUtils.isEmpty(lables)) {
                    ll.setVisibility(View.VISIBLE);
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int margin = Tools.dip2px(mContext, 5.0F);
                    // Old tags are removed first because a recycled row may still hold tags from
                    // another house.
                    ll.removeAllViews();
                    if (lables.contains(",")) {
                        String[] remarks = lables.split(",");
                        for (String remark : remarks) {
                            View itemView = mInflater.inflate(R.layout.item_desc, null);
                            TextView descTv = itemView.findViewById(R.id.desc_tv);
                            descTv.setText(remark);
                            // Each tag gets a 5dp top and right margin, converted to pixels once
                            // above.
                            layoutParams.setMargins(0, margin, margin, 0);
                            itemView.setLayoutParams(layoutParams);
                            ll.addView(itemView);
                        }
                    } else {
                        View itemView = mInflater.inflate(R.layout.item_desc, null);
                        TextView descTv = itemView.findViewById(R.id.desc_tv);
                        descTv.setText(lables);
                        layoutParams.setMargins(0, margin, margin, 0);
                        itemView.setLayoutParams(layoutParams);
                        ll.addView(itemView);
                    }
                } else {
                    ll.setVisibility(View.GONE);
                }
                // Tapping a row opens HouseDetailAct with the house id, list type HEZUOFANGYUAN
                // and jumpType 1.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("houseId", houseBean.getHouse_id());
                        bundle.putSerializable("houseType", HouseListType.HEZUOFANGYUAN);
                        bundle.putInt("jumpType", 1);
                        startActivity(HouseDetailAct.class, bundle);
                    }
                });
            }
        };
        rv.setAdapter(commonAdapter);
        getHouseList(true, true);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * isRefresh resets paging to page 1; otherwise the stored currentPage is requested. For
     * example, after a refresh returns 20 houses, currentPage is 2, so loadMore sends pageIndex 2
     * with pageSize 20. If that page is empty, currentPage stays 2 and the next loadMore asks for
     * page 2 again.
     */
    private void getHouseList(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            currentPage = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("fuserid", fuserId);
        params.put("house_trade_type", houseTradeType.getTypeId());
        // house_status is fixed at 1, and searchtext carries searchStr, which starts empty.
        params.put("house_status", "1");
        params.put("searchtext", searchStr);
        params.put("pageIndex", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        OkHttpUtils.getInstance().doGetWithHeader("MyHouse", params, new OkHttpListener() {
            @Override
            public void start() {
                // Only the initial load shows the loading view; refresh and loadMore pass false.
                if (isShowLoading)
                    showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String json) {
                if (currentPage == 1) {//第一页到了才换掉旧列表, 请求失败时旧列表还在
                    datas.clear();
                }
                // A null result, null data or an empty page leaves datas untouched apart from the
                // page-1 clear, so an empty first page empties the list.
                HouseListResult houseListResult = JSON.parseObject(json, HouseListResult.class);
                if (houseListResult != null && houseListResult.getData() != null && houseListResult.getData().size() > 0) {
                    datas.addAll(houseListResult.getData());
                    currentPage++;
                }
                // The adapter is handed the same list and told that every row changed.
                commonAdapter.setDatas(datas);
                commonAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String code, String failReason) {
                // On failure only a toast is shown; datas and currentPage keep their previous
                // values.
                toast(failReason);
            }

            @Override
            public void end() {
                // Hides the loading view, even after refresh or loadMore, which never showed it,
                // and posts a FinishRefresh event on the default EventBus.
                hideLoading();
                EventBus.getDefault().post(new FinishRefresh());
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
     * Reloads from page 1 without the loading view.
     */
    public void refresh() {
        getHouseList(true, false);
    }
    /**
     * Requests currentPage and appends its rows, without the loading view.
     */
    public void loadMore() {
        getHouseList(false, false);
    }
}
