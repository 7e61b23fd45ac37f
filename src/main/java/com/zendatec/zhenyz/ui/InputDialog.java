/*
 * Base for the bottom-docked input dialogs. The constructor builds a full-width window holding a
 * title, one text field and cancel/confirm buttons. On confirm the text is trimmed. Empty text
 * shows the emptyHint toast and keeps the dialog open. Otherwise the subclass's onInput receives
 * the text and the dialog closes.
 */
package com.zendatec.zhenyz.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.tools.ToastUtils;

/**
 * 底部输入框 对话框: 标题、输入框、取消/确定; 没有输入时提示 emptyHint
 */
public abstract class InputDialog extends Dialog {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;

    InputDialog(@NonNull Context context, @StyleRes int themeResId, String title, final String emptyHint, boolean number) {
        super(context, themeResId);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_input, null);
        // Binding must come before any use of the annotated fields below, since they stay null
        // until ButterKnife sets them.
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        // Docks the window to the bottom at full screen width, with height following the content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Tapping outside does not close the dialog, so the input is kept until cancel or confirm.
        setCanceledOnTouchOutside(false);
        titleTv.setText(title);
        if (number) {
            // Numeric keyboard that also allows a decimal point, for sizes and prices.
            et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = et.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.getInstance(getContext()).showMessage(emptyHint);
                } else {
                    // onInput runs before dismiss, so a subclass can still read or change the
                    // field while handling the result.
                    onInput(str);
                    dismiss();
                }
            }
        });
    }

    /**
     * Package-private, so only dialogs in this package can subclass it.
     */
    abstract void onInput(String str);
}
