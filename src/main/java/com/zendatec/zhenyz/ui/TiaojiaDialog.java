/*
 * Bottom input dialog for changing a house's price. setHouseIndo loads a house, which shows its
 * current price and unit and clears the field. On confirm, that same house and the new price text
 * go to the listener.
 */
package com.zendatec.zhenyz.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import com.zendatec.zhenyz.beans.HouseBean;
import com.zendatec.zhenyz.tools.Tools;

/**
 * 调价 对话框
 */
public class TiaojiaDialog extends InputDialog {

    private HouseBean houseBean;
    private TiaojiaListener tiaojiaListener;

    public TiaojiaDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId, "", "请输入新价格", true);
    }

    @Override
    void onInput(String str) {
        // setHouseIndo and setTiaojiaListener must both run before the user confirms, or the
        // listener call or the house passed back fails or is null.
        tiaojiaListener.tiaojiaResult(houseBean, str);
    }

    public void setHouseIndo(HouseBean houseBean) {
        this.houseBean = houseBean;
        // Trade type 1 is priced per month. Every other type is priced in units of ten thousand.
        String unit = houseBean.getHouse_trade_type() == 1 ? "元/月" : "万";
        // The current price goes through Tools.formatPice, so a value printing as 300.0 shows as
        // 300.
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
