/*
 * Wires the user center views into a MineFragment and releases them again. The constructor finds
 * each view by resource id in the inflated source tree, checks it against the declared widget
 * class and stores it in the fragment's field. unbind nulls every one of those fields and then the
 * target reference. MineFragment calls this through ButterKnife.bind in onCreateView and unbinds
 * in onDestroyView, so the fields are non-null only in between. unbind may be called only once per
 * binding.
 */
package com.zendatec.zhenyz.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendatec.zhenyz.R;

/**
 * Typed on T so a MineFragment subclass can reuse it, writing only fields that MineFragment
 * declares.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Each lookup throws, naming the field in the description string, if its id is missing from the
   * layout or the view has a different class. Every id here, including ones MineFragment never
   * uses after binding, must exist in fragment_mine.
   */
  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.settingIv = Utils.findRequiredViewAsType(source, R.id.setting_iv, "field 'settingIv'", ImageView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.toLoginTv = Utils.findRequiredViewAsType(source, R.id.to_login_tv, "field 'toLoginTv'", TextView.class);
    target.toRegistTv = Utils.findRequiredViewAsType(source, R.id.to_regist_tv, "field 'toRegistTv'", TextView.class);
    target.dologinLl = Utils.findRequiredViewAsType(source, R.id.dologin_ll, "field 'dologinLl'", LinearLayout.class);
    target.unameTv = Utils.findRequiredViewAsType(source, R.id.uname_tv, "field 'unameTv'", TextView.class);
    target.vipIv = Utils.findRequiredViewAsType(source, R.id.vip_iv, "field 'vipIv'", ImageView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'companyTv'", TextView.class);
    target.userinfoLl = Utils.findRequiredViewAsType(source, R.id.userinfo_ll, "field 'userinfoLl'", LinearLayout.class);
    target.sjNumTv = Utils.findRequiredViewAsType(source, R.id.sj_num_tv, "field 'sjNumTv'", TextView.class);
    target.xjNumTv = Utils.findRequiredViewAsType(source, R.id.xj_num_tv, "field 'xjNumTv'", TextView.class);
    target.msgNumTv = Utils.findRequiredViewAsType(source, R.id.msg_num_tv, "field 'msgNumTv'", TextView.class);
    target.wdzfLl = Utils.findRequiredViewAsType(source, R.id.wdzf_ll, "field 'wdzfLl'", LinearLayout.class);
    target.wdczLl = Utils.findRequiredViewAsType(source, R.id.wdcz_ll, "field 'wdczLl'", LinearLayout.class);
    target.wddpLl = Utils.findRequiredViewAsType(source, R.id.wddp_ll, "field 'wddpLl'", LinearLayout.class);
    target.wdddLl = Utils.findRequiredViewAsType(source, R.id.wddd_ll, "field 'wdddLl'", LinearLayout.class);
    target.gmfwLl = Utils.findRequiredViewAsType(source, R.id.gmfw_ll, "field 'gmfwLl'", LinearLayout.class);
    // utypeTv is bound as a TextView because MineFragment sets its text and background to show the
    // user type.
    target.utypeTv = Utils.findRequiredViewAsType(source, R.id.utype_tv, "field 'utypeTv'", TextView.class);
    target.wdsfLl = Utils.findRequiredViewAsType(source, R.id.wdsf_ll, "field 'wdsfLl'", LinearLayout.class);
    target.wdkfLl = Utils.findRequiredViewAsType(source, R.id.wdkf_ll, "field 'wdkfLl'", LinearLayout.class);
    target.wdxxLl = Utils.findRequiredViewAsType(source, R.id.wdxx_ll, "field 'wdxxLl'", LinearLayout.class);
    target.aboutLl = Utils.findRequiredViewAsType(source, R.id.about_ll, "field 'aboutLl'", LinearLayout.class);
    target.yhxxLl = Utils.findRequiredViewAsType(source, R.id.yhxx_ll, "field 'yhxxLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call: the first unbind nulls target at the end, so a repeat throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingIv = null;
    target.headIv = null;
    target.toLoginTv = null;
    target.toRegistTv = null;
    target.dologinLl = null;
    target.unameTv = null;
    target.vipIv = null;
    target.companyTv = null;
    target.userinfoLl = null;
    target.sjNumTv = null;
    target.xjNumTv = null;
    target.msgNumTv = null;
    target.wdzfLl = null;
    target.wdczLl = null;
    target.wddpLl = null;
    target.wdddLl = null;
    target.gmfwLl = null;
    target.utypeTv = null;
    target.wdsfLl = null;
    target.wdkfLl = null;
    target.wdxxLl = null;
    target.aboutLl = null;
    target.yhxxLl = null;

    // Clearing the target last means a failure midway would still leave the guard usable for a
    // retry.
    this.target = null;
  }
}
