/*
 * Connects the house list activity to the views of its layout. This covers two tab strips, a
 * pager, a banner, a pull-to-refresh container, and several filter panels made of lists, text
 * buttons and min/max input pairs. The constructor resolves 37 ids under the root view and stores
 * each in the target's field. unbind later nulls the same 37 fields and releases the target. The
 * fields are valid only between these two calls, and unbind may be called once.
 */
package com.zendatec.zhenyz.activties.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.ui.TranslucentScrollView;
import com.zendatec.zhenyz.ui.WrapContentHeightViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Accepts HouseListAct or any subclass as target, and assigns the fields through that type.
 */
public class HouseListAct_ViewBinding<T extends HouseListAct> implements Unbinder {
  /**
   * Stays set until unbind; its null value is what makes a second unbind throw.
   */
  protected T target;

  /**
   * Expects to run on the main thread once the layout is inflated; any id below that is missing
   * makes construction throw.
   */
  @UiThread
  public HouseListAct_ViewBinding(T target, View source) {
    // Saved first so unbind can later clear the same activity's fields.
    this.target = target;

    // tabLayout and tabLayout1 use separate ids, so the layout must hold two SlidingTabLayout
    // elements, one for each id.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.tabLayout1 = Utils.findRequiredViewAsType(source, R.id.tab_layout1, "field 'tabLayout1'", SlidingTabLayout.class);
    // The app's own pager subclass must be the element behind vp, or the typed lookup rejects it.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", WrapContentHeightViewPager.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", TranslucentScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    // Only existence is checked here, with no class check, so the element behind this id may be
    // any kind of View.
    target.halfTransView = Utils.findRequiredView(source, R.id.half_trans_view, "field 'halfTransView'");
    // The min and max input boxes for each range are bound separately. The layout needs both ids,
    // even if one box is left empty.
    target.minZjEt = Utils.findRequiredViewAsType(source, R.id.min_zj_et, "field 'minZjEt'", EditText.class);
    target.maxZjEt = Utils.findRequiredViewAsType(source, R.id.max_zj_et, "field 'maxZjEt'", EditText.class);
    target.zjFilterRv = Utils.findRequiredViewAsType(source, R.id.zj_filter_rv, "field 'zjFilterRv'", RecyclerView.class);
    target.priceUnitTv = Utils.findRequiredViewAsType(source, R.id.price_unit_tv, "field 'priceUnitTv'", TextView.class);
    target.zjfilterNoTv = Utils.findRequiredViewAsType(source, R.id.zjfilter_no_tv, "field 'zjfilterNoTv'", TextView.class);
    target.zjfliterYesTv = Utils.findRequiredViewAsType(source, R.id.zjfliter_yes_tv, "field 'zjfliterYesTv'", TextView.class);
    target.myOrpIv = Utils.findRequiredViewAsType(source, R.id.my_orp_iv, "field 'myOrpIv'", ImageView.class);
    target.toTopIv = Utils.findRequiredViewAsType(source, R.id.to_top_iv, "field 'toTopIv'", ImageView.class);
    target.areaRv = Utils.findRequiredViewAsType(source, R.id.area_rv, "field 'areaRv'", RecyclerView.class);
    target.plateRv = Utils.findRequiredViewAsType(source, R.id.plate_rv, "field 'plateRv'", RecyclerView.class);
    target.hxFilterRv = Utils.findRequiredViewAsType(source, R.id.hx_filter_rv, "field 'hxFilterRv'", RecyclerView.class);
    target.hxfilterNoTv = Utils.findRequiredViewAsType(source, R.id.hxfilter_no_tv, "field 'hxfilterNoTv'", TextView.class);
    target.hxfliterYesTv = Utils.findRequiredViewAsType(source, R.id.hxfliter_yes_tv, "field 'hxfliterYesTv'", TextView.class);
    target.minSizeEt = Utils.findRequiredViewAsType(source, R.id.min_size_et, "field 'minSizeEt'", EditText.class);
    target.maxSizeEt = Utils.findRequiredViewAsType(source, R.id.max_size_et, "field 'maxSizeEt'", EditText.class);
    target.sizeFilterRv = Utils.findRequiredViewAsType(source, R.id.size_filter_rv, "field 'sizeFilterRv'", RecyclerView.class);
    target.zxFilterRv = Utils.findRequiredViewAsType(source, R.id.zx_filter_rv, "field 'zxFilterRv'", RecyclerView.class);
    target.minFloorEt = Utils.findRequiredViewAsType(source, R.id.min_floor_et, "field 'minFloorEt'", EditText.class);
    target.maxFloorEt = Utils.findRequiredViewAsType(source, R.id.max_floor_et, "field 'maxFloorEt'", EditText.class);
    target.timeFilterRv = Utils.findRequiredViewAsType(source, R.id.time_filter_rv, "field 'timeFilterRv'", RecyclerView.class);
    target.gdfilterClearTv = Utils.findRequiredViewAsType(source, R.id.gdfilter_clear_tv, "field 'gdfilterClearTv'", TextView.class);
    target.gdfliterYesTv = Utils.findRequiredViewAsType(source, R.id.gdfliter_yes_tv, "field 'gdfliterYesTv'", TextView.class);
    // Bound like every other view here; no refresh or load listener is attached by this class.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
    // fh and fh1 are distinct ids; each must be present on its own for binding to succeed.
    target.fh = Utils.findRequiredViewAsType(source, R.id.fh, "field 'fh'", ImageView.class);
    target.fh1 = Utils.findRequiredViewAsType(source, R.id.fh1, "field 'fh1'", ImageView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.searchTv1 = Utils.findRequiredViewAsType(source, R.id.search_tv1, "field 'searchTv1'", TextView.class);
    target.clearIv = Utils.findRequiredViewAsType(source, R.id.clear_iv, "field 'clearIv'", ImageView.class);
    target.paixuIv = Utils.findRequiredViewAsType(source, R.id.paixu_iv, "field 'paixuIv'", ImageView.class);
  }

  /**
   * Subclasses that override this must call it, or these fields keep their views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeat call, since the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.tabLayout1 = null;
    target.vp = null;
    target.scrollview = null;
    target.toolbar = null;
    target.banner = null;
    target.searchLl = null;
    // This field was bound as a plain View, and it is cleared like the typed ones.
    target.halfTransView = null;
    target.minZjEt = null;
    target.maxZjEt = null;
    target.zjFilterRv = null;
    target.priceUnitTv = null;
    target.zjfilterNoTv = null;
    target.zjfliterYesTv = null;
    target.myOrpIv = null;
    target.toTopIv = null;
    target.areaRv = null;
    target.plateRv = null;
    target.hxFilterRv = null;
    target.hxfilterNoTv = null;
    target.hxfliterYesTv = null;
    target.minSizeEt = null;
    target.maxSizeEt = null;
    target.sizeFilterRv = null;
    target.zxFilterRv = null;
    target.minFloorEt = null;
    target.maxFloorEt = null;
    target.timeFilterRv = null;
    target.gdfilterClearTv = null;
    target.gdfliterYesTv = null;
    target.refreshView = null;
    target.fh = null;
    target.fh1 = null;
    target.searchTv = null;
    target.searchTv1 = null;
    target.clearIv = null;
    target.paixuIv = null;

    // Released only after every field is nulled, so the guard catches any later call.
    this.target = null;
  }
}
