/*
 * Fills the fields of the house detail activity with the views of its layout, and empties them
 * again when the screen is torn down. The constructor resolves 37 ids under the root view and
 * casts each to the field's type. This includes widgets from third-party libraries and the app's
 * own ui package. unbind walks the same 37 fields in the same order and nulls them, then forgets
 * the activity. A new instance is needed to bind again.
 */
package com.zendatec.zhenyz.activties.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.ui.DefineErrorLayout;
import com.zendatec.zhenyz.ui.TranslucentScrollView;
import com.youth.banner.Banner;

/**
 * Bound to HouseDetailAct or a subclass, so fields declared there must be visible to this class.
 */
public class HouseDetailAct_ViewBinding<T extends HouseDetailAct> implements Unbinder {
  /**
   * Non-null exactly while the bindings are live; unbind relies on this to detect a repeated call.
   */
  protected T target;

  /**
   * source must already contain every id below; calling this before the content view is set makes
   * the first lookup throw.
   */
  @UiThread
  public HouseDetailAct_ViewBinding(T target, View source) {
    // Kept so unbind can clear the same activity without being handed it again.
    this.target = target;

    // The class argument is checked against the found view, so changing the banner element in the
    // layout to another widget makes binding fail at once.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.bannerEmptyIv = Utils.findRequiredViewAsType(source, R.id.banner_empty_iv, "field 'bannerEmptyIv'", ImageView.class);
    target.backWhiteIv = Utils.findRequiredViewAsType(source, R.id.back_white_iv, "field 'backWhiteIv'", ImageView.class);
    target.currentImgPosTv = Utils.findRequiredViewAsType(source, R.id.current_img_pos_tv, "field 'currentImgPosTv'", TextView.class);
    target.totalImgPosTv = Utils.findRequiredViewAsType(source, R.id.total_img_pos_tv, "field 'totalImgPosTv'", TextView.class);
    target.housenameTv = Utils.findRequiredViewAsType(source, R.id.housename_tv, "field 'housenameTv'", TextView.class);
    target.housenoTv = Utils.findRequiredViewAsType(source, R.id.houseno_tv, "field 'housenoTv'", TextView.class);
    target.houseAddressTv = Utils.findRequiredViewAsType(source, R.id.house_address_tv, "field 'houseAddressTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.houseDescTv = Utils.findRequiredViewAsType(source, R.id.house_desc_tv, "field 'houseDescTv'", TextView.class);
    target.totalSizeTv = Utils.findRequiredViewAsType(source, R.id.total_size_tv, "field 'totalSizeTv'", TextView.class);
    // The field's declared type must match FlexboxLayout exactly or a supertype of it; the cast is
    // checked against the class given here, not against the field.
    target.flagLl = Utils.findRequiredViewAsType(source, R.id.flag_ll, "field 'flagLl'", FlexboxLayout.class);
    target.unitPriceTv = Utils.findRequiredViewAsType(source, R.id.unit_price_tv, "field 'unitPriceTv'", TextView.class);
    target.zxTv = Utils.findRequiredViewAsType(source, R.id.zx_tv, "field 'zxTv'", TextView.class);
    target.floorTv = Utils.findRequiredViewAsType(source, R.id.floor_tv, "field 'floorTv'", TextView.class);
    target.gpsjTv = Utils.findRequiredViewAsType(source, R.id.gpsj_tv, "field 'gpsjTv'", TextView.class);
    target.houseTypeTv = Utils.findRequiredViewAsType(source, R.id.house_type_tv, "field 'houseTypeTv'", TextView.class);
    target.houseCodeTv = Utils.findRequiredViewAsType(source, R.id.house_code_tv, "field 'houseCodeTv'", TextView.class);
    target.yzsTitleTv = Utils.findRequiredViewAsType(source, R.id.yzs_title_tv, "field 'yzsTitleTv'", TextView.class);
    target.yzsTv = Utils.findRequiredViewAsType(source, R.id.yzs_tv, "field 'yzsTv'", TextView.class);
    target.yzsLl = Utils.findRequiredViewAsType(source, R.id.yzs_ll, "field 'yzsLl'", LinearLayout.class);
    target.remarkRv = Utils.findRequiredViewAsType(source, R.id.remark_rv, "field 'remarkRv'", RecyclerView.class);
    target.myremarkLl = Utils.findRequiredViewAsType(source, R.id.myremark_ll, "field 'myremarkLl'", LinearLayout.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    // A custom scroll view from the app's ui package; the layout element for this id must be that
    // class, or a subclass of it, for the cast to pass.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", TranslucentScrollView.class);
    // These ids are resolved only within this screen's own layout. Other screens that use ids like
    // title_tv or back_iv get their own views.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.uheadIv = Utils.findRequiredViewAsType(source, R.id.uhead_iv, "field 'uheadIv'", ImageView.class);
    target.unameTv = Utils.findRequiredViewAsType(source, R.id.uname_tv, "field 'unameTv'", TextView.class);
    target.utypeTv = Utils.findRequiredViewAsType(source, R.id.utype_tv, "field 'utypeTv'", TextView.class);
    target.moreOperaIv = Utils.findRequiredViewAsType(source, R.id.more_opera_iv, "field 'moreOperaIv'", ImageView.class);
    target.infoLl = Utils.findRequiredViewAsType(source, R.id.info_ll, "field 'infoLl'", LinearLayout.class);
    // Like every entry here, this one is required, so the error layout must exist in the layout
    // even when it is hidden.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.callTv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'callTv'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'companyTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
  }

  /**
   * Subclass overrides must call super so these fields are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding, which would otherwise go unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each nulled field drops the activity's hold on a view, and through it on the context, so
    // nothing stops them being collected after destroy.
    target.banner = null;
    target.bannerEmptyIv = null;
    target.backWhiteIv = null;
    target.currentImgPosTv = null;
    target.totalImgPosTv = null;
    target.housenameTv = null;
    target.housenoTv = null;
    target.houseAddressTv = null;
    target.totalPriceTv = null;
    target.houseDescTv = null;
    target.totalSizeTv = null;
    target.flagLl = null;
    target.unitPriceTv = null;
    target.zxTv = null;
    target.floorTv = null;
    target.gpsjTv = null;
    target.houseTypeTv = null;
    target.houseCodeTv = null;
    target.yzsTitleTv = null;
    target.yzsTv = null;
    target.yzsLl = null;
    target.remarkRv = null;
    target.myremarkLl = null;
    target.contentLl = null;
    target.scrollview = null;
    target.titleTv = null;
    target.toolbar = null;
    target.uheadIv = null;
    target.unameTv = null;
    target.utypeTv = null;
    target.moreOperaIv = null;
    target.infoLl = null;
    target.errorLayout = null;
    target.callTv = null;
    target.companyTv = null;
    target.statusTv = null;
    target.backIv = null;

    // Done after the fields are cleared, so any later unbind reaches the guard and throws.
    this.target = null;
  }
}
