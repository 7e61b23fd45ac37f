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
 * 输入价格 对话框
 */
public class InputPriceDialog extends Dialog {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;

    private InputPriceListener inputPriceListener;

    public InputPriceDialog(@NonNull Context context, @StyleRes int themeResId) {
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
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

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
                    ToastUtils.getInstance(getContext()).showMessage("请输入价格");
                } else {
                    inputPriceListener.inputPriceResult(str);
                    dismiss();
                }
            }
        });
    }

    /**
     * @param priceType 1 出租(元/月) 2 出售(万元)
     */
    public void setPriceType(int priceType) {
        titleTv.setText(priceType == 1 ? "请输入租金(元/月)" : "请输入售价(万元)");
    }

    public void setInputPriceListener(InputPriceListener inputPriceListener) {
        this.inputPriceListener = inputPriceListener;
    }

    public interface InputPriceListener {
        void inputPriceResult(String price);
    }
}
