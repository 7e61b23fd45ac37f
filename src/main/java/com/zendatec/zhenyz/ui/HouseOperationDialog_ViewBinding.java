/*
 * ButterKnife binding class for HouseOperationDialog. The constructor runs when init calls
 * ButterKnife.bind: it looks up each of the fifteen annotated views in the inflated layout by id
 * and assigns it to the dialog's matching package-private field. unbind clears those fields again,
 * and the binding holds a reference to the dialog until unbind runs.
 */
package com.zendatec.zhenyz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendatec.zhenyz.R;

public class HouseOperationDialog_ViewBinding<T extends HouseOperationDialog> implements Unbinder {
  protected T target;

  @UiThread
  public HouseOperationDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // is not a TextView, so dialog_house_operation must contain all fifteen ids.
    target.houseTypeTv = Utils.findRequiredViewAsType(source, R.id.house_type_tv, "field 'houseTypeTv'", TextView.class);
    target.houseInfoTv = Utils.findRequiredViewAsType(source, R.id.house_info_tv, "field 'houseInfoTv'", TextView.class);
    target.houseScTv = Utils.findRequiredViewAsType(source, R.id.house_sc_tv, "field 'houseScTv'", TextView.class);
    target.houseBzTv = Utils.findRequiredViewAsType(source, R.id.house_bz_tv, "field 'houseBzTv'", TextView.class);
    target.houseJbTv = Utils.findRequiredViewAsType(source, R.id.house_jb_tv, "field 'houseJbTv'", TextView.class);
    target.hbTv = Utils.findRequiredViewAsType(source, R.id.hb_tv, "field 'hbTv'", TextView.class);
    target.copyTv = Utils.findRequiredViewAsType(source, R.id.copy_tv, "field 'copyTv'", TextView.class);
    target.shareTv = Utils.findRequiredViewAsType(source, R.id.share_tv, "field 'shareTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.houseZyxTv = Utils.findRequiredViewAsType(source, R.id.house_zyx_tv, "field 'houseZyxTv'", TextView.class);
    target.houseZzhTv = Utils.findRequiredViewAsType(source, R.id.house_zzh_tv, "field 'houseZzhTv'", TextView.class);
    target.houseBjTv = Utils.findRequiredViewAsType(source, R.id.house_bj_tv, "field 'houseBjTv'", TextView.class);
    target.sxTv = Utils.findRequiredViewAsType(source, R.id.sx_tv, "field 'sxTv'", TextView.class);
    target.scTv = Utils.findRequiredViewAsType(source, R.id.sc_tv, "field 'scTv'", TextView.class);
    target.houseSjTv = Utils.findRequiredViewAsType(source, R.id.house_sj_tv, "field 'houseSjTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.houseTypeTv = null;
    target.houseInfoTv = null;
    target.houseScTv = null;
    target.houseBzTv = null;
    target.houseJbTv = null;
    target.hbTv = null;
    target.copyTv = null;
    target.shareTv = null;
    target.cancelTv = null;
    target.houseZyxTv = null;
    target.houseZzhTv = null;
    target.houseBjTv = null;
    target.sxTv = null;
    target.scTv = null;
    target.houseSjTv = null;

    this.target = null;
  }
}
