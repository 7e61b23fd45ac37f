/*
 * Shows one order taken from the launch bundle and lets the user pay for it or delete it.
 * setOrderDetail turns the order's numeric codes into labels, and shows payment rows only when
 * is_pay is 1; otherwise it shows the pay button. Paying opens a method dialog, asks the server
 * for signed payment data, and passes it to one of two SDKs. Alipay runs on a worker thread and
 * reports back through mHandler; WeChat reports later as a WxPayEvent on EventBus. The activity
 * registers with EventBus in initView and unregisters in onDestroy.
 */
package com.zendatec.zhenyz.activties.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.AlipayResult;
import com.zendatec.zhenyz.beans.OrderBean;
import com.zendatec.zhenyz.beans.PayResult;
import com.zendatec.zhenyz.beans.WxPayBean;
import com.zendatec.zhenyz.beans.WxPayResult;
import com.zendatec.zhenyz.beans.eventbeans.WxPayEvent;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.ui.ChoosePayMethodDialog;
import com.zendatec.zhenyz.ui.NoticeDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.ordercode_tv)
    TextView ordercodeTv;
    @BindView(R.id.buyarea_tv)
    TextView buyareaTv;
    @BindView(R.id.taocan_type_tv)
    TextView taocanTypeTv;
    @BindView(R.id.service_time_tv)
    TextView serviceTimeTv;
    @BindView(R.id.starttime_tv)
    TextView starttimeTv;
    @BindView(R.id.starttime_ll)
    LinearLayout starttimeLl;
    @BindView(R.id.endtime_tv)
    TextView endtimeTv;
    @BindView(R.id.endtime_ll)
    LinearLayout endtimeLl;
    @BindView(R.id.orderstatus_tv)
    TextView orderstatusTv;
    @BindView(R.id.paytype_tv)
    TextView paytypeTv;
    @BindView(R.id.paytype_ll)
    LinearLayout paytypeLl;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.pay_price_tv)
    TextView payPriceTv;
    @BindView(R.id.pay_ll)
    LinearLayout payLl;
    @BindView(R.id.addtime_tv)
    TextView addtimeTv;
    @BindView(R.id.paytime_tv)
    TextView paytimeTv;
    @BindView(R.id.paytime_ll)
    LinearLayout paytimeLl;
    @BindView(R.id.topay_tv)
    TextView topayTv;
    @BindView(R.id.topay_ll)
    LinearLayout topayLl;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;

    private ChoosePayMethodDialog choosePayMethodDialog;
    /**
     * Read from the "orderBean" bundle entry in initParms. Every display, pay and delete path
     * reads it, so a missing entry throws a NullPointerException at the first getter call in
     * setOrderDetail.
     */
    private OrderBean orderBean;

    /**
     * Tag for the message that carries the Alipay result map; it is the only what value that
     * handleMessage acts on.
     */
    private static final int SDK_PAY_FLAG = 2;
    /**
     * Created in initView; wxPay sends its request through this handle.
     */
    IWXAPI msgApi;

    @Override
    public void initParms(Bundle parms) {
        orderBean = (OrderBean) parms.getSerializable("orderBean");
    }

    @Override
    public int getLayout() {
        return R.layout.act_order_detail;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void doBusiness(Context mContext) {
        titleTv.setText("订单详情");
        backIv.setOnClickListener(this);
        topayTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        setOrderDetail();
    }

    /**
     * Each code maps to a fixed label and any other value gives an empty one. For example,
     * order_status 2 with order_type 3 shows the sale label plus the package suffix, and the
     * half-year period; an order_type of 5 leaves the period blank.
     */
    private void setOrderDetail() {
        ordercodeTv.setText(orderBean.getOrdercode());
        buyareaTv.setText(orderBean.getCityName() + "-" + orderBean.getAreaName());
        String str="";
        if (orderBean.getOrder_status() == 1) {
            str = "出租";
        } else if (orderBean.getOrder_status() == 2) {
            str = "出售";
        } else if (orderBean.getOrder_status() == 3) {
            str = "租售";
        }
        taocanTypeTv.setText(str + "套餐");
        serviceTimeTv.setText(orderBean.getOrder_type() == 1 ? "单月" : (orderBean.getOrder_type() == 2 ? "季度" : (orderBean.getOrder_type()==3 ? "半年":(orderBean.getOrder_type() == 4 ? "一年":""))));
        totalPriceTv.setText("¥" + orderBean.getPrice());
        // For a paid order, the review state comes from the expiry string. If it equals the fixed
        // timestamp compared here, the order is pending review and the start and end rows are
        // hidden. Otherwise both dates are shown and the order counts as reviewed. In both cases
        // the payment rows appear and the pay button is hidden.
        if (orderBean.getIs_pay() == 1) {
            if (TextUtils.equals("0001-01-01 00:00:00",orderBean.getExpiry())){
                starttimeLl.setVisibility(View.GONE);
                endtimeLl.setVisibility(View.GONE);
                orderstatusTv.setText("待审核");
            }else {
                starttimeLl.setVisibility(View.VISIBLE);
                endtimeLl.setVisibility(View.VISIBLE);
                starttimeTv.setText(orderBean.getBeg_time());
                endtimeTv.setText(orderBean.getExpiry());
                orderstatusTv.setText("已审核");
            }
            paytypeLl.setVisibility(View.VISIBLE);
            payLl.setVisibility(View.VISIBLE);
            paytimeLl.setVisibility(View.VISIBLE);
            topayLl.setVisibility(View.GONE);
            paytypeTv.setText(orderBean.getPaymentWay());
            paytimeTv.setText(orderBean.getPaytime());
            payPriceTv.setText("¥" + orderBean.getPrice());
        } else {
            starttimeLl.setVisibility(View.GONE);
            endtimeLl.setVisibility(View.GONE);
            orderstatusTv.setText("待支付");
            paytypeLl.setVisibility(View.GONE);
            payLl.setVisibility(View.GONE);
            paytimeLl.setVisibility(View.GONE);
            topayLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.cancel_tv:
                // The delete request goes out only when the user confirms; the cancel button does
                // nothing.
                showNoticeDialog("提醒", "是否确定删除该订单？", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        revokeOrder(orderBean.getOrderid());
                    }
                });
                break;
            case R.id.topay_tv:
                showPayMethodDialog(orderBean.getOrderid());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The dialog and its listener are created once, on first use. The order id is set again before
     * each show, so the reused dialog always pays for the id passed in.
     */
    private void showPayMethodDialog(String orderId) {
        if (choosePayMethodDialog == null) {
            choosePayMethodDialog = new ChoosePayMethodDialog(OrderDetailAct.this, R.style.ActionSheetDialogStyle);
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

    /**
     * A payType of 1 selects the Alipay endpoint and any other value selects the WeChat one. The
     * success callback then parses the reply by that same type.
     */
    private void toPay(final int currentPayType, String orderId) {

        String s = currentPayType == 1 ? ContactUtils.ALIPAY_URL : ContactUtils.WXPAY_URL;
        OkHttpUtils.getInstance().payWithHeaderListener(s, orderId, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // Type 2 replies carry WeChat fields. Type 1 replies carry an Alipay order string,
                // which is passed on unchanged.
                if (currentPayType == 2) {
                    WxPayResult wxPayResult = JSON.parseObject(rv, WxPayResult.class);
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
     * Copies the fields the server returned into a PayReq without changing them. sendReq returns
     * at once, and the outcome arrives later through doEvent.
     */
    private void wxPay(WxPayBean wxPayBean) {
        PayReq req = new PayReq();
        //微信开放平台审核通过的AppId
        req.appId = wxPayBean.getAppid();

        //微信支付平台分配的商家号
        req.partnerId = wxPayBean.getPartnerid();

        //预支付交易会话ID
        req.prepayId = wxPayBean.getPrepayid();

        //随机字符串
        req.nonceStr = wxPayBean.getNoncestr();

        //时间戳
        req.timeStamp = wxPayBean.getTimestamp();

        req.packageValue = wxPayBean.getPackage();

        //签名
        req.sign = wxPayBean.getSign();

        req.extData = "app data";

        msgApi.sendReq(req);
    }

    /**
     * payV2 blocks until the user leaves the Alipay screen, so it runs on a new thread. Its result
     * map is posted to mHandler so the toast runs on the UI thread.
     */
    private void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailAct.this);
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
     * A Handler built without a Looper binds to the thread that constructs the activity, which is
     * the main thread, so handleMessage may touch the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("支付成功");
                    } else {
                        toast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Subscribing to Object delivers every posted event here; only WxPayEvent is acted on. A code
     * of 0 means success, -2 means the user cancelled, and any other code is treated as failure.
     */
    @Subscribe
    public void doEvent(Object object) {
        if (object instanceof WxPayEvent) {
            WxPayEvent wxPayEvent = (WxPayEvent) object;
            int code = wxPayEvent.getCode();
            if (code == 0) {
                toast("支付成功");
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
        // Unregistering stops events from reaching this activity once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//反注册EventBus
        }
    }


    //删除订单
    private void revokeOrder(String orderId) {
        // The server expects the key OrderId. On success only a toast is shown, and the activity
        // stays open.
        Map<String, String> params = new HashMap<>();
        params.put("OrderId", orderId);
        OkHttpUtils.getInstance().doGetWithHeader("RevokeOrder", params, new OkHttpListener() {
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
