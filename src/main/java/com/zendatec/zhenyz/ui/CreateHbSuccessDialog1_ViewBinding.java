/*
 * Butter Knife binding for CreateHbSuccessDialog1. The constructor looks up each annotated view in
 * the inflated source and assigns it to the dialog's matching field. unbind clears those fields
 * and drops the target again.
 */
package com.zendatec.zhenyz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendatec.zhenyz.R;

public class CreateHbSuccessDialog1_ViewBinding<T extends CreateHbSuccessDialog1> implements Unbinder {
  protected T target;

  @UiThread
  public CreateHbSuccessDialog1_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.shareWxTv = Utils.findRequiredViewAsType(source, R.id.share_wx_tv, "field 'shareWxTv'", TextView.class);
    target.shareCircleTv = Utils.findRequiredViewAsType(source, R.id.share_circle_tv, "field 'shareCircleTv'", TextView.class);
    target.shareQqTv = Utils.findRequiredViewAsType(source, R.id.share_qq_tv, "field 'shareQqTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", ImageView.class);
    target.contentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'contentIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareWxTv = null;
    target.shareCircleTv = null;
    target.shareQqTv = null;
    target.cancelTv = null;
    target.contentIv = null;

    this.target = null;
  }
}
