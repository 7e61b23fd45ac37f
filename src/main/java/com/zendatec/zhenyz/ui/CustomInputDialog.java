/*
 * Bottom-anchored dialog that edits a single text value and publishes it over EventBus. setData
 * picks the DialogInputType, titles the dialog with its type name and pre-fills the field. On
 * confirm, non-blank text is posted as ChangeNickNameEvent or ChangeCompanyNameEvent according to
 * that type, for subscribers to receive.
 */
package com.zendatec.zhenyz.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.beans.enumbeans.DialogInputType;
import com.zendatec.zhenyz.beans.eventbeans.ChangeCompanyNameEvent;
import com.zendatec.zhenyz.beans.eventbeans.ChangeNickNameEvent;
import com.zendatec.zhenyz.tools.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 名称输入弹窗
 */
public class CustomInputDialog extends Dialog {
    private LayoutInflater mInflater;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;

    /**
     * Set only by setData. While it is null or any other type, confirming posts nothing but still
     * closes the dialog.
     */
    private DialogInputType inputType;
    public CustomInputDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    public CustomInputDialog(@NonNull Context context) {
        super(context);
        init();
    }


    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_custom_input, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT; // 宽度设置为屏幕
        // Full width with height fitted to the content, anchored to the screen bottom by the
        // gravity set above.
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spaces are stripped only for this check. Input "  " becomes "" and shows the
                // toast, while " Ann " passes and is posted unchanged, spaces included.
                if (TextUtils.isEmpty(et.getText().toString().replaceAll(" ", ""))) {
                    ToastUtils.getInstance(getContext()).showMessage("请输入内容");
                } else {
                    if(inputType==DialogInputType.CHANGE_NICKNAME){
                        EventBus.getDefault().post(new ChangeNickNameEvent(et.getText().toString()));
                    }else if(inputType==DialogInputType.CHANGE_COMPANYNAME){
                        EventBus.getDefault().post(new ChangeCompanyNameEvent(et.getText().toString()));
                    }

                    // Dismissal happens only on the non-blank branch, so blank input keeps the
                    // dialog open for another try.
                    dismiss();
                }
            }
        });
    }

    /**
     * Call this after construction, since the views are bound in init; a null dialogInputType
     * throws at getTypeName.
     */
    public void setData(DialogInputType dialogInputType, String oldStr) {
        inputType=dialogInputType;
        titleTv.setText(dialogInputType.getTypeName());
        et.setText(oldStr);
    }
}
