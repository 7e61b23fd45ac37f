// Stand-in for ZLoading 1.x (com.zyao89.view.zloading), not served by Maven Central: a dialog with a spinning circle (platform ProgressBar) and a hint text.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {
    private final Context context;
    private Dialog dialog;
    private int loadingColor = 0xFFFFFFFF, hintTextColor = 0xFFFFFFFF, backgroundColor = 0xCC000000;
    private String hintText = "";
    private float hintTextSize = 14;
    private boolean cancelable = true;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    /** 唯一的类型 SINGLE_CIRCLE 即转圈 */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        // The type is ignored and every dialog shows the platform spinner, while ZLoading draws a
        // separate animation for each Z_TYPE.
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        loadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        hintText = text;
        return this;
    }

    public ZLoadingDialog setHintTextSize(float size) {
        hintTextSize = size;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        hintTextColor = color;
        return this;
    }

    /** 动画速度倍数；平台 ProgressBar 按自己的速度转 */
    public ZLoadingDialog setDurationTime(double times) {
        return this;
    }

    public ZLoadingDialog setDialogBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean cancel) {
        cancelable = cancel;
        return this;
    }

    public Dialog show() {
        dismiss();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(backgroundColor);
        ProgressBar circle = new ProgressBar(context);
        circle.setIndeterminateTintList(ColorStateList.valueOf(loadingColor));
        content.addView(circle);
        TextView hint = new TextView(context);
        hint.setText(hintText);
        hint.setTextColor(hintTextColor);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
        hint.setVisibility(TextUtils.isEmpty(hintText) ? View.GONE : View.VISIBLE);
        content.addView(hint);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
