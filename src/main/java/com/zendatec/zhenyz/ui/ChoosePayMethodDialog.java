/*
 * Shows a bottom sheet for picking one of two payment options for an order and reporting the
 * choice. Tapping either row calls setPayType, which records the type in currentPayType and swaps
 * the two selection icons. The buy button passes that type, with the order id stored by
 * setOrderId, to the ChoosePayMethodListener and then closes the sheet. All four clickable views
 * share one listener that switches on view id.
 */
package com.zendatec.zhenyz.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendatec.zhenyz.R;

public class ChoosePayMethodDialog extends Dialog {

    @BindView(R.id.alipay_iv)
    ImageView alipayIv;
    @BindView(R.id.alipay_ll)
    LinearLayout alipayLl;
    @BindView(R.id.wxpay_iv)
    ImageView wxpayIv;
    @BindView(R.id.wxpay_ll)
    LinearLayout wxpayLl;
    @BindView(R.id.xieyi_tv)
    TextView xieyiTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.buy_tv)
    TextView buyTv;

    private LayoutInflater mInflater;
    /**
     * Payment type handed to the listener: 1 for the row with id alipay_ll, 2 for wxpay_ll. It
     * starts at 1, so confirming without tapping a row reports type 1.
     */
    private int currentPayType = 1;
    private String orderId;

    public ChoosePayMethodDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public ChoosePayMethodDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_choose_paymethod, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        //获得dialog的window窗口
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得window窗口的属性
        WindowManager m = dialogWindow.getWindowManager();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        m.getDefaultDisplay();
        lp.width = (WindowManager.LayoutParams.MATCH_PARENT); // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // Outside taps do not close this sheet; only the cancel and buy buttons do.
        setCanceledOnTouchOutside(false);
        buyTv.setOnClickListener(onClickListener);
        cancelTv.setOnClickListener(onClickListener);
        alipayLl.setOnClickListener(onClickListener);
        wxpayLl.setOnClickListener(onClickListener);
    }

    /**
     * Any value other than 1 selects type 2. The xz image marks the chosen row and wxz marks the
     * other.
     */
    private void setPayType(int payType) {
        if (payType == 1) {
            currentPayType = 1;
            alipayIv.setImageResource(R.drawable.xz);
            wxpayIv.setImageResource(R.drawable.wxz);
        } else {
            currentPayType = 2;
            alipayIv.setImageResource(R.drawable.wxz);
            wxpayIv.setImageResource(R.drawable.xz);
        }
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Assigned during field initialization, which runs after super() and before the constructor
     * calls init, so the listener already exists when init attaches it to the four views.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.alipay_ll:
                    setPayType(1);
                    break;
                case R.id.wxpay_ll:
                    setPayType(2);
                    break;
                case R.id.buy_tv:
                    // orderId is whatever setOrderId last stored, or null if it was never called.
                    choosePayMethodListener.choosePayMethodResult(currentPayType, orderId);
                    dismiss();
                    break;
                case R.id.cancel_tv:
                    dismiss();
                    break;
            }
        }
    };

    private ChoosePayMethodListener choosePayMethodListener;

    public ChoosePayMethodListener getChoosePayMethodListener() {
        return choosePayMethodListener;
    }

    public void setChoosePayMethodListener(ChoosePayMethodListener choosePayMethodListener) {
        this.choosePayMethodListener = choosePayMethodListener;
    }

    public interface ChoosePayMethodListener {
        void choosePayMethodResult(int payType, String orderId);
    }
}
