/*
 * Binds each @BindView field of an OwnerListingAct to its view under a given root view, and clears
 * those fields again on unbind. ButterKnife.bind(this) in OwnerListingAct creates one of these.
 */
package com.zendatec.zhenyz.activties.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendatec.zhenyz.R;

public class OwnerListingAct_ViewBinding<T extends OwnerListingAct> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which makes a second unbind call fail.
   */
  protected T target;

  @UiThread
  public OwnerListingAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class;
    // the quoted field name appears in that error message.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.xieyiTv = Utils.findRequiredViewAsType(source, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    target.chooseCityLl = Utils.findRequiredViewAsType(source, R.id.choose_city_ll, "field 'chooseCityLl'", LinearLayout.class);
    target.choosePropretyLl = Utils.findRequiredViewAsType(source, R.id.choose_proprety_ll, "field 'choosePropretyLl'", LinearLayout.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.verCodeEt = Utils.findRequiredViewAsType(source, R.id.ver_code_et, "field 'verCodeEt'", EditText.class);
    target.getVercodeTv = Utils.findRequiredViewAsType(source, R.id.get_vercode_tv, "field 'getVercodeTv'", TextView.class);
    target.listingTv = Utils.findRequiredViewAsType(source, R.id.listing_tv, "field 'listingTv'", TextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.propertyNameTv = Utils.findRequiredViewAsType(source, R.id.property_name_tv, "field 'propertyNameTv'", TextView.class);
    target.priceEt = Utils.findRequiredViewAsType(source, R.id.price_et, "field 'priceEt'", EditText.class);
    target.priceUnitNameTv = Utils.findRequiredViewAsType(source, R.id.price_unit_name_tv, "field 'priceUnitNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the references lets the views be released even while the activity object remains.
    target.backIv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.xieyiTv = null;
    target.chooseCityLl = null;
    target.choosePropretyLl = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.verCodeEt = null;
    target.getVercodeTv = null;
    target.listingTv = null;
    target.cityTv = null;
    target.propertyNameTv = null;
    target.priceEt = null;
    target.priceUnitNameTv = null;

    this.target = null;
  }
}
