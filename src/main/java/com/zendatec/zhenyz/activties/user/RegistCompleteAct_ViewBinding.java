/*
 * Connects a RegistCompleteAct to its layout. The constructor finds each of eight views by id in
 * source and stores it in the matching package-private field of the target, and unbind clears
 * those same fields. findRequiredViewAsType fails with an error naming the field when an id is
 * absent or the view has another type.
 */
package com.zendatec.zhenyz.activties.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendatec.zhenyz.R;

public class RegistCompleteAct_ViewBinding<T extends RegistCompleteAct> implements Unbinder {
  protected T target;

  @UiThread
  public RegistCompleteAct_ViewBinding(T target, View source) {
    this.target = target;

    target.closeIv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.companyEt = Utils.findRequiredViewAsType(source, R.id.company_et, "field 'companyEt'", EditText.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.chooseCityLl = Utils.findRequiredViewAsType(source, R.id.choose_city_ll, "field 'chooseCityLl'", LinearLayout.class);
    target.xieyiTv = Utils.findRequiredViewAsType(source, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    target.registBtn = Utils.findRequiredViewAsType(source, R.id.regist_btn, "field 'registBtn'", Button.class);
    target.dologinTv = Utils.findRequiredViewAsType(source, R.id.dologin_tv, "field 'dologinTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.closeIv = null;
    target.nameEt = null;
    target.companyEt = null;
    target.cityTv = null;
    target.chooseCityLl = null;
    target.xieyiTv = null;
    target.registBtn = null;
    target.dologinTv = null;

    // Clearing the reference marks this binding as spent for the check above.
    this.target = null;
  }
}
