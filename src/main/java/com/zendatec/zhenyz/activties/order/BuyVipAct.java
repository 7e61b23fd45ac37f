/*
 * Sells a service package for a chosen area and pays for it through Alipay or WeChat Pay.
 * doBusiness sets up a two-column package grid and requests both the area list and the price list
 * for ContactUtils.baseCityCode. The buy button needs an area and a loaded package; it calls
 * addOrder, whose response msg carries the order id handed to the pay-method dialog. toPay fetches
 * provider data and starts the matching SDK. Both SDK results end in payResult, which on success
 * reports the payment to the server and opens PaySuccessAct, using the pay type and order id saved
 * in toPay.
 */
package com.zendatec.zhenyz.activties.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.WebViewAct;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.AlipayResult;
import com.zendatec.zhenyz.beans.BuyAreaBean;
import com.zendatec.zhenyz.beans.BuyAreaListResult;
import com.zendatec.zhenyz.beans.PayResult;
import com.zendatec.zhenyz.beans.PriceBean;
import com.zendatec.zhenyz.beans.ResultModel;
import com.zendatec.zhenyz.beans.WxPayBean;
import com.zendatec.zhenyz.beans.WxPayResult;
import com.zendatec.zhenyz.beans.eventbeans.WxPayEvent;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.Tools;
import com.zendatec.zhenyz.ui.ChoosePayMethodDialog;
import com.zendatec.zhenyz.ui.ChooseVipAreaDialog;
import com.zendatec.zhenyz.ui.CommonAdapter;
import com.zendatec.zhenyz.ui.ViewHolder;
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
 * 购买服务: 选区域、选套餐、下单、支付
 */
