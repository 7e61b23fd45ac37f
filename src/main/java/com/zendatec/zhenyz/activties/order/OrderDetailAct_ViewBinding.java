/*
 * Connects OrderDetailAct's view fields to the views under a given root and clears them later. The
 * constructor finds each id under source, checks its class and stores it in the matching field.
 * unbind sets those same fields back to null and drops the target, so each binding can be cleared
 * exactly once.
 */
package com.zendatec.zhenyz.activties.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendatec.zhenyz.R;

public class OrderDetailAct_ViewBinding<T extends OrderDetailAct> implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public OrderDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is absent
    // or the view has the wrong class. A layout missing any of these ids fails in this
    // constructor.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.ordercodeTv = Utils.findRequiredViewAsType(source, R.id.ordercode_tv, "field 'ordercodeTv'", TextView.class);
    target.buyareaTv = Utils.findRequiredViewAsType(source, R.id.buyarea_tv, "field 'buyareaTv'", TextView.class);
    target.taocanTypeTv = Utils.findRequiredViewAsType(source, R.id.taocan_type_tv, "field 'taocanTypeTv'", TextView.class);
    target.serviceTimeTv = Utils.findRequiredViewAsType(source, R.id.service_time_tv, "field 'serviceTimeTv'", TextView.class);
    target.starttimeTv = Utils.findRequiredViewAsType(source, R.id.starttime_tv, "field 'starttimeTv'", TextView.class);
    target.starttimeLl = Utils.findRequiredViewAsType(source, R.id.starttime_ll, "field 'starttimeLl'", LinearLayout.class);
    target.endtimeTv = Utils.findRequiredViewAsType(source, R.id.endtime_tv, "field 'endtimeTv'", TextView.class);
    target.endtimeLl = Utils.findRequiredViewAsType(source, R.id.endtime_ll, "field 'endtimeLl'", LinearLayout.class);
    target.orderstatusTv = Utils.findRequiredViewAsType(source, R.id.orderstatus_tv, "field 'orderstatusTv'", TextView.class);
    target.paytypeTv = Utils.findRequiredViewAsType(source, R.id.paytype_tv, "field 'paytypeTv'", TextView.class);
    target.paytypeLl = Utils.findRequiredViewAsType(source, R.id.paytype_ll, "field 'paytypeLl'", LinearLayout.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.pay_price_tv, "field 'payPriceTv'", TextView.class);
    target.payLl = Utils.findRequiredViewAsType(source, R.id.pay_ll, "field 'payLl'", LinearLayout.class);
    target.addtimeTv = Utils.findRequiredViewAsType(source, R.id.addtime_tv, "field 'addtimeTv'", TextView.class);
    target.paytimeTv = Utils.findRequiredViewAsType(source, R.id.paytime_tv, "field 'paytimeTv'", TextView.class);
    target.paytimeLl = Utils.findRequiredViewAsType(source, R.id.paytime_ll, "field 'paytimeLl'", LinearLayout.class);
    target.topayTv = Utils.findRequiredViewAsType(source, R.id.topay_tv, "field 'topayTv'", TextView.class);
    target.topayLl = Utils.findRequiredViewAsType(source, R.id.topay_ll, "field 'topayLl'", LinearLayout.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
  }

  /**
   * Any subclass that overrides this must call it, or the fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each bound field is nulled so the activity no longer holds references to its views.
    target.backIv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.ordercodeTv = null;
    target.buyareaTv = null;
    target.taocanTypeTv = null;
    target.serviceTimeTv = null;
    target.starttimeTv = null;
    target.starttimeLl = null;
    target.endtimeTv = null;
    target.endtimeLl = null;
    target.orderstatusTv = null;
    target.paytypeTv = null;
    target.paytypeLl = null;
    target.totalPriceTv = null;
    target.payPriceTv = null;
    target.payLl = null;
    target.addtimeTv = null;
    target.paytimeTv = null;
    target.paytimeLl = null;
    target.topayTv = null;
    target.topayLl = null;
    target.cancelTv = null;

    // Marks this binding as cleared for the check above.
    this.target = null;
  }
}
