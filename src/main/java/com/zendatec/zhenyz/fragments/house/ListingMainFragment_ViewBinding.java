/*
 * Looks up three required views of a ListingMainFragment by id in the given root view and stores
 * them in the fragment's fields. Utils.findRequiredViewAsType throws if a view is missing or has
 * the wrong type. unbind nulls those fields and the held target.
 */
package com.zendatec.zhenyz.fragments.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendatec.zhenyz.R;

public class ListingMainFragment_ViewBinding<T extends ListingMainFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ListingMainFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listingCsTv = Utils.findRequiredViewAsType(source, R.id.listing_cs_tv, "field 'listingCsTv'", TextView.class);
    target.listingCzTv = Utils.findRequiredViewAsType(source, R.id.listing_cz_tv, "field 'listingCzTv'", TextView.class);
    target.yzsIv = Utils.findRequiredViewAsType(source, R.id.yzs_iv, "field 'yzsIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listingCsTv = null;
    target.listingCzTv = null;
    target.yzsIv = null;

    this.target = null;
  }
}
