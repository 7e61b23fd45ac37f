/*
 * Shows a paged list of the user's orders for one OrderType and lets the user pay or revoke an
 * order from its row. newInstance stores the type in the arguments and onCreate reads it back.
 * initData then builds the adapter and the refresh handlers before the first getOrderList call.
 * getOrderList shares pageIndex and datas with the adapter: a refresh restarts at page 1, and each
 * non-empty page moves the index on. Paying runs showPayMethodDialog, then toPay, then either an
 * Alipay thread whose result returns through mHandler or a WeChat request whose result arrives as
 * a WxPayEvent on EventBus; both success paths reload page 1, as does a successful revoke.
 */
package com.zendatec.zhenyz.fragments.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.order.OrderDetailAct;
import com.zendatec.zhenyz.base.BaseFragment;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.AlipayResult;
import com.zendatec.zhenyz.beans.OrderBean;
import com.zendatec.zhenyz.beans.OrderListResult;
import com.zendatec.zhenyz.beans.PayResult;
import com.zendatec.zhenyz.beans.WxPayBean;
import com.zendatec.zhenyz.beans.WxPayResult;
import com.zendatec.zhenyz.beans.enumbeans.OrderType;
import com.zendatec.zhenyz.beans.eventbeans.WxPayEvent;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.Tools;
import com.zendatec.zhenyz.ui.ChoosePayMethodDialog;
import com.zendatec.zhenyz.ui.CommonAdapter;
import com.zendatec.zhenyz.ui.DefineErrorLayout;
import com.zendatec.zhenyz.ui.ItemDecoration;
import com.zendatec.zhenyz.ui.NoticeDialog;
import com.zendatec.zhenyz.ui.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @功能描述 订单筛选类别列表
 */
public class OrdersListFragment extends BaseFragment {

    /**
     * Argument bundle key under which newInstance stores the OrderType and onCreate reads it back.
     */
    private static final String KEY = "orderType";
    /**
     * The what value the Alipay thread puts on its message; mHandler acts only on messages
     * carrying it.
     */
    private static final int SDK_PAY_FLAG = 2;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views above are usable only
     * between those two calls.
     */
    Unbinder unbinder;

    private CommonAdapter<OrderBean> commonAdapter;   //适配器
    /**
     * The same list object is handed to commonAdapter at construction, and getOrderList appends
     * each page to it in place.
     */
    private List<OrderBean> datas = new ArrayList<>();    //数据源
    private OrderType orderType;
    /**
     * Next page to request, counted from 1; reset on refresh and advanced only when a page returns
     * at least one order, so an empty page is asked for again on the next load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    /**
     * Created and registered in initView; wxPay sends every WeChat payment request through it.
     */
    IWXAPI msgApi;

    /**
     * Created on first use in showPayMethodDialog and reused afterwards, with only its order id
     * changed per call.
     */
    private ChoosePayMethodDialog choosePayMethodDialog;

