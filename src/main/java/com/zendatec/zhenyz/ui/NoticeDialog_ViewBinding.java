/*
 * Fills a NoticeDialog's five view fields from the inflated layout and sends taps on cancel_tv and
 * sure_tv to the dialog's onViewClicked; unbind reverses both. The dialog's init creates it
 * through ButterKnife.bind(this, view), and after unbind those view fields are null.
 */
package com.zendatec.zhenyz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendatec.zhenyz.R;

public class NoticeDialog_ViewBinding<T extends NoticeDialog> implements Unbinder {
  protected T target;

  /**
   * Keeps the cancel view so unbind can remove its click listener; the next field does the same
   * for the sure view.
   */
  private View view2131689800;

  private View view2131689696;

  @UiThread
  public NoticeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dialogTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title_tv, "field 'dialogTitleTv'", TextView.class);
    target.dialogContentTv = Utils.findRequiredViewAsType(source, R.id.dialog_content_tv, "field 'dialogContentTv'", TextView.class);
    // The lookup is split into findRequiredView and castView so one view serves as both the field
    // and the click source; each step throws if the id is absent or the type is wrong.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    view2131689800 = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    view2131689696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dialogBtnFg = Utils.findRequiredViewAsType(source, R.id.dialog_btn_fg, "field 'dialogBtnFg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogTitleTv = null;
    target.dialogContentTv = null;
    target.cancelTv = null;
    target.sureTv = null;
    target.dialogBtnFg = null;

    view2131689800.setOnClickListener(null);
    view2131689800 = null;
    view2131689696.setOnClickListener(null);
    view2131689696 = null;

    this.target = null;
  }
}
