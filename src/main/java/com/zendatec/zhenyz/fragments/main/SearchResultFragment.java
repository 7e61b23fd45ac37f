/*
 * Lists properties that match a search key and lets the user open the house list for one of them.
 * setSearchKey stores the key and trade type, then sends a GET request with the base city code;
 * the response replaces the shared datas list, refreshes the adapter and switches the error layout
 * between the list and its empty state. Each row shows the matched property name with the key
 * highlighted, plus address and owner/cooperation counts. Tapping a row re-stores its name in the
 * search_history table, posts RefreshHistoryList over EventBus, and starts HouseListAct with the
 * name and the numeric trade type.
 */
package com.zendatec.zhenyz.fragments.main;

import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.house.HouseListAct;
import com.zendatec.zhenyz.base.BaseFragment;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.RefreshHistoryList;
import com.zendatec.zhenyz.beans.SearchBean;
import com.zendatec.zhenyz.beans.SearchListResult;
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.db.DBHelper;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.ui.CommonAdapter;
import com.zendatec.zhenyz.ui.DefineErrorLayout;
import com.zendatec.zhenyz.ui.ItemDecoration;
import com.zendatec.zhenyz.ui.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class SearchResultFragment extends BaseFragment {
    @BindView(R.id.search_rv)
    RecyclerView searchRv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    private List<SearchBean> datas = new ArrayList<>();
    private CommonAdapter<SearchBean> commonAdapter;
    /**
     * Starts as an empty string rather than null because matcherSearchTitle lowercases it for
     * every row.
     */
    private String searchKey = "";
    Unbinder unbinder;

    private HouseTradeType houseTradeType;
    private DBHelper dbHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        errorLayout.bindView(searchRv);
    }

    @Override
    protected void initData() {
        dbHelper = new DBHelper(mContext);

        searchRv.setLayoutManager(new LinearLayoutManager(mContext));
        searchRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));

        // The adapter is built over the same datas list that the request callback clears and
        // refills.
        commonAdapter = new CommonAdapter<SearchBean>(mContext, R.layout.item_search_result, datas) {
            @Override
            public void convert(ViewHolder holder, final SearchBean searchBean) {
                TextView nameTv = holder.getView(R.id.name_tv);
                // Occurrences of the search key in the property name are drawn in #ff2422.
                nameTv.setText(matcherSearchTitle(Color.parseColor("#ff2422"), searchBean.getProperty_name(), searchKey));
                holder.setText(R.id.address_tv, searchBean.getProperty_address());
                holder.setText(R.id.desc_tv, "业主房源" + searchBean.getYzcount() + "套, 合作房源" + searchBean.getHzcount() + "套");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //保存到数据库
                        dbHelper.delete("search_history", "search_key", searchBean.getProperty_name());
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("search_key", searchBean.getProperty_name());
                        dbHelper.add("search_history", contentValues);
                        EventBus.getDefault().post(new RefreshHistoryList());
                        //跳转到列表
                        Bundle bundle = new Bundle();
                        bundle.putString("searchKey", searchBean.getProperty_name());
                        // The request sends typeId as a string, but HouseListAct receives it as an
                        // int, so a non-numeric typeId throws here.
                        bundle.putInt("tradeType", Integer.parseInt(houseTradeType.getTypeId()));
                        startActivity(HouseListAct.class, bundle);
                    }
                });
            }
        };
        searchRv.setAdapter(commonAdapter);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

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
        // The returned Unbinder nulls the bound views; calling unbind twice throws
        // IllegalStateException.
        unbinder.unbind();
    }

    private void getResultBySearchKey() {
        Map<String, String> map = new HashMap<>();
        map.put("cityCode", ContactUtils.baseCityCode);
        map.put("SearchKey", searchKey);
        map.put("house_trade_type", houseTradeType.getTypeId());

        OkHttpUtils.getInstance().doGetWithHeader("Home_Property_Search", map, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // Once the view is destroyed, onDestroyView has run unbind and
                // searchRv/errorLayout are null, so a late response must not touch them.
                if (getView() == null) {//页面已销毁
                    return;
                }
                // Clearing first means a response with null or empty data leaves the list empty
                // and ends in showEmpty().
                datas.clear();
                SearchListResult searchListResult = JSON.parseObject(rv, SearchListResult.class);
                if (searchListResult.getData() != null && searchListResult.getData().size() > 0) {
                    datas.addAll(searchListResult.getData());

                }

                commonAdapter.setDatas(datas);
                commonAdapter.notifyDataSetChanged();

                // For example, three results give size 3 and showSuccess(); zero results give
                // showEmpty().
                if (commonAdapter.getDatas().size() > 0) {
                    errorLayout.showSuccess();
                } else {
                    errorLayout.showEmpty();
                }
            }

            @Override
            public void fail(String state, String msg) {
                // On failure only a toast is shown; the list and the error layout keep whatever
                // state they had before.
                toast(msg);
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Each call starts a fresh request; the stored key is also what the adapter highlights, so it
     * is set before the request.
     */
    public void setSearchKey(String searchKey, HouseTradeType houseTradeType) {
        this.searchKey = searchKey;
        this.houseTradeType = houseTradeType;
        getResultBySearchKey();
    }

    /**
     * Matching is case-insensitive: both strings are lowercased, and offsets found in the
     * lowercased text are applied to the original. For text "Green Park" and keyword "park", s is
     * "green park", the match spans 6 to 10, and "Park" is coloured. Both arguments must be
     * non-null.
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        String s = text.toLowerCase();
        String key = keyword.toLowerCase();
        // the keyword is matched literally, not as a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(key));
        Matcher matcher = pattern.matcher(s);
        int start;
        int end;
        SpannableString ss = new SpannableString(text);
        // Every non-overlapping match gets its own span, so a name containing the key twice is
        // coloured in two places.
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

}
