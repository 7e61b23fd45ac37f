/*
 * Connects AddHzHouseAct's @BindView fields to their views. The constructor looks up each id in
 * the source view, checks the view against the field's type and assigns it to the activity, and
 * unbind sets those same fields back to null. The target field records whether the binding is
 * active: after unbind it is null, so a second unbind throws instead of clearing twice. No click
 * listeners are set here; the activity adds its own.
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

public class AddHzHouseAct_ViewBinding<T extends AddHzHouseAct> implements Unbinder {
  protected T target;

  @UiThread
  public AddHzHouseAct_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, and the quoted field name labels the error raised when an id is
    // absent or its view has another type. One such failure aborts the constructor, so the later
    // fields are never assigned.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.nextTv = Utils.findRequiredViewAsType(source, R.id.next_tv, "field 'nextTv'", TextView.class);
    target.propertyNameTv = Utils.findRequiredViewAsType(source, R.id.property_name_tv, "field 'propertyNameTv'", TextView.class);
    target.choosePropretyLl = Utils.findRequiredViewAsType(source, R.id.choose_proprety_ll, "field 'choosePropretyLl'", LinearLayout.class);
    target.buildNoEt = Utils.findRequiredViewAsType(source, R.id.build_no_et, "field 'buildNoEt'", EditText.class);
    target.unitNoEt = Utils.findRequiredViewAsType(source, R.id.unit_no_et, "field 'unitNoEt'", EditText.class);
    target.housenoEt = Utils.findRequiredViewAsType(source, R.id.houseno_et, "field 'housenoEt'", EditText.class);
    target.ownerNameEt = Utils.findRequiredViewAsType(source, R.id.owner_name_et, "field 'ownerNameEt'", EditText.class);
    target.ownerPhoneEt = Utils.findRequiredViewAsType(source, R.id.owner_phone_et, "field 'ownerPhoneEt'", EditText.class);
    target.addOwnerTv = Utils.findRequiredViewAsType(source, R.id.add_owner_tv, "field 'addOwnerTv'", TextView.class);
    target.ownerNameEt1 = Utils.findRequiredViewAsType(source, R.id.owner_name_et1, "field 'ownerNameEt1'", EditText.class);
    target.ownerPhoneEt1 = Utils.findRequiredViewAsType(source, R.id.owner_phone_et1, "field 'ownerPhoneEt1'", EditText.class);
    target.otherOwnerLl = Utils.findRequiredViewAsType(source, R.id.other_owner_ll, "field 'otherOwnerLl'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.nextTv = null;
    target.propertyNameTv = null;
    target.choosePropretyLl = null;
    target.buildNoEt = null;
    target.unitNoEt = null;
    target.housenoEt = null;
    target.ownerNameEt = null;
    target.ownerPhoneEt = null;
    target.addOwnerTv = null;
    target.ownerNameEt1 = null;
    target.ownerPhoneEt1 = null;
    target.otherOwnerLl = null;

    // Dropping the reference releases the activity and marks this binding as used up.
    this.target = null;
  }
}
