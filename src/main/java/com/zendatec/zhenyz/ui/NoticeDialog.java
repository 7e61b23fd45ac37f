/*
 * Builds a centred notice dialog from view_notice_dialog_view with an optional title, content
 * text, cancel button and sure button, and reports button taps to a DialogBtnClickListener.
 * Callers configure it through setters that take a string resource id or a string, plus an
 * optional colour resource id. In most setters a zero text id or empty string hides that view, and
 * a zero colour keeps the current colour. The dialogBtnFg image is shown only while both buttons
 * are visible: setBtnTv and setBtnVisiable recompute this at once, and show recomputes it after
 * the window appears, which covers setters that change button visibility without touching it.
 * ButterKnife binds the view fields and routes clicks on both buttons to onViewClicked.
 */
package com.zendatec.zhenyz.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendatec.zhenyz.R;

public class NoticeDialog extends Dialog {
    private LayoutInflater mInflater;
    @BindView(R.id.dialog_title_tv)
    TextView dialogTitleTv;
    @BindView(R.id.dialog_content_tv)
    TextView dialogContentTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.dialog_btn_fg)
    ImageView dialogBtnFg;

    // 按钮点击回调
    private DialogBtnClickListener dialogBtnClick;

    public NoticeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    public NoticeDialog(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Same effect as setGravity: only the content text's gravity changes, not the window's.
     */
    public void setContentGravity(int gravity) {
        dialogContentTv.setGravity(gravity);
    }

    /**
     * Null or empty text hides the cancel button, as TextUtils.isEmpty treats both alike; the
     * colour is applied only when nonzero. Returns this for chaining and leaves dialogBtnFg for
     * show to update.
     */
    public NoticeDialog setCancelTxtColor(String cancelStr, @ColorRes int cancelColor) {
        if (!TextUtils.isEmpty(cancelStr)) {
            cancelTv.setVisibility(View.VISIBLE);
            cancelTv.setText(cancelStr);
            if (cancelColor != 0) {
                cancelTv.setTextColor(ContextCompat.getColor(getContext(), cancelColor));
            }
        } else {
            cancelTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Same rules as the string cancel setter, applied to the sure button; call it before show,
     * since dialogBtnFg is reconciled only in show, setBtnTv and setBtnVisiable.
     */
    public NoticeDialog setSureTxtColor(String sureStr, @ColorRes int sureColor) {
        if (!TextUtils.isEmpty(sureStr)) {
            sureTv.setVisibility(View.VISIBLE);
            sureTv.setText(sureStr);
            if (sureColor != 0) {
                sureTv.setTextColor(ContextCompat.getColor(getContext(), sureColor));
            }
        } else {
            sureTv.setVisibility(View.GONE);
        }
        return this;
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.view_notice_dialog_view, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80% of the display width, truncated: a 1080-pixel-wide display gives 864, while
        // the height follows the content.
        lp.width = (int) (d.getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Outside touches do not dismiss it; the buttons do, through onViewClicked.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sets title and content in one call from resource ids: a zero text id hides that view and a
     * zero colour keeps the current colour. Any exception, such as from an unknown resource id, is
     * printed and swallowed, so changes made before it stay and the remaining steps are skipped.
     */
    public void setTitleContent(@StringRes int titleTxt, @ColorRes int titleColor, @StringRes int contentTxt, @ColorRes int contentColor) {
        try {
            if (titleTxt != 0) {
                dialogTitleTv.setVisibility(View.VISIBLE);
                dialogTitleTv.setText(titleTxt);
                if (titleColor != 0) {
                    dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
                }
            } else {
                dialogTitleTv.setVisibility(View.GONE);
            }
            if (contentTxt != 0) {
                dialogContentTv.setVisibility(View.VISIBLE);
                dialogContentTv.setText(contentTxt);
                if (contentColor != 0) {
                    dialogContentTv.setTextColor(ContextCompat.getColor(getContext(), contentColor));
                }
            } else {
                dialogContentTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param gravity{
     * @link Gravity.CENTER
     * @link Gravity.START
     * }
     */
    public void setGravity(int gravity) {
        dialogContentTv.setGravity(gravity);
    }

    /**
     * String form of setTitleContent, where an empty string hides the view. A null title makes
     * equals throw inside the try, so both views are left untouched; a null content still updates
     * the title but leaves the content as it was.
     */
    public void setTitleContent(@NonNull String titleTxt, @ColorRes int titleColor, @NonNull String contentTxt, @ColorRes int contentColor) {
        try {
            if (!titleTxt.equals("")) {
                dialogTitleTv.setVisibility(View.VISIBLE);
                dialogTitleTv.setText(titleTxt);
                if (titleColor != 0) {
                    dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
                }
            } else {
                dialogTitleTv.setVisibility(View.GONE);
            }
            if (!contentTxt.equals("")) {
                dialogContentTv.setVisibility(View.VISIBLE);
                dialogContentTv.setText(contentTxt);
                if (contentColor != 0) {
                    dialogContentTv.setTextColor(ContextCompat.getColor(getContext(), contentColor));
                }
            } else {
                dialogContentTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resource-id version of the cancel setter: id 0 hides the button, otherwise the text is
     * resolved through getString.
     */
    public NoticeDialog setCancelTxtColor(@StringRes int cancelStr, @ColorRes int cancelColor) {
        if (cancelStr != 0) {
            cancelTv.setVisibility(View.VISIBLE);
            cancelTv.setText(getContext().getString(cancelStr));
            if (cancelColor != 0) {
                cancelTv.setTextColor(ContextCompat.getColor(getContext(), cancelColor));
            }
        } else {
            cancelTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Sets only the sure label and its visibility, leaving its colour unchanged.
     */
    public NoticeDialog setSureTxt(@StringRes int sureStr) {
        if (sureStr != 0) {
            sureTv.setVisibility(View.VISIBLE);
            sureTv.setText(getContext().getString(sureStr));
        } else {
            sureTv.setVisibility(View.GONE);
        }
        return this;
    }

    public NoticeDialog setSureTxtColor(@StringRes int sureStr, @ColorRes int sureColor) {
        if (sureStr != 0) {
            sureTv.setVisibility(View.VISIBLE);
            sureTv.setText(getContext().getString(sureStr));
            if (sureColor != 0) {
                sureTv.setTextColor(ContextCompat.getColor(getContext(), sureColor));
            }
        } else {
            sureTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Chainable title setter; a zero id hides the title and a zero colour leaves its colour as is.
     */
    public NoticeDialog setTitleStr(@StringRes int titleStr, @ColorRes int titleColor) {
        if (titleStr != 0) {
            dialogTitleTv.setVisibility(View.VISIBLE);
            dialogTitleTv.setText(getContext().getString(titleStr));
            if (titleColor != 0) {
                dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
            }
        } else {
            dialogTitleTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Same rules as the resource-id version, with null or empty text hiding the title.
     */
    public NoticeDialog setTitleStr(String titleStr, @ColorRes int titleColor) {
        if (!TextUtils.isEmpty(titleStr)) {
            dialogTitleTv.setVisibility(View.VISIBLE);
            dialogTitleTv.setText(titleStr);
            if (titleColor != 0) {
                dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
            }
        } else {
            dialogTitleTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Chainable content setter from a resource id, hiding the content when the id is 0.
     */
    public NoticeDialog setContentStr(@StringRes int contentStr, @ColorRes int contentColor) {
        if (contentStr != 0) {
            dialogContentTv.setVisibility(View.VISIBLE);
            dialogContentTv.setText(getContext().getString(contentStr));
            if (contentColor != 0) {
                dialogContentTv.setTextColor(ContextCompat.getColor(getContext(), contentColor));
            }
        } else {
            dialogContentTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Unlike the other content setters it never hides the view, so empty text leaves a visible but
     * blank content area.
     */
    public NoticeDialog setContentStr(CharSequence contentStr) {
        dialogContentTv.setVisibility(View.VISIBLE);
        dialogContentTv.setText(contentStr);
        return this;
    }

    @Override
    public void show() {
        // Runs after super.show so the image matches the buttons as they stand at display time; a
        // button hidden later through setCancelTxtColor or setSureTxt will not update it.
        super.show();
        if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
            dialogBtnFg.setVisibility(View.VISIBLE);
        } else {
            dialogBtnFg.setVisibility(View.GONE);
        }
    }

    /**
     * Sets both buttons with the same zero-hides rules, then updates dialogBtnFg at once; for
     * example cancelStr 0 with a nonzero sureStr leaves only sure visible and hides the image.
     * Exceptions are printed and swallowed as in setTitleContent.
     */
    public void setBtnTv(@StringRes int cancelStr, @ColorRes int cancelColor, @StringRes int sureStr, @ColorRes int sureColor) {
        try {
            if (cancelStr != 0) {
                cancelTv.setVisibility(View.VISIBLE);
                cancelTv.setText(getContext().getString(cancelStr));
                if (cancelColor != 0) {
                    cancelTv.setTextColor(ContextCompat.getColor(getContext(), cancelColor));
                }
            } else {
                cancelTv.setVisibility(View.GONE);
            }
            if (sureStr != 0) {
                sureTv.setVisibility(View.VISIBLE);
                sureTv.setText(sureStr);
                if (sureColor != 0) {
                    sureTv.setTextColor(ContextCompat.getColor(getContext(), sureColor));
                }
            } else {
                sureTv.setVisibility(View.GONE);
            }
            if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
                dialogBtnFg.setVisibility(View.VISIBLE);
            } else {
                dialogBtnFg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DialogBtnClickListener {
        void sureBtn();

        void cancelBtn();
    }

    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }

    /**
     * Toggles button visibility without touching their text, then keeps dialogBtnFg visible only
     * when both buttons are shown.
     */
    public void setBtnVisiable(boolean isCancelBtnVisiable, boolean isSureBtnVisiable) {
        if (isCancelBtnVisiable) {
            cancelTv.setVisibility(View.VISIBLE);
        } else {
            cancelTv.setVisibility(View.GONE);
        }

        if (isSureBtnVisiable) {
            sureTv.setVisibility(View.VISIBLE);
        } else {
            sureTv.setVisibility(View.GONE);
        }

        if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
            dialogBtnFg.setVisibility(View.VISIBLE);
        } else {
            dialogBtnFg.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                if (dialogBtnClick != null) {
                    dialogBtnClick.sureBtn();
                }
                dismiss();
                break;
            case R.id.cancel_tv:
                if (dialogBtnClick != null) {
                    dialogBtnClick.cancelBtn();
                }
                dismiss();
                break;
        }
    }
}
