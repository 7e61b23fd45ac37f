/*
 * Shows a paged list of houses fetched from the "HouseManage" endpoint, filtered by an operation
 * type, a trade type and a house list type given as fragment arguments. newInstance stores the
 * three enums in the arguments Bundle, onCreate reads them back, and initData wires the
 * RecyclerView adapter and pull gestures before requesting the first page. getHouseList and its
 * callbacks share pageIndex and datas: a page-one response replaces the list, and each non-empty
 * page advances pageIndex. Tapping a row opens HouseDetailAct, for YEZHUFANGYUAN rows only after
 * checkUserLogin confirms the session.
 */
package com.zendatec.zhenyz.fragments.user;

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
import com.zendatec.zhenyz.activties.user.LoginAct;
import com.zendatec.zhenyz.base.BaseFragment;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.HouseBean;
import com.zendatec.zhenyz.beans.HouseListResult;
import com.zendatec.zhenyz.beans.enumbeans.HouseListType;
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.beans.enumbeans.OperateListType;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.Tools;
import com.zendatec.zhenyz.ui.CommonAdapter;
import com.zendatec.zhenyz.ui.DefineErrorLayout;
import com.zendatec.zhenyz.ui.ItemDecoration;
import com.zendatec.zhenyz.ui.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperateHouseListFragment extends BaseFragment {


    /**
     * Backing list handed to the adapter; success() mutates this same instance and then passes it
     * back through setDatas.
     */
    private List<HouseBean> datas = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    Unbinder unbinder;
    private CommonAdapter<HouseBean> commonAdapter;
    /**
     * Sent as searchtext on every list request; no code in this class assigns it.
     */
    private String searchStr="";
    /**
     * OPRTYPE, TRADETYPE and HOUSETYPE are the Bundle keys that newInstance writes and onCreate
     * reads, so the two must stay in step.
     */
    private static final String OPRTYPE="oprtype";
    private static final String TRADETYPE="house_trade_type";
    private static final String HOUSETYPE="houseType";
    private OperateListType operateListType;
    private HouseTradeType houseTradeType;
    private HouseListType houseType;
    /**
     * Page to request next, starting at 1; reset to 1 on refresh and incremented only when a page
     * returns at least one item, so after an empty page the next load-more asks for the same page
     * again.
     */
    private int pageIndex=1;
    private int pageSize=20;



    public OperateHouseListFragment() {
    }



    /**
     * The enums travel as Serializable arguments, which the framework keeps when it re-creates the
     * fragment, rather than as constructor parameters.
     */
    public static OperateHouseListFragment
        newInstance(OperateListType operType, HouseTradeType tradeType, HouseListType houseListType) {
        OperateHouseListFragment fragment = new OperateHouseListFragment();
        Bundle args = new Bundle();
        args.putSerializable(OPRTYPE, operType);
        args.putSerializable(TRADETYPE, tradeType);
        args.putSerializable(HOUSETYPE, houseListType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; a fragment built with the bare constructor
        // has no Bundle here.
        Bundle args = getArguments();
        operateListType = (OperateListType) args.getSerializable(OPRTYPE);
        houseTradeType = (HouseTradeType) args.getSerializable(TRADETYPE);
        houseType= (HouseListType) args.getSerializable(HOUSETYPE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_operate_house_list;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // errorLayout is later switched between showSuccess and showEmpty by the list request
        // callback.
        errorLayout.bindView(rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setNestedScrollingEnabled(false);
        rv.addItemDecoration(new ItemDecoration(
                LinearLayoutManager.VERTICAL,ContextCompat.getColor(mContext,R.color.color_f3f4f5),1));
        // Binds one HouseBean to an item_house row; recycled holders are rebound, so every view
        // touched here is set in both branches of each condition.
        commonAdapter = new CommonAdapter<HouseBean>(mContext, R.layout.item_house, datas) {
            @Override
            public void convert(ViewHolder holder,final HouseBean houseBean) {
                ImageView houseIv =  holder.getView(R.id.house_iv);
                if(!TextUtils.isEmpty(houseBean.getThumb_Path())){
                    Tools.loadImg(mContext,houseBean.getThumb_Path(),houseIv);
                }else{
                    houseIv.setImageResource(R.drawable.house_default_img);
                }
                holder.setText(R.id.name_tv,houseBean.getProperty_name());
                // A trade type of 2 shows the total price with the 万 suffix plus the unit price
                // per m²; any other value hides the unit price and shows the total with 元/月.
                if(houseBean.getHouse_trade_type()==2){
                    holder.setText(R.id.price_tv,Tools.formatPice(String.valueOf(houseBean.getHouse_total_price()))+"万");
                    holder.setVisible(R.id.single_price_tv,true);
                    holder.setText(R.id.single_price_tv,Tools.formatPice(String.valueOf(houseBean.getHouse_unit_price()))+"/m\u00B2");
                }else{
                    holder.setVisible(R.id.single_price_tv,false);
                    holder.setText(R.id.price_tv,Tools.formatPice(String.valueOf(houseBean.getHouse_total_price()))+"元/月");
                }
                // The company line is shown only for HEZUOFANGYUAN lists.
                if(houseType==HouseListType.HEZUOFANGYUAN){
                    holder.setVisible(R.id.company_tv,true);
                    holder.setText(R.id.company_tv,houseBean.getCompany());
                }else{
                    holder.setVisible(R.id.company_tv,false);
                }
                // Room, living and toilet counts are added only when above zero, while size and
                // decoration name are always added; rooms 3, living 0, toilets 1 and size 90 give
                // "3室1卫 | 90m²  | " followed by the decoration name.
                StringBuffer sb= new StringBuffer();
                if(houseBean.getHouse_room()>0){
                    sb.append(houseBean.getHouse_room()+"室");
                }
                if(houseBean.getHouse_living()>0){
                    sb.append(houseBean.getHouse_living()+"厅");
                }
                if(houseBean.getHouse_toilet()>0){
                    sb.append(houseBean.getHouse_toilet()+"卫");
                }
                sb.append(" | "+houseBean.getHouse_size()+"m\u00B2 ");
                sb.append(" | "+houseBean.getHouse_decorationName());
                holder.setText(R.id.house_desc_tv,sb.toString());
                holder.setText(R.id.time_tv,houseBean.getAdd_time());
                FlexboxLayout ll=holder.getView(R.id.flag_ll);
                String lables = houseBean.getHouse_label();
                if(!TextUtils.isEmpty(lables)){
                    ll.setVisibility(View.VISIBLE);
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                            FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    int margin = Tools.dip2px(mContext, 5);
                    // Recycled rows still hold the label views from their previous binding, so
                    // they are cleared before new ones are added.
                    ll.removeAllViews();
                    // Each comma-separated part becomes one label; String.split drops trailing
                    // empty parts, so "a,b," yields two labels, but "a,,b" yields an empty middle
                    // one.
                    if(lables.contains(",")){
                        String[] remarks = lables.split(",");
                        for (String remark : remarks) {
                            // Inflating with a null parent ignores the item layout's own layout_
                            // attributes, which is why explicit LayoutParams are set on each
                            // label.
                            View itemView = mInflater.inflate(R.layout.item_desc, null);
                            TextView descTv =  itemView.findViewById(R.id.desc_tv);
                            descTv.setText(remark);
                            // One LayoutParams instance is shared by every label in the row;
                            // margins are 5dp on top and right, none on left and bottom.
                            layoutParams.setMargins(0, margin,margin , 0);
                            itemView.setLayoutParams(layoutParams);
                            ll.addView(itemView);
                        }
                    }else{
                        View itemView = mInflater.inflate(R.layout.item_desc, null);
                        TextView descTv =  itemView.findViewById(R.id.desc_tv);
                        descTv.setText(lables);
                        layoutParams.setMargins(0, margin,margin , 0);
                        itemView.setLayoutParams(layoutParams);
                        ll.addView(itemView);
                    }
                } else{
                    ll.setVisibility(View.GONE);
                }


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // houseType is read when the row is clicked, so it reflects any later
                        // setHouseTradeType call; without a stored user the click only toasts and
                        // opens LoginAct.
                        if(houseType==HouseListType.YEZHUFANGYUAN){
                                if(ContactUtils.baseUserBean!=null){
                                    checkUserLogin(houseBean.getHouse_id());//检测登录
                                }else{
                                    toast("请先登录");
                                    startActivity(LoginAct.class);
                                }
                        } else{
                            Bundle bundle=new Bundle();
                            bundle.putString("houseId",houseBean.getHouse_id());
                            bundle.putSerializable("houseType",houseType);
                            bundle.putInt("jumpType",0);
                            startActivity(HouseDetailAct.class,bundle);
                        }

                    }
                });
            }
        };
        rv.setAdapter(commonAdapter);
        // Load-more happens only through the user's gesture, not automatically near the list end.
        refreshView.setEnableAutoLoadmore(false);
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getHouseList(false,false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getHouseList(true,false);
            }
        });
        // Only this first load and setHouseTradeType pass isShowLoading as true; gesture-triggered
        // loads pass false.
        getHouseList(true,true);
    }

    @Override
    public void initParms(Bundle parms) {

    }


    @Override
    public void widgetClick(View v) {

    }

    /**
     * isRefresh restarts at page 1, but the list is not cleared until the response arrives;
     * isShowLoading controls the loading dialog in start and end.
     */
    private void getHouseList(boolean isRefresh, final boolean isShowLoading) {
        if(isRefresh){
            pageIndex=1;
        }
        Map<String,String> params = new HashMap<>();
        // baseUserBean is dereferenced without a check, so a user must be set before any list
        // request.
        params.put("fuserid",ContactUtils.baseUserBean.getFuserid());
        params.put("oprtype",operateListType.getTypeId());
        params.put("house_trade_type",houseTradeType.getTypeId());
        params.put("HouseType",houseType.getTypeId());
        params.put("searchtext",searchStr);
        params.put("pageSize",String.valueOf(pageSize));
        params.put("pageIndex",String.valueOf(pageIndex));
        OkHttpUtils.getInstance().doGetWithHeader("HouseManage", params, new OkHttpListener() {
            @Override
            public void start() {
                if(isShowLoading){
                    showLoading();
                }
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // The response can arrive after the view is destroyed, when the bound views and
                // refresh layout are no longer usable.
                if(getView()==null){//页面已销毁
                    return;
                }
                // Reads the shared pageIndex at response time, not the page that was requested.
                if(pageIndex==1){//第一页到了才换掉旧列表, 请求失败时旧列表还在
                    datas.clear();
                }
                // A null result or empty data adds nothing and leaves pageIndex unchanged; on page
                // one the list stays cleared, giving the empty state below.
                HouseListResult houseListResult = JSON.parseObject(rv, HouseListResult.class);
                if(houseListResult!=null){
                    if(houseListResult.getData()!=null&&houseListResult.getData().size()>0){
                        datas.addAll(houseListResult.getData());
                        pageIndex++;
                    }
                }
                commonAdapter.setDatas(datas);
                commonAdapter.notifyDataSetChanged();
                // The empty state appears only when the whole accumulated list is empty, not
                // merely the latest page.
                if(commonAdapter.getDatas().size()>0){
                    errorLayout.showSuccess();
                }else{
                    errorLayout.showEmpty();
                }
            }

            @Override
            public void fail(String code, String failReason) {
                    // Failure only toasts, so the list, pageIndex and error layout keep their
                    // previous state.
                    toast(failReason);
            }

            @Override
            public void end() {
                    // The dialog is hidden before the view check, so it is dismissed even when the
                    // view is already gone.
                    if(isShowLoading){
                        hideLoading();
                    }
                if(getView()==null){
                    return;
                }
                // Both finish calls run whichever gesture started the request, ending the refresh
                // or load-more indicator.
                refreshView.finishLoadmore();
                refreshView.finishRefresh();
            }
        });
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
         View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the root view built by the base class; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references so a destroyed view is not held after the fragment's
        // view is gone.
        unbinder.unbind();
    }

    /**
     * Replaces the trade and house type filters and reloads from page one with the loading dialog;
     * operateListType and searchStr are left as they were.
     */
    public void setHouseTradeType(HouseTradeType houseTradeType,HouseListType houseType){
        this.houseTradeType=houseTradeType;
        this.houseType= houseType;
        getHouseList(true,true);
    }

    /**
     * Asks the server whether USER_KEY is still valid before opening a YEZHUFANGYUAN house; the
     * loading dialog spans the request.
     */
    private void checkUserLogin(final String houseId) {//检测是否登录
        Map<String, String> params = new HashMap<>();
        params.put("UserKey", ContactUtils.USER_KEY);
        OkHttpUtils.getInstance().doGetWithHeader("CheckUserKey", params, new OkHttpListener() {
            @Override
            public void start() {
               showLoading();
            }

            @Override
            public void
            logout() {
                // An expired session leads to LoginAct instead of the detail screen.
                toast(R.string.logout_str);
                startActivity(LoginAct.class);
            }

            @Override
            public void success(String rv) {
                // Opens the detail screen with the same extras as the direct path in the row click
                // handler, so both must stay in step.
                Bundle bundle = new Bundle();
                bundle.putString("houseId", houseId);
                bundle.putSerializable("houseType", houseType);
                bundle.putInt("jumpType",0);
                startActivity(HouseDetailAct.class, bundle);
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
}
