/*
 * Shows a paged list of house listings from the house_info_list service, filtered by area, plate,
 * price, layout, size, decoration, floor, time, search key and sort order kept in fields. Each
 * public filter setter stores its values and calls getHouseList in refresh mode, which clears the
 * list, restarts at page 1 and posts a request built from every field; loadMore keeps the list and
 * asks for the next page. A request counter lets only the newest response change the list. Short
 * results are padded with placeholder rows whose house_id is "-1", and the adapter draws these as
 * blank rows.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.google.android.flexbox.FlexboxLayout;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.house.HouseDetailAct;
import com.zendatec.zhenyz.activties.user.LoginAct;
import com.zendatec.zhenyz.base.BaseFragment;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.AreaBean;
import com.zendatec.zhenyz.beans.HouseBean;
import com.zendatec.zhenyz.beans.HouseListResult;
import com.zendatec.zhenyz.beans.PlateBean;
import com.zendatec.zhenyz.beans.enumbeans.DecorationFilterType;
import com.zendatec.zhenyz.beans.enumbeans.FilterItemType;
import com.zendatec.zhenyz.beans.enumbeans.HouseListType;
import com.zendatec.zhenyz.beans.enumbeans.PaiXuItem;
import com.zendatec.zhenyz.beans.eventbeans.FinishRefresh;
import com.zendatec.zhenyz.db.SPreUtils;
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

public class HouseListFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the HouseListType and from which onCreate reads it
     * back.
     */
    private static final String KEY_NAME = "useCarType";

    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    Unbinder unbinder;
    @BindView(R.id.rv)
    RecyclerView rv;

    private List<HouseBean> datas = new ArrayList<>();
    private CommonAdapter<HouseBean> commonAdapter;

    /**
     * Page number sent as pageIndex, starting at 1. Refresh resets it, and it advances only when a
     * response brings at least one row.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    private int lastRequest = 0;//最近一次列表请求的序号, 只用它的返回

    private String minZjPrice = "";
    private String maxZjPrice = "";
    /**
     * Price label as picked by the user. getHouseList strips a trailing unit character from it
     * before sending.
     */
    private String choosedPrice = "";

    /**
     * null means no layout filter, and an empty house_room is sent. choosedZxStr and
     * choosedTimeStr below follow the same rule.
     */
    private FilterItemType choosedHx = null;

    private String minSize = "";
    private String maxSize = "";
    private String choosedSizeStr = "";

    private DecorationFilterType choosedZxStr = null;
    private String minFloor = "";
    private String maxFloor = "";

    private FilterItemType choosedTimeStr = null;

    /**
     * Value 2 shows prices as a total in 万 plus a unit price; any other value shows a monthly rent
     * in 元. It defaults to 1 when the argument is missing.
     */
    private int tradeType = 1;

    private PlateBean choosedPlateBean;

    private AreaBean choosedAreaBean;

    private String searchKey = "";

    private PaiXuItem paiXuItem = PaiXuItem.MOREN;

    private HouseListType houseListType;

    /**
     * Puts the list type, trade type and search key into the fragment arguments, which Android
     * keeps when it recreates the fragment; onCreate reads them back.
     */
    public static HouseListFragment newInstance(HouseListType houseListType, int tradeType,String searchKey) {
        HouseListFragment fragment = new HouseListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_NAME, houseListType);
        bundle.putInt("tradeType",tradeType);
        bundle.putString("searchKey",searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments() must be non-null here, so the fragment has to be built through
        // newInstance. Only tradeType and searchKey have defaults; houseListType does not.
        tradeType = arguments.getInt("tradeType",1);
        searchKey = arguments.getString("searchKey","");
        houseListType = (HouseListType) arguments.getSerializable(KEY_NAME);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The error layout is tied to the list and given its empty-state text before the first
        // request is sent at the end of this method.
        errorLayout.bindView(rv);
        errorLayout.setEmptyTextView("未找到相关房源");
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the list scrolls with its parent and never pages by itself;
        // more rows arrive only through loadMore.
        rv.setNestedScrollingEnabled(false);
        rv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f3f4f5),1));
        commonAdapter = new CommonAdapter<HouseBean>(mContext,R.layout.item_house,datas) {
            @Override
            public void convert(ViewHolder holder, HouseBean houseBean) {
                // A house_id of "-1" marks a padding row added in success. It shows only the empty
                // view and skips the rest of the binding.
                if(houseBean.getHouse_id().equals("-1")){
                    holder.setVisible(R.id.empty_view,true);
                    holder.setVisible(R.id.main_ll,false);
                }else {
                    holder.setVisible(R.id.empty_view,false);
                    holder.setVisible(R.id.main_ll,true);
                    ImageView houseIv = holder.getView(R.id.house_iv);
                    if (!TextUtils.isEmpty(houseBean.getThumb_Path())) {
                        Tools.loadImg(mContext, houseBean.getThumb_Path(), houseIv);
                    } else {
                        houseIv.setImageResource(R.drawable.house_default_img);
                    }
                    holder.setText(R.id.name_tv, houseBean.getProperty_name());
                    // A getIsview() value of 1 draws the name in the lighter 999999 colour; any
                    // other value uses 333333.
                    if (houseBean.getIsview() == 1) {
                        holder.setTextColor(R.id.name_tv, ContextCompat.getColor(mContext,R.color.color_999999));
                    } else {
                        holder.setTextColor(R.id.name_tv, ContextCompat.getColor(mContext,R.color.color_333333));
                    }
                    // For tradeType 2, the total price is shown with 万 and the unit price per
                    // square metre is shown. Otherwise the total is shown as rent in 元 per month
                    // and the unit-price view is hidden.
                    if (tradeType == 2) {
                        holder.setText(R.id.price_tv, Tools.formatPice(String.valueOf(houseBean.getHouse_total_price())) + "万");
                        holder.setVisible(R.id.single_price_tv,true);
                        holder.setText(R.id.single_price_tv, Tools.formatPice(String.valueOf(houseBean.getHouse_unit_price())) + "/m\u00B2");
                    } else {
                        holder.setVisible(R.id.single_price_tv,false);
                        holder.setText(R.id.price_tv, Tools.formatPice(String.valueOf(houseBean.getHouse_total_price())) + "元/月");
                    }
                    if(houseListType == HouseListType.HEZUOFANGYUAN){
                        holder.setVisible(R.id.company_tv,true);
                        holder.setText(R.id.company_tv,houseBean.getCompany());
                    }else {
                        holder.setVisible(R.id.company_tv,false);
                    }

                    // For 3 rooms, 2 living rooms and 1 toilet the text starts "3室2厅1卫 | ". A
                    // count of 0 drops its part, so a row with all three at zero starts with " |
                    // ".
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
                    sb.append(" | " + houseBean.getHouse_size() + "m\u00B2 ");
                    sb.append(" | " + houseBean.getHouse_decorationName());
                    holder.setText(R.id.house_desc_tv, sb.toString());
                    holder.setText(R.id.time_tv, houseBean.getAdd_time());

                    FlexboxLayout ll = holder.getView(R.id.flag_ll);
                    String lables = houseBean.getHouse_label();
                    if (!TextUtils.isEmpty(lables)) {
                        ll.setVisibility(View.VISIBLE);
                        // One LayoutParams object is shared by every tag in this row, and each tag
                        // gets 5dp top and right margins.
                        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        int margin = Tools.dip2px(mContext, 5);
                        // Old tags are removed first because a recycled row still holds the tags
                        // of the house it showed before.
                        ll.removeAllViews();
                        // Labels are separated by commas, so "a,b" gives two tags. A label with no
                        // comma becomes a single tag. An empty piece such as the middle of "a,,b"
                        // still gets a tag, while split drops trailing empty pieces.
                        if (lables.contains(",")) {
                            String[] remarks = lables.split(",");
                            for (String remark : remarks) {
                                View itemView = mInflater.inflate(R.layout.item_desc, null);
                                TextView descTv = itemView.findViewById(R.id.desc_tv);
                                descTv.setText(remark);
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

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Owner listings need a logged-in user, whose key checkUserLogin
                            // verifies before the detail screen opens. Every other list type opens
                            // the detail screen directly with the same extras.
                            if (houseListType == HouseListType.YEZHUFANGYUAN) {
                                if (ContactUtils.baseUserBean != null) {
                                    checkUserLogin(houseBean.getHouse_id());
                                } else {
                                    toast("请先登录");
                                    startActivity(LoginAct.class);
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("houseId", houseBean.getHouse_id());
                                bundle.putSerializable("houseType", houseListType);
                                bundle.putInt("jumpType", 0);
                                startActivity(HouseDetailAct.class, bundle);
                            }
                        }
                    });
                }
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
     * Builds the query from every filter field and posts it. isRefresh true clears the list and
     * restarts at page 1, while false appends the next page. isShowLoading affects only whether
     * start shows the loading indicator.
     */
    private void getHouseList(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            datas.clear();
            // The adapter is told right after clearing, so old rows vanish while the request is
            // still pending.
            commonAdapter.notifyDataSetChanged();
            currentPage = 1;
        }
        // Each call takes the next number, and success drops any response whose number is no
        // longer the latest. For example, if one filter sends request 4 and then another sends 5,
        // a late reply to 4 is ignored.
        final int request = ++lastRequest;
        Map<String, String> params = new HashMap<>();
        // An area code of "-1" and a plate id of "0" are sent as empty strings, the same as no
        // selection.
        params.put("areaCode",choosedAreaBean != null && !choosedAreaBean.getCode().equals("-1") ? choosedAreaBean.getCode() : "");
        params.put("plateid", choosedPlateBean != null && !choosedPlateBean.getPlateId().equals("0") ? choosedPlateBean.getPlateId() : "");

        if(tradeType == 2){
            // The last character is removed whenever the unit appears anywhere in the label, so
            // "300万" becomes "300". A label without the unit is sent unchanged.
            params.put("TotalPrice", choosedPrice.contains("万") ? choosedPrice.substring(0, choosedPrice.length() - 1) : choosedPrice);
        }else {
            params.put("TotalPrice", choosedPrice.contains("元") ? choosedPrice.substring(0, choosedPrice.length() - 1) : choosedPrice);
        }

        params.put("Acreage", choosedSizeStr);
        params.put("house_room", choosedHx != null ? choosedHx.getTypeId() : "");
        params.put("house_decoration", choosedZxStr != null ? choosedZxStr.getTypeId() : "");
        // Floor is always sent empty; floor limits travel only in MinFloor and MaxFloor.
        params.put("Floor", "");
        params.put("Time", choosedTimeStr != null ? choosedTimeStr.getTypeId() : "");
        params.put("Nonstop", searchKey);
        params.put("MinTotPri", minZjPrice);
        params.put("MaxTotPri", maxZjPrice);
        params.put("MinAcreage", minSize);
        params.put("MaxAcreage", maxSize);
        params.put("MinFloor", minFloor);
        params.put("MaxFloor", maxFloor);
        // Both user fields become empty strings when no user is logged in.
        params.put("user_cityCode", ContactUtils.baseUserBean != null ? ContactUtils.baseUserBean.getCityCode() : "");
        params.put("select_cityCode", ContactUtils.baseCityCode);
        params.put("house_trade_type", String.valueOf(tradeType));
        params.put("myoper_list_value", "");
        params.put("fuserid", ContactUtils.baseUserBean != null ? ContactUtils.baseUserBean.getFuserid() : "");
        // houseListType comes from the arguments and must be set, since getTypeId() is called on
        // it with no null check.
        params.put("HouseType", houseListType.getTypeId());
        params.put("pageIndex", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("fieldSort", paiXuItem.getItemId());
        OkHttpUtils.getInstance().doPostWithHeaderListener("house_info_list", params, new OkHttpListener() {
            @Override
            public void start() {
                if(isShowLoading)showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                if (request != lastRequest || getView() == null) {//已有更新的请求, 或页面已销毁
                    return;
                }
                HouseListResult houseListResult = JSON.parseObject(rv, HouseListResult.class);
                // Only a non-empty page advances currentPage, so a loadMore after an empty page
                // asks for the same page again.
                if (houseListResult != null && houseListResult.getData() != null && houseListResult.getData().size() > 0) {
                    // Rows with house_id "-1" from the adapter's current list are dropped before
                    // the new page is appended. Placeholders from an earlier response therefore
                    // never sit between real rows.
                    List<HouseBean> houseBeen = commonAdapter.getDatas();
                    List<HouseBean> tempBean = new ArrayList<>();
                    for (HouseBean houseBean : houseBeen) {
                        if (!houseBean.getHouse_id().equals("-1")) {
                            tempBean.add(houseBean);
                        }
                    }
                    tempBean.addAll(houseListResult.getData());
                    datas.clear();
                    datas.addAll(tempBean);

                    currentPage++;
                }

                // When there are rows, the error layout shrinks to wrap its content and shows the
                // list. When there are none, it is stretched to screen size and shows the empty
                // message.
                if (commonAdapter.getDatas().size() > 0) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) errorLayout.getLayoutParams();
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    linearParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    errorLayout.setLayoutParams(linearParams);

                    errorLayout.showSuccess();

                    // Pads the list to seven rows with "-1" placeholders, so 3 real rows get 4
                    // placeholders. Seven or more rows get none.
                    if (datas.size() < 7) {
                        int lessNum = 7 - datas.size();
                        for (int i = 0; i < lessNum; i++) {
                            HouseBean houseBean = new HouseBean();
                            houseBean.setHouse_id("-1");
                            datas.add(houseBean);
                        }
                    }
                } else {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) errorLayout.getLayoutParams();
                    linearParams.height = Tools.getScreenHeight(mContext);
                    linearParams.width = Tools.getScreenWidth(mContext);
                    errorLayout.setLayoutParams(linearParams);

                    errorLayout.showEmpty();
                }

                commonAdapter.setDatas(datas);
                commonAdapter.notifyDataSetChanged();
            }

            // On failure only the reason is shown. The list stays as it is, possibly already
            // cleared by a refresh, and currentPage does not move.
            @Override
            public void fail(String code,String failReason) {
                toast(failReason);
            }

            @Override
            public void end() {
                // Unlike success, this does not check the request number. It hides the loader and
                // posts FinishRefresh on the default EventBus each time it runs.
                hideLoading();
                EventBus.getDefault().post(new FinishRefresh());
            }
        });
    }

    /**
     * A null plate leaves both selections and the list unchanged. Otherwise the area is stored
     * together with the plate, which may be the plate id "0" that means no plate filter.
     */
    public void searchByFilter(AreaBean areaBean,PlateBean choosedPlateBean){
        if(choosedPlateBean != null){
            this.choosedPlateBean = choosedPlateBean;
            choosedAreaBean = areaBean;
            getHouseList(true,true);
        }
    }

    /**
     * Stores the price range and its label, then reloads from page 1 with the loading indicator.
     */
    public void zjFilter(String minPrice,String maxPrice,String choosedPrice){
        minZjPrice = minPrice;
        maxZjPrice = maxPrice;
        this.choosedPrice = choosedPrice;
        getHouseList(true,true);
    }

    public void hxFilter(FilterItemType choosedHx){
        this.choosedHx = choosedHx;
        getHouseList(true,true);
    }

    /**
     * Sets size, decoration, floor and time filters in one call; null or empty values mean no
     * limit for that filter.
     */
    public void gdFilter(String minSize,String maxSize,String choosedSizeStr,DecorationFilterType choosedZxStr,
                         String minFloor,String maxFloor,FilterItemType choosedTimeStr){
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.choosedSizeStr = choosedSizeStr;
        this.choosedZxStr = choosedZxStr;
        this.minFloor = minFloor;
        this.maxFloor = maxFloor;
        this.choosedTimeStr = choosedTimeStr;
        getHouseList(true,true);
    }

    public void setPaixu(PaiXuItem pxItem){
        paiXuItem = pxItem;
        getHouseList(true,true);
    }

    /**
     * Neither refresh nor loadMore shows the loading indicator. refresh restarts at page 1, while
     * loadMore requests currentPage and appends the result.
     */
    public void refresh(){
        getHouseList(true, false);
    }

    public void loadMore(){
        getHouseList(false, false);
    }

    public void setSearchKey(String searchKey){
        this.searchKey = searchKey;
        getHouseList(true,true);
    }

    /**
     * Resets every filter except the search key, sort order and trade type, then reloads from page
     * 1.
     */
    public void clearFilter(){
        minZjPrice = "";
        maxZjPrice = "";
        choosedPrice = "";

        choosedHx = null;

        minSize = "";
        maxSize = "";
        choosedSizeStr = "";

        choosedZxStr = null;
        minFloor = "";
        maxFloor = "";

        choosedTimeStr = null;
        choosedAreaBean = null;
        choosedPlateBean = null;

        getHouseList(true, true);
    }

    /**
     * Checks the stored user key with CheckUserKey. On success it opens the detail screen with the
     * same extras as the direct path; on logout it clears the stored login and opens the login
     * screen.
     */
    private void checkUserLogin(String houseId) {
        Map<String, String> params = new HashMap<>();
        params.put("UserKey", ContactUtils.USER_KEY);
        OkHttpUtils.getInstance().doGetWithHeader("CheckUserKey", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {
                toast(R.string.logout_str);
                // Clearing the in-memory user makes later clicks on owner listings take the
                // "please log in" path straight away.
                ContactUtils.baseUserBean = null;
                ContactUtils.USER_KEY = "";
                SPreUtils.clearUserData(mContext,"login_pass");
                startActivity(LoginAct.class);
            }

            @Override
            public void success(String rv) {
                Bundle bundle = new Bundle();
                bundle.putString("houseId", houseId);
                bundle.putSerializable("houseType", houseListType);
                bundle.putInt("jumpType", 0);
                startActivity(HouseDetailAct.class, bundle);
            }

            @Override
            public void fail(String code,String failReason) {
                toast(failReason);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }
}
