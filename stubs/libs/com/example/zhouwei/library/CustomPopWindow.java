// Stand-in for CustomPopWindow 1.x (com.example.zhouwei.library), not served by Maven Central: a PopupWindow built around a content view, optionally dimming the window behind it.
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow {
    private final Context context;
    private View contentView;
    private boolean backgroundDark;
    private PopupWindow popupWindow;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        dim(backgroundDark);
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    private void dim(boolean dark) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = dark ? 0.7f : 1f;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow window;

        public PopupWindowBuilder(Context context) {
            window = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            window.contentView = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            window.backgroundDark = isDark;
            return this;
        }

        public CustomPopWindow create() {
            final CustomPopWindow w = window;
            w.popupWindow = new PopupWindow(w.contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            w.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            w.popupWindow.setOutsideTouchable(true);
            w.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    w.dim(false);
                }
            });
            return w;
        }
    }
}