public class BuyVipAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.package_rv)
    RecyclerView packageRv;
    @BindView(R.id.xieyi_tv)
    TextView xieyiTv;
    @BindView(R.id.buy_tv)
    TextView buyTv;

    //套餐类型(RentalType)、服务时长(TimeType)
    private static final String[] RENTAL_NAMES = {"", "出租", "出售", "租售"};
    /**
     * Indexed directly by the parsed timeType, with an empty label at index 0. The usable codes
     * are therefore 1 to 4.
     */
    private static final String[] TIME_NAMES = {"", "单月", "季度", "半年", "一年"};
    /**
     * Marks the Message sent by the Alipay worker thread so mHandler can tell the pay result
     * apart.
     */
    private static final int SDK_PAY_FLAG = 2;

    /**
     * Starts empty and is replaced whole when getAreas succeeds. The area dialog receives this
     * list only when the dialog is first built.
     */
    private List<BuyAreaBean> areas = new ArrayList<>();
    /**
     * Stays null until the user picks an area in the dialog. The buy button will not place an
     * order while it is null.
     */
    private BuyAreaBean choosedArea;
    private CommonAdapter<PriceBean> commonAdapter;
    /**
     * Adapter position of the highlighted package. It starts at the first item and is the package
     * the buy button orders.
     */
    private int currentCheck = 0;
    private ChooseVipAreaDialog chooseVipAreaDialog;
    private ChoosePayMethodDialog choosePayMethodDialog;
    /**
     * Set in toPay. Type 1 is reported as Alipay in paySuccess, and any other value as WeChat.
     */
    private int payType;
    /**
     * Id of the order being paid, saved in toPay and sent back to the server by paySuccess.
     */
    private String payOrderId;
    IWXAPI msgApi;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_buy_vip;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The WeChat API object is created and registered here, before wxPay can call sendReq on
        // it.
        msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void doBusiness(Context mContext) {
        titleTv.setText("购买服务");
        backIv.setOnClickListener(this);
        areaTv.setOnClickListener(this);
        xieyiTv.setOnClickListener(this);
        buyTv.setOnClickListener(this);
        // Packages are laid out in two columns.
        packageRv.setLayoutManager(new GridLayoutManager(this, 2));
        commonAdapter = new CommonAdapter<PriceBean>(this, R.layout.item_filter, new ArrayList<PriceBean>()) {
            @Override
            public void convert(final ViewHolder holder, PriceBean priceBean) {
                // The label joins the rental name, "套餐 ", the time name and the formatted price.
                // For example, rentalType "2" and timeType "4" read RENTAL_NAMES[2] and
                // TIME_NAMES[4]. Both codes must parse as integers inside the array bounds.
                holder.setText(R.id.filter_name_tv, RENTAL_NAMES[Integer.parseInt(priceBean.getRentalType())] + "套餐 "
                        + TIME_NAMES[Integer.parseInt(priceBean.getTimeType())] + " ¥" + Tools.formatPice(String.valueOf(priceBean.getPrice())));
                // A cell is highlighted only when its current adapter position equals
                // currentCheck.
                boolean checked = currentCheck == holder.getAdapterPosition();
                holder.setBackgroundRes(R.id.filter_name_tv, checked ? R.drawable.shape_round2_edf6ff_bg : R.drawable.shape_round2_ffffff_bg);
                holder.setTextColor(R.id.filter_name_tv, ContextCompat.getColor(mContext, checked ? R.color.color_00b7ee : R.color.color_333333));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click stores the new position and redraws the whole list, so the
                        // previously selected cell returns to the plain background and text
                        // colour.
                        currentCheck = holder.getAdapterPosition();
                        notifyDataSetChanged();
                    }
                });
            }
        };
        packageRv.setAdapter(commonAdapter);
        // The two requests run independently and may finish in either order. Until getAreas
        // succeeds, the area dialog reports that no area is available.
        getAreas();
        getPackagePrice();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.area_tv:
                showChooseAreaDialog();
                break;
            case R.id.xieyi_tv:
                Bundle bundle = new Bundle();
                bundle.putString("url", ContactUtils.CPCZXY);
                startActivity(WebViewAct.class, bundle);
                break;
            case R.id.buy_tv:
                // Checks run in order: first the area, then an empty package list. Only then is
                // the package at currentCheck ordered.
                if (choosedArea == null) {
                    toast("请选择购买区域");
                } else if (commonAdapter.getDatas().size() == 0) {
                    toast("暂无可购买套餐");
                } else {
                    addOrder(commonAdapter.getDatas().get(currentCheck));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void showChooseAreaDialog() {
        // An empty list covers a request that has not finished, a failed request, and a city with
        // no areas.
        if (areas.size() == 0) {
            toast("暂无可购买区域");
            return;
        }
        // The dialog is built once and reused. Later taps show it again with the list it received
        // when it was built.
        if (chooseVipAreaDialog == null) {
            chooseVipAreaDialog = new ChooseVipAreaDialog(this, R.style.ActionSheetDialogStyle);
            chooseVipAreaDialog.setData(areas);
            chooseVipAreaDialog.setChooseVipAreaListener(new ChooseVipAreaDialog.ChooseVipAreaListener() {
                @Override
                public void vipAreaResult(BuyAreaBean area) {
                    choosedArea = area;
                    areaTv.setText(area.getAreaName());
                }
            });
        }
        chooseVipAreaDialog.show();
    }

    //可购买区域
    private void getAreas() {
        Map<String, String> params = new HashMap<>();
        params.put("cityCode", ContactUtils.baseCityCode);
        OkHttpUtils.getInstance().doGetWithHeader(ContactUtils.Buy_GetArea, params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                BuyAreaListResult result = JSON.parseObject(rv, BuyAreaListResult.class);
                // A null data field leaves the previous list unchanged.
                if (result.getData() != null) {
                    areas = result.getData();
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

    //套餐价格
    private void getPackagePrice() {
        Map<String, String> params = new HashMap<>();
        params.put("cityCode", ContactUtils.baseCityCode);
        OkHttpUtils.getInstance().doGetWithHeader(ContactUtils.Buy_GetPackagePrice, params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // The "data" field of the response is read as a string and parsed as a PriceBean
                // array. A null result leaves the grid as it was.
                List<PriceBean> prices = JSON.parseArray(JSON.parseObject(rv).getString("data"), PriceBean.class);
                if (prices != null) {
                    commonAdapter.setDatas(prices);
                    commonAdapter.notifyDataSetChanged();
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

    //提交订单
    private void addOrder(PriceBean priceBean) {
        Map<String, String> params = new HashMap<>();
        // The user id comes from the shared login state in ContactUtils.baseUserBean.
        params.put("fuserid", ContactUtils.baseUserBean.getFuserid());
        params.put("areaCode", choosedArea.getAreaCode());
        params.put("areaName", choosedArea.getAreaName());
        // The package's rental code is sent as order_status and its time code as order_type.
        params.put("order_status", priceBean.getRentalType());
        params.put("order_type", priceBean.getTimeType());
        params.put("price", String.valueOf(priceBean.getPrice()));
        OkHttpUtils.getInstance().doGetWithHeader(ContactUtils.AddOrder, params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {
                toast(getString(R.string.logout_str));
            }

            @Override
            public void success(String rv) {
                ResultModel rm = JSON.parseObject(rv, ResultModel.class);
                // The msg field of the response carries the new order id, which becomes the order
                // the pay dialog reports back.
                showPayMethodDialog(rm.getMsg());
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

    private void showPayMethodDialog(String orderId) {
        // The dialog is built once. setOrderId is called on every show, so a reused dialog always
        // pays the latest order.
        if (choosePayMethodDialog == null) {
            choosePayMethodDialog = new ChoosePayMethodDialog(this, R.style.ActionSheetDialogStyle);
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
        payType = currentPayType;
        payOrderId = orderId;
        // Type 1 selects the Alipay endpoint, and any other type selects the WeChat endpoint.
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
                // For type 2 the response is parsed as a WxPayResult and WeChat Pay starts.
                // Otherwise it is read as an AlipayResult and its orderInfo goes to the Alipay
                // SDK.
                if (currentPayType == 2) {
                    wxPay(JSON.parseObject(rv, WxPayResult.class).getData());
                } else {
                    alipay(JSON.parseObject(rv, AlipayResult.class).getData().getOrderInfo());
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

    private void wxPay(WxPayBean wxPayBean) {
        // The server-supplied fields are copied one to one into the SDK request. The outcome
        // arrives later as a WxPayEvent, handled in doEvent.
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getPartnerid();
        req.prepayId = wxPayBean.getPrepayid();
        req.nonceStr = wxPayBean.getNoncestr();
        req.timeStamp = wxPayBean.getTimestamp();
        req.packageValue = wxPayBean.getPackage();
        req.sign = wxPayBean.getSign();
        req.extData = "app data";
        msgApi.sendReq(req);
    }

    private void alipay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
        // posted back through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(BuyVipAct.this).payV2(orderInfo, true);
                Message msg = mHandler.obtainMessage();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                msg.sendToTarget();
            }
        }).start();
    }

    /**
     * A Handler built without a Looper argument binds to the thread that creates the activity.
     * That is the main thread, so handleMessage may update the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 9000 代表支付成功
                payResult(TextUtils.equals(payResult.getResultStatus(), "9000"));
            }
        }
    };

    @Subscribe
    public void doEvent(Object object) {
        if (object instanceof WxPayEvent) {
            // A code of 0 counts as paid; any other code leads to the unpaid message.
            payResult(((WxPayEvent) object).getCode() == 0);
        }
    }

    /**
     * Both providers end here. On failure the order is left unpaid and the user is told it can be
     * paid later from their orders.
     */
    private void payResult(boolean isPaid) {
        if (isPaid) {
            paySuccess();
        } else {
            toast("支付未成功，订单待付款，可在我的订单中继续支付");
        }
    }

    //支付成功: 通知服务端后进入支付结果
    private void paySuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("OrderId", payOrderId);
        // Type 1 is reported as 支付宝, and every other type as 微信.
        params.put("PaymentWay", payType == 1 ? "支付宝" : "微信");
        OkHttpUtils.getInstance().doGetWithHeader(ContactUtils.paysuccess, params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {
                toast(getString(R.string.logout_str));
            }

            @Override
            public void success(String rv) {
                Bundle bundle = new Bundle();
                // PaySuccessAct receives the chosen area code. This activity then finishes, so
                // going back does not return to the paid order.
                bundle.putString("areaCode", choosedArea.getAreaCode());
                startActivityFinishThis(PaySuccessAct.class, bundle);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops WxPayEvent from reaching this activity after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
