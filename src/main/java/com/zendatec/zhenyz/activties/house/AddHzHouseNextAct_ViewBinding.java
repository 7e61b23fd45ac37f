/*
 * Puts the views of one activity layout into that activity's fields, and later clears them. The
 * constructor looks up each view by resource id under the given root and stores it, typed, in the
 * matching field of the target. unbind sets those same 25 fields back to null and drops the
 * target. The constructor must run before any of these fields are read, and unbind works only once
 * per instance.
 */
package com.zendatec.zhenyz.activties.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendatec.zhenyz.R;

/**
 * The type bound lets one binding serve AddHzHouseNextAct and any subclass of it, and every field
 * below is filled either way.
 */
public class AddHzHouseNextAct_ViewBinding<T extends AddHzHouseNextAct> implements Unbinder {
  /**
   * Set from construction until unbind, and null after that; the null is the only sign that the
   * bindings have been cleared.
   */
  protected T target;

  /**
   * Runs on the main thread after the layout has been inflated under source; lookups search only
   * source's subtree.
   */
  @UiThread
  public AddHzHouseNextAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing under source or the view
    // is not of the given class. A layout that drops or retypes one of these views therefore fails
    // at binding instead of leaving a null field.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.imgRv = Utils.findRequiredViewAsType(source, R.id.img_rv, "field 'imgRv'", RecyclerView.class);
    target.houseTypeTv = Utils.findRequiredViewAsType(source, R.id.house_type_tv, "field 'houseTypeTv'", TextView.class);
    target.houseTypeLl = Utils.findRequiredViewAsType(source, R.id.house_type_ll, "field 'houseTypeLl'", LinearLayout.class);
    target.areasizeTv = Utils.findRequiredViewAsType(source, R.id.areasize_tv, "field 'areasizeTv'", TextView.class);
    target.areasizeLl = Utils.findRequiredViewAsType(source, R.id.areasize_ll, "field 'areasizeLl'", LinearLayout.class);
    target.floornumerTv = Utils.findRequiredViewAsType(source, R.id.floornumer_tv, "field 'floornumerTv'", TextView.class);
    target.floornumerLl = Utils.findRequiredViewAsType(source, R.id.floornumer_ll, "field 'floornumerLl'", LinearLayout.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.priceLl = Utils.findRequiredViewAsType(source, R.id.price_ll, "field 'priceLl'", LinearLayout.class);
    target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
    target.labelLl = Utils.findRequiredViewAsType(source, R.id.label_ll, "field 'labelLl'", LinearLayout.class);
    target.houseDescTv = Utils.findRequiredViewAsType(source, R.id.house_desc_tv, "field 'houseDescTv'", TextView.class);
    target.houseDescLl = Utils.findRequiredViewAsType(source, R.id.house_desc_ll, "field 'houseDescLl'", LinearLayout.class);
    target.xieyiTv = Utils.findRequiredViewAsType(source, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    target.decorationTv = Utils.findRequiredViewAsType(source, R.id.decoration_tv, "field 'decorationTv'", TextView.class);
    target.decorationLl = Utils.findRequiredViewAsType(source, R.id.decoration_ll, "field 'decorationLl'", LinearLayout.class);
    target.zhTv = Utils.findRequiredViewAsType(source, R.id.zh_tv, "field 'zhTv'", TextView.class);
    target.yxTv = Utils.findRequiredViewAsType(source, R.id.yx_tv, "field 'yxTv'", TextView.class);
    target.sjTv = Utils.findRequiredViewAsType(source, R.id.sj_tv, "field 'sjTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.remarkRv = Utils.findRequiredViewAsType(source, R.id.remark_rv, "field 'remarkRv'", RecyclerView.class);
    target.remarkLl = Utils.findRequiredViewAsType(source, R.id.remark_ll, "field 'remarkLl'", LinearLayout.class);
    target.addremarkTv = Utils.findRequiredViewAsType(source, R.id.addremark_tv, "field 'addremarkTv'", TextView.class);
  }

  /**
   * Overrides must call through to this method, or these fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be reclaimed even if the activity object lives on; any
    // later use of them throws NullPointerException.
    target.backIv = null;
    target.titleTv = null;
    target.imgRv = null;
    target.houseTypeTv = null;
    target.houseTypeLl = null;
    target.areasizeTv = null;
    target.areasizeLl = null;
    target.floornumerTv = null;
    target.floornumerLl = null;
    target.priceTv = null;
    target.priceLl = null;
    target.labelTv = null;
    target.labelLl = null;
    target.houseDescTv = null;
    target.houseDescLl = null;
    target.xieyiTv = null;
    target.decorationTv = null;
    target.decorationLl = null;
    target.zhTv = null;
    target.yxTv = null;
    target.sjTv = null;
    target.rightTv = null;
    target.remarkRv = null;
    target.remarkLl = null;
    target.addremarkTv = null;

    // Cleared last, so the guard above rejects any repeat call.
    this.target = null;
  }
}
