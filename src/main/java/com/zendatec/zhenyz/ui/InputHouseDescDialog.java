package com.zendatec.zhenyz.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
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
 * 输入房源描述 对话框
 */
public class InputHouseDescDialog extends Dialog {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;

    private InputHouseDescListener inputHouseDescListener;

    public InputHouseDescDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_input, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        titleTv.setText("房源描述");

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
                    ToastUtils.getInstance(getContext()).showMessage("请输入房源描述");
                } else {
                    inputHouseDescListener.inputHouseDescResult(str);
                    dismiss();
                }
            }
        });
    }

    public void setInputHouseDescListener(InputHouseDescListener inputHouseDescListener) {
        this.inputHouseDescListener = inputHouseDescListener;
    }

    public interface InputHouseDescListener {
        void inputHouseDescResult(String desc);
    }
}
