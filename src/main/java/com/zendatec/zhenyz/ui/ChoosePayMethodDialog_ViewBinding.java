/*
 * Connects the seven view fields of a ChoosePayMethodDialog to the views with matching ids in a
 * given view tree, and clears them again. The constructor fills each field from source, and unbind
 * nulls the same fields and drops the target, so unbind can run only once per binding.
 */
package com.zendatec.zhenyz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendatec.zhenyz.R;

public class ChoosePayMethodDialog_ViewBinding<T extends ChoosePayMethodDialog> implements Unbinder {
    protected T target;

    @UiThread
    public ChoosePayMethodDialog_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, naming the field in its message, so a layout mismatch fails at bind time rather
        // than later.
        target.alipayIv = Utils.findRequiredViewAsType(source, R.id.alipay_iv, "field 'alipayIv'", ImageView.class);
        target.alipayLl = Utils.findRequiredViewAsType(source, R.id.alipay_ll, "field 'alipayLl'", LinearLayout.class);
        target.wxpayIv = Utils.findRequiredViewAsType(source, R.id.wxpay_iv, "field 'wxpayIv'", ImageView.class);
        target.wxpayLl = Utils.findRequiredViewAsType(source, R.id.wxpay_ll, "field 'wxpayLl'", LinearLayout.class);
        target.xieyiTv = Utils.findRequiredViewAsType(source, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
        target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        target.buyTv = Utils.findRequiredViewAsType(source, R.id.buy_tv, "field 'buyTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        

        target.alipayIv = null;
        target.alipayLl = null;
        target.wxpayIv = null;
        target.wxpayLl = null;
        target.xieyiTv = null;
        target.cancelTv = null;
        target.buyTv = null;

        this.target = null;
    }
}
