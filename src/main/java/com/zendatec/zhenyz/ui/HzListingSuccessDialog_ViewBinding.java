/*
 * ButterKnife binding class for HzListingSuccessDialog. The constructor resolves the six annotated
 * views by id and assigns them to the dialog's fields, and unbind nulls them and drops the dialog
 * reference.
 */
package com.zendatec.zhenyz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendatec.zhenyz.R;

public class HzListingSuccessDialog_ViewBinding<T extends HzListingSuccessDialog> implements Unbinder {
  protected T target;

  @UiThread
  public HzListingSuccessDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from dialog_hz_listing_success or the view is not a
    // TextView.
    target.gpTv = Utils.findRequiredViewAsType(source, R.id.gp_tv, "field 'gpTv'", TextView.class);
    target.hbTv = Utils.findRequiredViewAsType(source, R.id.hb_tv, "field 'hbTv'", TextView.class);
    target.copyTv = Utils.findRequiredViewAsType(source, R.id.copy_tv, "field 'copyTv'", TextView.class);
    target.shareTv = Utils.findRequiredViewAsType(source, R.id.share_tv, "field 'shareTv'", TextView.class);
    target.tomainTv = Utils.findRequiredViewAsType(source, R.id.tomain_tv, "field 'tomainTv'", TextView.class);
    target.tolistTv = Utils.findRequiredViewAsType(source, R.id.tolist_tv, "field 'tolistTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against a second unbind: the target is nulled at the end, so a repeat call throws
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gpTv = null;
    target.hbTv = null;
    target.copyTv = null;
    target.shareTv = null;
    target.tomainTv = null;
    target.tolistTv = null;

    this.target = null;
  }
}
