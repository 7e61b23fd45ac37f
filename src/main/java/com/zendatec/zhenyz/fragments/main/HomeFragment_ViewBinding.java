/*
 * Wires the home screen's views into a HomeFragment and releases them again. The constructor looks
 * up each view by resource id in the inflated source view, checks it against the expected widget
 * class and stores it in the matching fragment field. unbind sets all those fields back to null.
 * The fields are therefore usable only between construction and unbind, and unbind may run just
 * once. Both calls are marked for the UI thread.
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
import com.zendatec.zhenyz.ui.TranslucentScrollView;
import com.youth.banner.Banner;

/**
 * The type parameter lets the same binding fill a HomeFragment subclass, since only fields
 * declared on HomeFragment are written.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * The fragment whose fields get filled. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each lookup searches the source tree for the id. If the view is absent or not of the stated
   * class, it fails with an exception that names the field given in the description text, so the
   * layout must contain every id listed here.
   */
  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.locTv = Utils.findRequiredViewAsType(source, R.id.loc_tv, "field 'locTv'", TextView.class);
    target.adIv = Utils.findRequiredViewAsType(source, R.id.ad_iv, "field 'adIv'", ImageView.class);
    target.jxczfyTv = Utils.findRequiredViewAsType(source, R.id.jxczfy_tv, "field 'jxczfyTv'", TextView.class);
    target.jxczfyDescTv = Utils.findRequiredViewAsType(source, R.id.jxczfy_desc_tv, "field 'jxczfyDescTv'", TextView.class);
    target.jxczfyMoreTv = Utils.findRequiredViewAsType(source, R.id.jxczfy_more_tv, "field 'jxczfyMoreTv'", TextView.class);
    target.jxczfyLl = Utils.findRequiredViewAsType(source, R.id.jxczfy_ll, "field 'jxczfyLl'", LinearLayout.class);
    target.jxcsfyTv = Utils.findRequiredViewAsType(source, R.id.jxcsfy_tv, "field 'jxcsfyTv'", TextView.class);
    target.jxcsfyDescTv = Utils.findRequiredViewAsType(source, R.id.jxcsfy_desc_tv, "field 'jxcsfyDescTv'", TextView.class);
    target.jxcsfyMoreTv = Utils.findRequiredViewAsType(source, R.id.jxcsfy_more_tv, "field 'jxcsfyMoreTv'", TextView.class);
    target.jxcsfyLl = Utils.findRequiredViewAsType(source, R.id.jxcsfy_ll, "field 'jxcsfyLl'", LinearLayout.class);
    target.csfyTv = Utils.findRequiredViewAsType(source, R.id.csfy_tv, "field 'csfyTv'", TextView.class);
    target.czfyTv = Utils.findRequiredViewAsType(source, R.id.czfy_tv, "field 'czfyTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", LinearLayout.class);
    // The scroll container must be a TranslucentScrollView (or a subclass) in the layout,
    // otherwise the type check in the lookup fails.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", TranslucentScrollView.class);
    target.wdczTv = Utils.findRequiredViewAsType(source, R.id.wdcz_tv, "field 'wdczTv'", TextView.class);
    target.wddpTv = Utils.findRequiredViewAsType(source, R.id.wddp_tv, "field 'wddpTv'", TextView.class);
    target.yzgpTv = Utils.findRequiredViewAsType(source, R.id.yzgp_tv, "field 'yzgpTv'", TextView.class);
    target.wdsfTv = Utils.findRequiredViewAsType(source, R.id.wdsf_tv, "field 'wdsfTv'", TextView.class);
    target.wdzfTv = Utils.findRequiredViewAsType(source, R.id.wdzf_tv, "field 'wdzfTv'", TextView.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    target.qrcodeIv = Utils.findRequiredViewAsType(source, R.id.qrcode_iv, "field 'qrcodeIv'", ImageView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing, so callers
    // must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.locTv = null;
    target.adIv = null;
    target.jxczfyTv = null;
    target.jxczfyDescTv = null;
    target.jxczfyMoreTv = null;
    target.jxczfyLl = null;
    target.jxcsfyTv = null;
    target.jxcsfyDescTv = null;
    target.jxcsfyMoreTv = null;
    target.jxcsfyLl = null;
    target.csfyTv = null;
    target.czfyTv = null;
    target.titleTv = null;
    target.titleBar = null;
    target.scrollview = null;
    target.wdczTv = null;
    target.wddpTv = null;
    target.yzgpTv = null;
    target.wdsfTv = null;
    target.wdzfTv = null;
    target.searchLl = null;
    target.qrcodeIv = null;
    target.searchTv = null;

    // Dropping the reference also lets the fragment be collected independently of this binding
    // object.
    this.target = null;
  }
}