    // 新建fragment的时候，给fragment传递一些数据
    public static OrdersListFragment newInstance(OrderType orderType) {
        // The type travels in the arguments rather than a constructor, so the platform can rebuild
        // the fragment with it.
        OrdersListFragment ordersListFragment = new OrdersListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, orderType);
        ordersListFragment.setArguments(bundle);
        return ordersListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Precondition: the fragment was made through newInstance; otherwise getArguments returns
        // null and this line throws.
        orderType = (OrderType) bundle.getSerializable(KEY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        // The app must be registered with the WeChat SDK before wxPay can send a PayReq.
        msgApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void initData() {
        // EventBus rejects registering the same subscriber twice, so the check lets initData run
        // again safely; unregistering waits until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        //设置错误页的view
        errorLayout.bindView(rv);

        //创建recyclerview
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setNestedScrollingEnabled(false);
        rv.addItemDecoration(new ItemDecoration(LinearLayout.VERTICAL,
                ContextCompat.getColor(mContext, R.color.color_ededed), Tools.dip2px(mContext, 10)));
        commonAdapter = new CommonAdapter<OrderBean>(mContext, R.layout.item_order, datas) {
            @Override
            public void convert(ViewHolder holder, final OrderBean orderBean) {
                //设置订单类别
                holder.setVisible(R.id.xdsj_ll, true);
                LinearLayout xdsjLl = holder.getView(R.id.xdsj_ll);
                // Row layout follows the fragment-wide orderType, not the bean, so every row in
                // one list takes the same branch; for any other type none runs and the three
                // sections keep whatever visibility the inflated or recycled row had.
                if (orderType == OrderType.YISHENHE) {
                    holder.setVisible(R.id.dqsj_ll, true);
                    holder.setVisible(R.id.fksj_ll, true);
                    holder.setVisible(R.id.topay_ll, false);
                    // The 10dp top padding separates the order-time row from the rows shown above
                    // it; the awaiting-payment branch removes it because those rows are hidden.
                    xdsjLl.setPadding(0, Tools.dip2px(mContext, 10), 0, 0);
                    holder.setText(R.id.dqsj_tv, orderBean.getExpiry());
                } else if (orderType == OrderType.DAISHENHE) {
                    holder.setVisible(R.id.dqsj_ll, false);
                    holder.setVisible(R.id.fksj_ll, true);
                    holder.setVisible(R.id.topay_ll, false);
                    xdsjLl.setPadding(0, Tools.dip2px(mContext, 10), 0, 0);
                } else if (orderType == OrderType.DAIFUKUAN) {
                    holder.setVisible(R.id.dqsj_ll, false);
                    holder.setVisible(R.id.fksj_ll, false);
                    holder.setVisible(R.id.topay_ll, true);
                    xdsjLl.setPadding(0, 0, 0, 0);
                }
                holder.setText(R.id.xdsj_tv, orderBean.getAdd_time());
                holder.setText(R.id.fksj_tv, orderBean.getPaytime());
                holder.setText(R.id.price_tv, "总计:¥" + orderBean.getPrice());
                // The name joins city, area, period and deal label; for example order_type 2 with
                // order_status 1 yields city + area + "季度" + "出租", and any unmatched code adds an
                // empty string.
                StringBuffer orderNameBuffer = new StringBuffer();
                orderNameBuffer.append(orderBean.getCityName());
                orderNameBuffer.append(orderBean.getAreaName());
                orderNameBuffer.append(orderBean.getOrder_type() == 1 ?
                        "单月" : orderBean.getOrder_type() == 2 ?
                        "季度" : orderBean.getOrder_type() == 3 ?
                        "半年" : orderBean.getOrder_type() == 4 ?
                        "一年" : "");
                orderNameBuffer.append(orderBean.getOrder_status() == 1 ?
                        "出租" : orderBean.getOrder_status() == 2 ?
                        "出售" : orderBean.getOrder_status() == 3 ?
                        "租售" : "");
                holder.setText(R.id.order_name_tv, orderNameBuffer.toString());
                // Listeners are set on every bind because holders are recycled; the final
                // orderBean ties each click to the order currently shown in that row.
                holder.setOnClickListener(R.id.topay_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPayMethodDialog(orderBean.getOrderid());
                    }
                });
                holder.setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showNoticeDialog("提醒", "是否确定删除该订单？", new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {
                                // The revoke request is sent only after the user confirms in the
                                // notice dialog.
                                revokeOrder(orderBean.getOrderid());
                            }
                        });
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderBean", orderBean);
                        // The whole bean goes to the detail screen under "orderBean", which relies
                        // on OrderBean being Serializable.
                        startActivity(OrderDetailAct.class, bundle);
                    }
                });
            }
        };
        rv.setAdapter(commonAdapter);

        // With auto load-more off, the next page loads only when the user pulls up.
        refreshView.setEnableAutoLoadmore(false);
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps pageIndex, so it requests the page after the last non-empty one.
                getOrderList(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getOrderList(true, false);
            }
        });

        // Only this first load shows the loading overlay; later pulls rely on the refresh header's
        // own animation.
        getOrderList(true, true);

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    /* 获取订单 */
    private void getOrderList(boolean isRefresh, final boolean isShowLoading) {

        // Resetting here makes success treat the reply as page 1 and replace the list.
        if (isRefresh) {
            pageIndex = 1;
        }

        Map<String, String> params = new HashMap<>();
        // Needs a logged-in user in ContactUtils.baseUserBean; the call dereferences it directly.
        params.put("fuserid", ContactUtils.baseUserBean.getFuserid());
        params.put("type", orderType.getTypeId());
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        OkHttpUtils.getInstance().doGetWithHeader("MyOrder", params,
                new OkHttpListener() {
                    @Override
                    public void start() {
                        if (isShowLoading) {
                            showLoading();
                        }
                    }

                    @Override
                    public void logout() {

                    }

                    @Override
                    public void success(String rv) {
                        if (getView() == null) {//页面已销毁
                            return;
                        }
                        if (pageIndex == 1) {//第一页到了才换掉旧列表, 请求失败时旧列表还在
                            datas.clear();
                        }
                        // Parsing comes after the clear, so a refresh that returns no orders
                        // leaves datas empty, pageIndex at 1, and shows the empty layout.
                        OrderListResult orderListResult = JSON.parseObject(rv, OrderListResult.class);
                        if (orderListResult.getData() != null && orderListResult.getData().size() > 0) {
                            datas.addAll(orderListResult.getData());
                            pageIndex++;
                        }

                        // Passes the same list back and rebinds every row; appended pages are not
                        // animated as insertions.
                        commonAdapter.setDatas(datas);
                        commonAdapter.notifyDataSetChanged();

                        //让错误页显示相应布局
                        if (commonAdapter.getDatas().size() > 0) {
                            errorLayout.showSuccess();
                        } else {
                            errorLayout.showEmpty();
                        }
                    }

                    @Override
                    public void fail(String code, String failReason) {
                        // On failure only a message is shown: datas and pageIndex stay as they
                        // were, so the next pull asks for the same page again.
                        toast(failReason);
                    }

                    @Override
                    public void end() {
                        // The overlay is hidden before the view check so that every showLoading in
                        // start is matched. The refresh header is finished only while the views
                        // are still bound, and both finish calls are made whichever gesture
                        // started the request.
                        if (isShowLoading) {
                            hideLoading();
                        }
                        if (getView() == null) {
                            return;
                        }
                        refreshView.finishLoadmore();
                        refreshView.finishRefresh();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the root view made by the base class; the views above are
        // null until this runs.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is why the network callbacks check getView
        // before touching them.
        unbinder.unbind();
    }

    private void showPayMethodDialog(String orderId) {
        // The listener is attached once; the order id it receives comes from the dialog through
        // setOrderId below, not from the argument of the first call.
        if (choosePayMethodDialog == null) {
            choosePayMethodDialog = new ChoosePayMethodDialog(mActivity, R.style.ActionSheetDialogStyle);
            choosePayMethodDialog.setChoosePayMethodListener(new ChoosePayMethodDialog.ChoosePayMethodListener() {
                @Override
                public void choosePayMethodResult(int payType, String orderId) {
                    toPay(payType, orderId);
                }
            });
        }
        choosePayMethodDialog.setOrderId(orderId);
        choosePayMethodDialog.show();
    }

    private void toPay(final int currentPayType, String orderId) {
        // Pay type 1 selects the Alipay endpoint and every other value the WeChat one; success
        // below parses the reply only for types 1 and 2.
        String url = currentPayType == 1 ? ContactUtils.ALIPAY_URL
                : ContactUtils.WXPAY_URL;
        OkHttpUtils.getInstance().payWithHeaderListener(url, orderId, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {

                if (currentPayType == 2) {
                    WxPayResult wxPayResult = JSON.parseObject(rv, WxPayResult.class);
                    // The WeChat outcome is not known here; it arrives later as a WxPayEvent
                    // handled in doEvent.
                    wxPay(wxPayResult.getData());
                } else if (currentPayType == 1) {
                    AlipayResult alipayResult = JSON.parseObject(rv, AlipayResult.class);
                    alipay(alipayResult.getData().getOrderInfo());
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
     * Copies the server-signed fields unchanged into a PayReq; the request is only handed to the
     * WeChat app through msgApi, and the payment outcome comes back later through doEvent.
     */
    private void wxPay(WxPayBean wxPayBean) {
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getPartnerid();
        req.prepayId = wxPayBean.getPrepayid();
        req.nonceStr = wxPayBean.getNoncestr();
        req.timeStamp = wxPayBean.getTimestamp();
        req.packageValue = wxPayBean.getPackage();
        req.sign = wxPayBean.getSign();
        req.extData = "app data"; // optional
        msgApi.sendReq(req);
    }

    /**
     * payV2 blocks until the payment finishes, so it runs on a new thread, and its result map is
     * posted to mHandler for handling on the handler's thread.
     */
    private void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = mHandler.obtainMessage();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                msg.sendToTarget();
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the fragment, so
     * handleMessage runs there, not on the pay thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("支付成功");
                        // A successful payment reloads from page 1 with the overlay so the list
                        // shows the orders' new state.
                        getOrderList(true, true);
                    } else {
                        toast("支付失败");
                    }
                    break;
            }
        }
    };

    /**
     * Subscribing with Object delivers every event posted on the default bus to this method; only
     * WxPayEvent is acted on, and all other events are ignored.
     */
    @Subscribe
    public void doEvent(Object object) {
        // 解析微信支付返回来的数据
        if (object instanceof WxPayEvent) {
            WxPayEvent wxPayEvent = (WxPayEvent) object;
            int code = wxPayEvent.getCode();
            // Code 0 counts as success and reloads page 1, -2 as a cancel, and any other value as
            // a failure.
            if (code == 0) {
                toast("支付成功");
                getOrderList(true, true);
            } else if (code == -2) {
                toast("支付取消");
            } else {
                toast("支付失败");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the bus stops delivering to this fragment
        // once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sends the order id under "OrderId"; this request shows its own loading overlay in start and
     * hides it in end.
     */
    private void revokeOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("OrderId", orderId);
        OkHttpUtils.getInstance().doGetWithHeader("RevokeOrder", params,
                new OkHttpListener() {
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
                        // Reloads page 1 without a second overlay, so the revoked order's removal
                        // shows in the list.
                        getOrderList(true, false);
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
