/*
 * Shows a paged, pull-to-refresh list of the signed-in user's houses for one trade type and one
 * status, both taken from the fragment arguments, and lets the user act on each house from a
 * pop-up menu. getHouseList asks the "MyHouse" endpoint for page currentPage and appends the
 * result to datas. The same list backs a CommonAdapter that binds each HouseBean into an
 * item_my_house row. Each menu action calls its own endpoint and, on success, reloads page 1 so
 * the list shows the change. refreshCount and hairHouseCount come from separate requests and only
 * label menu buttons, so the menu shows whatever values arrived last.
 */
package com.zendatec.zhenyz.fragments.house;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.example.zhouwei.library.CustomPopWindow;
import com.google.android.flexbox.FlexboxLayout;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.house.AddHzHouseAct;
import com.zendatec.zhenyz.activties.house.HouseDetailAct;
import com.zendatec.zhenyz.activties.user.LoginAct;
import com.zendatec.zhenyz.base.BaseFragment;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.HouseBean;
import com.zendatec.zhenyz.beans.HouseListResult;
import com.zendatec.zhenyz.beans.ResultModel;
import com.zendatec.zhenyz.beans.enumbeans.HouseListType;
import com.zendatec.zhenyz.beans.enumbeans.HouseStatus;
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.Tools;
import com.zendatec.zhenyz.ui.CommonAdapter;
import com.zendatec.zhenyz.ui.DefineErrorLayout;
import com.zendatec.zhenyz.ui.ItemDecoration;
import com.zendatec.zhenyz.ui.NoticeDialog;
import com.zendatec.zhenyz.ui.TiaojiaDialog;
import com.zendatec.zhenyz.ui.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：我的房源列表
 */
