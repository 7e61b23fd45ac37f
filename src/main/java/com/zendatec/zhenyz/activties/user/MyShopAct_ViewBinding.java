/*
 * Connects MyShopAct's view fields to the views in its inflated layout and clears them again. The
 * constructor finds each id under the given root view and casts it to the field's type, failing
 * with a message that names the field if a view is missing or of the wrong type. unbind nulls the
 * same fields and may run only once.
 */
package com.zendatec.zhenyz.activties.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.hedgehog.ratingbar.RatingBar;
import com.zendatec.zhenyz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets one binder serve MyShopAct and any subclass of it.
 */
public class MyShopAct_ViewBinding<T extends MyShopAct> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already released.
     */
    protected T target;

    @UiThread
    public MyShopAct_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup is required: a missing id or a mismatched class throws, quoting the field
        // name, rather than leaving the field null.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
        target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
        target.unameTv = Utils.findRequiredViewAsType(source, R.id.uname_tv, "field 'unameTv'", TextView.class);
        target.ucompanyTv = Utils.findRequiredViewAsType(source, R.id.ucompany_tv, "field 'ucompanyTv'", TextView.class);
        target.businessAreaTv = Utils.findRequiredViewAsType(source, R.id.business_area_tv, "field 'businessAreaTv'", TextView.class);
        target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
        target.uheadIv = Utils.findRequiredViewAsType(source, R.id.uhead_iv, "field 'uheadIv'", ImageView.class);
        target.bottomUnameTv = Utils.findRequiredViewAsType(source, R.id.bottom_uname_tv, "field 'bottomUnameTv'", TextView.class);
        target.bottomUtypeTv = Utils.findRequiredViewAsType(source, R.id.bottom_utype_tv, "field 'bottomUtypeTv'", TextView.class);
        target.callTv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'callTv'", TextView.class);
        target.myshopIv = Utils.findRequiredViewAsType(source, R.id.myshop_iv, "field 'myshopIv'", ImageView.class);
        target.shopcardLl = Utils.findRequiredViewAsType(source, R.id.shopcard_ll, "field 'shopcardLl'", LinearLayout.class);
        target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backIv = null;
        target.titleTv = null;
        target.rightIv = null;
        target.headIv = null;
        target.unameTv = null;
        target.ucompanyTv = null;
        target.businessAreaTv = null;
        target.ratingbar = null;
        target.tabLayout = null;
        target.vp = null;
        target.mainContent = null;
        target.refreshView = null;
        target.uheadIv = null;
        target.bottomUnameTv = null;
        target.bottomUtypeTv = null;
        target.callTv = null;
        target.myshopIv = null;
        target.shopcardLl = null;
        target.bottomLl = null;

        // Dropping the reference lets the activity be collected and arms the check against a
        // second unbind.
        this.target = null;
    }
}
