/*
 * Connects a ListingSuccessDialog's three TextView fields to views in the inflated layout, and
 * clears them again on unbind; ButterKnife.bind(this, view) in the dialog's init constructs it.
 */
package com.zendatec.zhenyz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendatec.zhenyz.R;

public class ListingSuccessDialog_ViewBinding<T extends ListingSuccessDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ListingSuccessDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView; the quoted text names
    // the field in that error.
    target.gpTv = Utils.findRequiredViewAsType(source, R.id.gp_tv, "field 'gpTv'", TextView.class);
    target.kfTv = Utils.findRequiredViewAsType(source, R.id.kf_tv, "field 'kfTv'", TextView.class);
    target.tomainTv = Utils.findRequiredViewAsType(source, R.id.tomain_tv, "field 'tomainTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gpTv = null;
    target.kfTv = null;
    target.tomainTv = null;

    this.target = null;
  }
}