public class MyHouseListFragment extends BaseFragment {
    /**
     * Argument keys that newInstance writes and onCreate reads; both sides must use the same key
     * for the enums to come back.
     */
    private static final String HOUSE_TRADE_TYPE_KEY = "houseTradeType";
    private static final String HOUSE_STATUS_KEY = "houseStatus";
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.to_top_iv)
    ImageView toTopIv;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are valid only between
     * those two calls.
     */
    Unbinder unbinder;

    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;

    /**
     * Linked to rv in initData; getHouseList switches it to its success or empty state after each
     * page arrives.
     */
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * The one list shared with the adapter; a refresh does not clear it until page 1 actually
     * arrives, so a failed refresh leaves the old rows on screen.
     */
    private List<HouseBean> datas = new ArrayList<>();
    private CommonAdapter<HouseBean> commonAdapter;
    /**
     * 1-based index of the next page to request; a refresh resets it to 1, and it advances only
     * when a page returns at least one house. Example: after two non-empty pages of 20, it is 3
     * and holds 40 rows.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    private int distance;

    private HouseTradeType houseTradeType;
    private HouseStatus houseStatus;
    /**
     * Sent as "searchtext" with every list request; empty until setSearchStr replaces it.
     */
    private String searchStr="";
    /**
     * Parsed from the msg of the "HasRefreshCount" reply and shown only inside the refresh
     * button's label in handleLogic.
     */
    private int refreshCount = 0;//可刷新房源数
    /**
     * Parsed from the msg of the "HasHairHouseNum" reply and shown in the list-up button's label;
     * it stays 0 until setSearchStr or a successful houseUpper fetches it.
     */
    private int hairHouseCount=0;//可上架房源数
    private boolean visible=true;

    /**
     * Holds the last menu that was shown; every menu click handler dismisses it through this
     * field.
     */
    private CustomPopWindow mCustomPopWindow;
    /**
     * Created on first use and then reused for every house, so its result listener is attached
     * only once.
     */
    private TiaojiaDialog tiaojiaDialog;

    public MyHouseListFragment() {
    }

    /**
     * The two enums are stored as Serializable arguments, which Android keeps when it recreates
     * the fragment, so onCreate can read them back.
     */
    public static MyHouseListFragment newInstance(HouseTradeType houseTradeType, HouseStatus houseStatus) {
        MyHouseListFragment fragment = new MyHouseListFragment();
        Bundle args = new Bundle();
        args.putSerializable(HOUSE_TRADE_TYPE_KEY, houseTradeType);
        args.putSerializable(HOUSE_STATUS_KEY, houseStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment must be built with newInstance, because the bundle and both
        // enums are used later without any null check.
        Bundle bundle = getArguments();
        houseTradeType = (HouseTradeType) bundle.getSerializable(HOUSE_TRADE_TYPE_KEY);
        houseStatus = (HouseStatus) bundle.getSerializable(HOUSE_STATUS_KEY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myhouse_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Sets up the list, its adapter, the scroll and refresh listeners, and the first load.
        // errorLayout is linked to rv before any request so the success and empty calls in
        // getHouseList have a view to switch.
        errorLayout.bindView(rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setNestedScrollingEnabled(false);
        rv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f3f4f5), 1));
        // convert runs every time a row is bound to a recycled holder, so each branch below sets a
        // value for every view it touches; otherwise a row would keep values from the house shown
        // before it.
        commonAdapter = new CommonAdapter<HouseBean>(mContext, R.layout.item_my_house, datas) {
            @Override
            public void convert(ViewHolder holder, HouseBean houseBean) {
                ImageView houseIv = holder.getView(R.id.house_iv);
                // With no thumbnail path the default drawable is set explicitly, so a recycled row
                // does not show another house's image.
                if (!TextUtils.isEmpty(houseBean.getThumb_Path())) {
                    Tools.loadImg(mContext, houseBean.getThumb_Path(), houseIv);
                } else {
                    houseIv.setImageResource(R.drawable.house_default_img);
                }

                holder.setText(R.id.name_tv, houseBean.getProperty_name());
                // Trade type 2 shows the total price with 万 and a per-m² unit price. Any other
                // type shows the total as 元/月 and hides the unit-price view.
                if (houseBean.getHouse_trade_type() == 2) {
                    holder.setText(R.id.price_tv, Tools.formatPice(String.valueOf(houseBean.getHouse_total_price())) + "万");
                    holder.setVisible(R.id.single_price_tv, true);
                    holder.setText(R.id.single_price_tv, Tools.formatPice(String.valueOf(houseBean.getHouse_unit_price())) + "/m²");
                } else {
                    holder.setVisible(R.id.single_price_tv, false);
                    holder.setText(R.id.price_tv, Tools.formatPice(String.valueOf(houseBean.getHouse_total_price())) + "元/月");
                }

                // The view count appears only in the SHANGJIA list and is hidden in every other
                // status.
                if(houseStatus==HouseStatus.SHANGJIA){
                    holder.setVisible(R.id.seenumber_tv,true);
                    holder.setText(R.id.seenumber_tv, String.valueOf(houseBean.getViewcount()));
                }else{
                    holder.setVisible(R.id.seenumber_tv,false);
                }


                // Builds a line such as "2室1卫 | 65m²  | <decoration>": each room count of zero is
                // left out, and the two appends give a double space before the second bar.
                // Example: room 2, living 0, toilet 1 and size 65 give "2室1卫 | 65m²  | " followed
                // by the decoration name.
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
                //房源标签

                String lables = houseBean.getHouse_label();
                // Labels form one comma-separated string and each piece becomes a tag view.
                // removeAllViews comes first because the FlexboxLayout is recycled with its row
                // and would otherwise keep adding tags.
                if (!TextUtils.isEmpty(lables)) {
                    ll.setVisibility(View.VISIBLE);
                    // One LayoutParams instance is shared by every tag in the row, each with 5dp
                    // top and right margins converted to pixels.
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int margin = Tools.dip2px(mContext, 5);
                    ll.removeAllViews();

                    // String.split drops trailing empty pieces, so "a,b," gives two tags, while a
                    // string with no comma becomes a single tag.
                    if (lables.contains(",")) {
                        String[] remarks = lables.split(",");
                        for (String remark : remarks) {
                            // Inflated with no parent, which is why the layout params are set by
                            // hand before addView.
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

                //操作
                ImageView moreIv = holder.getView(R.id.more_iv);
                // Tapping the whole more_ll area opens the action menu, and the menu is anchored
                // under the more_iv icon.
                holder.setOnClickListener(R.id.more_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showOprationDialog(houseBean,moreIv);
                    }
                });

                // A row tap opens HouseDetailAct with the house id, HouseListType.HEZUOFANGYUAN
                // and jumpType 1 when a user is stored; otherwise it shows a toast and opens the
                // login screen.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ContactUtils.baseUserBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("houseId", houseBean.getHouse_id());
                            bundle.putSerializable("houseType", HouseListType.HEZUOFANGYUAN);
                            bundle.putInt("jumpType", 1);
                            startActivity(HouseDetailAct.class, bundle);
                        } else {
                            toast("请先登录");
                            startActivity(LoginAct.class);
                        }

                    }
                });
            }
        };

        rv.setAdapter(commonAdapter);
        // When scrolling stops, the back-to-top button is hidden if the first row is visible and
        // shown otherwise. RecyclerView also calls onScrolled with dy 0 after layout changes, and
        // that call hides the button as well.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItemPosition == 0) {
                        toTopIv.setVisibility(View.GONE);
                    } else {
                        toTopIv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy == 0) {
                    toTopIv.setVisibility(View.GONE);
                }
            }
        });

        // The fragment itself is the listener; widgetClick below handles the to_top_iv id.
        toTopIv.setOnClickListener(this);

        // Load-more happens only on an explicit pull-up, not automatically when the list reaches
        // its end.
        refreshView.setEnableAutoLoadmore(false);
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps currentPage as it is, so it requests the page after the last
                // non-empty one. A refresh resets currentPage to 1 first.
                getHouseList(false,false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getHouseList(true,false);
            }
        });


        // The first load shows the loading dialog. refreshCount is fetched only for the SHANGJIA
        // list, the only status whose menu shows the refresh button.
        getHouseList(true,true);
        if(houseStatus==HouseStatus.SHANGJIA){
            getRefreshCountNum();//获取可刷新房源数
        }
    }

    /**
     * Animates alpha and both scales from their current values to 1 over 400 ms; hideFABAnimation
     * below runs the same animation down to 0.
     */
    public void showFABAnimation(View view) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f);
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(400).start();
    }

    public void hideFABAnimation(View view) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 0f);
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(400).start();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * scrollToPosition jumps to the first row without a smooth scroll; the onScrollStateChanged
     * branch above does not reset the button's visibility after it.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.to_top_iv:
                rv.scrollToPosition(0);
                break;
        }
    }

    /**
     * 获取我的房源列表
     *
     * @param isRefresh 是否是刷新
     * @param isShowLoading 是否显示dialog
     */
    private void getHouseList(boolean isRefresh, boolean isShowLoading) {
        // A refresh only resets the page index here; datas is cleared later, in success, and only
        // once page 1 has arrived.
        if (isRefresh) {
            currentPage = 1;
        }


        Map<String, String> params = new HashMap<>();
        // Needs a stored user: the user id is read from ContactUtils.baseUserBean, and
        // houseTradeType and houseStatus, which onCreate sets, are read too.
        params.put("fuserid", ContactUtils.baseUserBean.getFuserid());
        params.put("house_trade_type", houseTradeType.getTypeId());
        params.put("house_status", houseStatus.getTypeId());
        params.put("searchtext", searchStr);

        ///房源列表分页
        params.put("pageIndex", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));

        // start shows the loading dialog only when isShowLoading is set, so pull gestures rely on
        // the refresh layout's own indicator instead.
        OkHttpUtils.getInstance().doGetWithHeader("MyHouse", params, new OkHttpListener() {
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
                // Once the view is destroyed the bound views are unbound, so the reply is dropped.
                if (getView() == null) {//页面已销毁
                    return;
                }
                // currentPage is read when the reply arrives. An empty page 1 still clears the
                // list: currentPage stays 1 and the empty state is shown.
                if (currentPage == 1) {//第一页到了才换掉旧列表, 请求失败时旧列表还在
                    datas.clear();
                }
                HouseListResult houseListResult = JSON.parseObject(rv, HouseListResult.class);
                // An empty or unparsable page does not advance currentPage, so the next load-more
                // asks for the same page again.
                if (houseListResult != null && houseListResult.getData() != null && houseListResult.getData().size() > 0) {
                    datas.addAll(houseListResult.getData());
                    currentPage++;
                }

                // The adapter gets the same datas list it already holds, and notifyDataSetChanged
                // rebinds every visible row.
                commonAdapter.setDatas(datas);
                commonAdapter.notifyDataSetChanged();

                if (commonAdapter.getDatas().size() > 0) {
                    errorLayout.showSuccess();
                } else {
                    errorLayout.showEmpty();
                }
            }

            @Override
            public void fail(String code, String failReason) {
                toast(failReason);
            }

            @Override
            public void end() {
                // hideLoading runs before the view check so a dialog is not left open after the
                // view is gone. Both refresh and load-more are finished because the callback does
                // not know which gesture started the request.
                hideLoading();
                if (getView() == null) {
                    return;
                }
                refreshView.finishRefresh();
                refreshView.finishLoadmore();
            }
        });
    }


    /**
     * Stores the term, fetches both counts and reloads page 1; neither count request sends the
     * search text. It reads houseTradeType, so it must not be called before onCreate.
     */
    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
        getHasHairHouseNum();
        getRefreshCountNum();
        getHouseList(true,false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view, and ButterKnife binds the @BindView fields to it
        // before initData can use them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; view-dependent callbacks that arrive later return
        // early on their getView() check.
        unbinder.unbind();
    }

    /**
     *Opration menu
     */
    private void showOprationDialog(HouseBean houseBean,View view) {
        // A fresh menu view is inflated and wired each time, then shown 187dp to the left of and
        // 5dp below the anchor icon, converted to pixels.
        View contentView = mInflater.inflate(R.layout.opration_pop_menu, null);

        handleLogic(houseBean,contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .enableBackgroundDark(false)
                .create();

        mCustomPopWindow.showAsDropDown(view, -Tools.dip2px(mContext, 187), Tools.dip2px(mContext, 5));
    }

    /**
     * Fills the button labels with the counts as last fetched and chooses which buttons to show
     * for the list's status. For a status other than the three handled here, visibility stays as
     * the layout defines it.
     */
    private void handleLogic(HouseBean houseBean,View contentView) {
        TextView shangjiaTv = contentView.findViewById(R.id.shangjia_tv);
        TextView bianjiTv = contentView.findViewById(R.id.bianji_tv);
        TextView shanchuTv = contentView.findViewById(R.id.shanchu_tv);
        TextView fuzhiTv = contentView.findViewById(R.id.fuzhi_tv);
        TextView xiajiaTv = contentView.findViewById(R.id.xiajia_tv);
        TextView zanhuanTv = contentView.findViewById(R.id.zanhuan_tv);
        TextView shuaxinTv = contentView.findViewById(R.id.shuaxin_tv);
        TextView tiaojiaTv = contentView.findViewById(R.id.tiaojia_tv);

        // Example: refreshCount 3 gives the label "刷新(3)" and hairHouseCount 0 gives "上架(0)".
        shuaxinTv.setText("刷新(" + refreshCount + ")");
        shangjiaTv.setText("上架(" + hairHouseCount + ")");

        // SHANGJIA shows copy, take-down, refresh and price buttons; XIAJIA shows list-up, copy,
        // reprieve and price; ZANHUAN shows list-up, edit, delete and take-down.
        if (houseStatus==HouseStatus.SHANGJIA) {
            shangjiaTv.setVisibility(View.GONE);
            bianjiTv.setVisibility(View.GONE);
            shanchuTv.setVisibility(View.GONE);
            fuzhiTv.setVisibility(View.VISIBLE);
            xiajiaTv.setVisibility(View.VISIBLE);
            zanhuanTv.setVisibility(View.GONE);
            shuaxinTv.setVisibility(View.VISIBLE);
            tiaojiaTv.setVisibility(View.VISIBLE);
        } else if (houseStatus==HouseStatus.XIAJIA) {
            shangjiaTv.setVisibility(View.VISIBLE);
            bianjiTv.setVisibility(View.GONE);
            shanchuTv.setVisibility(View.GONE);
            fuzhiTv.setVisibility(View.VISIBLE);
            xiajiaTv.setVisibility(View.GONE);
            zanhuanTv.setVisibility(View.VISIBLE);
            shuaxinTv.setVisibility(View.GONE);
            tiaojiaTv.setVisibility(View.VISIBLE);
        } else if (houseStatus==HouseStatus.ZANHUAN) {
            shangjiaTv.setVisibility(View.VISIBLE);
            bianjiTv.setVisibility(View.VISIBLE);
            shanchuTv.setVisibility(View.VISIBLE);
            fuzhiTv.setVisibility(View.GONE);
            xiajiaTv.setVisibility(View.VISIBLE);
            zanhuanTv.setVisibility(View.GONE);
            shuaxinTv.setVisibility(View.GONE);
            tiaojiaTv.setVisibility(View.GONE);
        }

        // Each handler also dismisses the menu. For confirm actions the menu closes right after
        // the NoticeDialog opens, and the request runs only from sureBtn; cancelBtn does nothing.
        shuaxinTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                houseRefresh(houseBean.getHouse_id(),houseBean.getCityCode(),houseBean.getHouse_trade_type());
                mCustomPopWindow.dissmiss();
            }
        });

        shangjiaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showNoticeDialog("提醒", "是否确认上架该房源？", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        houseUpper(houseBean.getHouse_id());
                    }
                });

                mCustomPopWindow.dissmiss();
            }
        });

        bianjiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("houseId", houseBean.getHouse_id());
                bundle.putBoolean("isEdit", true);
                // The trade type id string must parse as an integer, or parseInt throws. The edit
                // screen opens with isEdit set, and the list is not reloaded here.
                bundle.putInt("tradeType", Integer.parseInt(houseTradeType.getTypeId()));
                startActivity(AddHzHouseAct.class, bundle);

                mCustomPopWindow.dissmiss();

            }
        });

        shanchuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNoticeDialog("提醒", "是否确认删除该房源？", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        delHouse(houseBean.getHouse_id());
                    }
                });

                mCustomPopWindow.dissmiss();
            }
        });

        xiajiaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNoticeDialog("提醒", "是否确认下架该房源？", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        houseLower(houseBean.getHouse_id());
                    }
                });

                mCustomPopWindow.dissmiss();
            }
        });

        zanhuanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNoticeDialog("提醒", "是否确认暂缓该房源？", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        houseReprieve(houseBean.getHouse_id());
                    }
                });

                mCustomPopWindow.dissmiss();
            }
        });

        fuzhiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyText(houseBean);
                mCustomPopWindow.dissmiss();
            }
        });

        tiaojiaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTiaojiaDialog(houseBean);
                mCustomPopWindow.dissmiss();
            }
        });
    }

    /**
     * The listener is attached only when the dialog is first built. Its houseBean parameter
     * shadows the outer one, so the price change goes to whichever house the dialog hands back.
     */
    private void showTiaojiaDialog(HouseBean houseBean){
        if(tiaojiaDialog==null){
            tiaojiaDialog=new TiaojiaDialog(mActivity,R.style.ActionSheetDialogStyle);
            tiaojiaDialog.setTiaojiaListener(new TiaojiaDialog.TiaojiaListener() {
                @Override
                public void tiaojiaResult(HouseBean houseBean, String newPrice) {
                    modifyPrice(houseBean,newPrice);
                }
            });
        }

        // Gives the dialog the house that was just chosen before showing it, since one dialog
        // instance serves every row.
        tiaojiaDialog.setHouseIndo(houseBean);
        tiaojiaDialog.show();
    }

    /**
     * 房源调价
     */
    private void modifyPrice(HouseBean houseBean,String newPrice){
        // Sends the house's own trade type, not the list's, with the new price; on success it
        // reloads page 1 with the loading dialog.
        Map<String, String> params = new HashMap<>();
        params.put("house_id", houseBean.getHouse_id());
        params.put("house_trade_type", String.valueOf(houseBean.getHouse_trade_type()));
        params.put("price",newPrice);
        OkHttpUtils.getInstance().doGetWithHeader("ModifyPrice", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                toast("调价成功");
                getHouseList(true,true);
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
     * copy text
     */
    private void copyText(HouseBean houseBean) {
        // Builds multi-line text for sharing and puts it on the clipboard. Trade type 1 is headed
        // 出租 with a 元/月 price, and any other value is headed 出售 with a 万 price.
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

        String price;
        if (houseBean.getHouse_trade_type() == 1) {
            price = Tools.formatPice(String.valueOf(houseBean.getHouse_total_price())) + "元/月";

        } else {
            price = Tools.formatPice(String.valueOf(houseBean.getHouse_total_price())) + "万";
        }

        //卖点
        String sellpoint = houseBean.getHouse_label();

        StringBuilder copySb = new StringBuilder();
        copySb.append((houseBean.getHouse_trade_type() == 1) ? "出租" : "出售");
        copySb.append("\n");
        copySb.append("【小区】 " + houseBean.getProperty_name());

        copySb.append("\n");
        copySb.append("【房型】 " + roomSb.toString());
        copySb.append("\n");
        copySb.append("【面积】 " + houseBean.getHouse_size() + "m²");
        copySb.append("\n");
        copySb.append("【装修】 " + houseBean.getHouse_decorationName());
        copySb.append("\n");
        copySb.append("【楼层】 " + houseBean.getHouse_build_floor() + "层");
        copySb.append("\n");
        copySb.append("【价格】 " + price);
        copySb.append("\n");
        copySb.append("【卖点】 " + sellpoint);
        copySb.append("\n");
        // The contact lines use the stored user's nickname and phone, so a user must be stored.
        copySb.append("【联系人】 " + ContactUtils.baseUserBean.getNikeName());
        copySb.append("\n");
        copySb.append("【联系电话】 " + ContactUtils.baseUserBean.getPhone());

        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clipboard contents with this plain text.
        cmb.setText(copySb.toString());
        toast("复制成功");
    }

    /**
     * 暂缓
     */
    private void houseReprieve(String houseId) {
        // Sends the id under the "house_id" key; each endpoint in this class uses its own
        // spelling, "house_id" or "houseId". On success it reloads page 1.
        Map<String, String> params = new HashMap<>();
        params.put("house_id", houseId);
        OkHttpUtils.getInstance().doGetWithHeader("Reprieve", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                toast("操作成功");
                getHouseList(true,true);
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
     * 下架
     */
    private void houseLower(String houseId) {
        // Sends the id under the "houseId" key, and on success reloads page 1 so the house leaves
        // this list.
        Map<String, String> params = new HashMap<>();
        params.put("houseId", houseId);
        OkHttpUtils.getInstance().doGetWithHeader("HouseLower", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                toast("下架成功");
                getHouseList(true,true);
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
     * 刷新
     */
    private void houseRefresh(String houseId,String cityCode,int tradeType) {
        // Sends the house's own city code and trade type. On success it fetches refreshCount again
        // so the next menu shows the server's value, then reloads page 1.
        Map<String, String> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("fuserid", ContactUtils.baseUserBean.getFuserid());
        params.put("cityCode", cityCode);
        params.put("house_trade_type", String.valueOf(tradeType));

        OkHttpUtils.getInstance().doGetWithHeader("RefreshTime", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                toast("刷新成功");
                getRefreshCountNum();
                getHouseList(true,true);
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
     * 获取可刷新房源数量
     */
    private void getRefreshCountNum() {
        // The count arrives as the msg string of a ResultModel and is parsed as an integer. A null
        // reply or an empty msg sets 0, while a failed request leaves the old value.
        Map<String, String> params = new HashMap<>();
        params.put("fuserid", ContactUtils.baseUserBean.getFuserid());
        params.put("cityCode", ContactUtils.baseUserBean.getCityCode());
        params.put("house_trade_type", houseTradeType.getTypeId());

        OkHttpUtils.getInstance().doGetWithHeader("HasRefreshCount", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                ResultModel rm = JSON.parseObject(rv, ResultModel.class);
                if (rm != null && !TextUtils.isEmpty(rm.getMsg())) {
                    refreshCount = Integer.parseInt(rm.getMsg());
                } else {
                    refreshCount = 0;
                }
            }

            @Override
            public void fail(String code, String failReason) {
            }

            @Override
            public void end() {
            }
        });
    }

    /**
     * 删除
     */
    private void delHouse(String houseId) {
        // Sends the id under "house_id"; on success it reloads page 1 with the loading dialog.
        Map<String, String> params = new HashMap<>();
        params.put("house_id", houseId);
        OkHttpUtils.getInstance().doGetWithHeader("delmyhouse_co", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                toast("删除成功");
                getHouseList(true,true);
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
     * 上架房源
     */
    private void houseUpper(String houseId) {
        // Uses the list's trade type and the stored user's city code. On success it reloads page 1
        // and fetches hairHouseCount again, because that count feeds the list-up label.
        Map<String, String> params = new HashMap<>();
        params.put("fuserid", ContactUtils.baseUserBean.getFuserid());
        params.put("houseId", houseId);
        params.put("house_trade_type", houseTradeType.getTypeId());
        params.put("cityCode", ContactUtils.baseUserBean.getCityCode());

        OkHttpUtils.getInstance().doGetWithHeader("HouseUpper", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                toast("上架成功");
                getHouseList(true,true);
                getHasHairHouseNum();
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
     * 获取可上架房源数量
     */
    private void getHasHairHouseNum() {
        // Works like getRefreshCountNum, but a null reply or an empty msg keeps the previous
        // hairHouseCount instead of setting it to 0.
        Map<String, String> params = new HashMap<>();
        params.put("fuserid", ContactUtils.baseUserBean.getFuserid());
        params.put("cityCode", ContactUtils.baseUserBean.getCityCode());
        params.put("house_trade_type", houseTradeType.getTypeId());

        OkHttpUtils.getInstance().doGetWithHeader("HasHairHouseNum", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                ResultModel rm = JSON.parseObject(rv, ResultModel.class);
                if (rm != null && !TextUtils.isEmpty(rm.getMsg())) {
                    hairHouseCount = Integer.parseInt(rm.getMsg());
                }
            }

            @Override
            public void fail(String code, String failReason) {
            }

            @Override
            public void end() {
            }
        });
    }
}
