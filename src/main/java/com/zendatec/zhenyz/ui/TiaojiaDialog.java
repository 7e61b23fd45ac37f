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
import com.zendatec.zhenyz.beans.HouseBean;
import com.zendatec.zhenyz.tools.ToastUtils;
import com.zendatec.zhenyz.tools.Tools;

/**
 * 调价 对话框
 */
public class TiaojiaDialog extends Dialog {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;

    private HouseBean houseBean;
    private TiaojiaListener tiaojiaListener;

    public TiaojiaDialog(@NonNull Context context, @StyleRes int themeResId) {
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
                    ToastUtils.getInstance(getContext()).showMessage("请输入新价格");
                } else {
                    tiaojiaListener.tiaojiaResult(houseBean, str);
                    dismiss();
                }
            }
        });
    }

    public void setHouseIndo(HouseBean houseBean) {
        this.houseBean = houseBean;
        String unit = houseBean.getHouse_trade_type() == 1 ? "元/月" : "万";
        titleTv.setText("当前价格：" + Tools.formatPice(String.valueOf(houseBean.getHouse_total_price())) + unit);
        et.setText("");
        et.setHint("请输入新价格(" + unit + ")");
    }

    public void setTiaojiaListener(TiaojiaListener tiaojiaListener) {
        this.tiaojiaListener = tiaojiaListener;
    }

    public interface TiaojiaListener {
        void tiaojiaResult(HouseBean houseBean, String newPrice);
    }
}
