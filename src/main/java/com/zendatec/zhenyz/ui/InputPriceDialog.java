/*
 * Bottom input dialog for a price, with a decimal keyboard. Its title stays empty until
 * setPriceType picks the rent or sale wording, and the confirmed text goes to the listener.
 */
package com.zendatec.zhenyz.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

/**
 * 输入价格 对话框
 */
public class InputPriceDialog extends InputDialog {

    private InputPriceListener inputPriceListener;

    public InputPriceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId, "", "请输入价格", true);
    }

    @Override
    void onInput(String str) {
        // The listener must be set before the user confirms, because it is called without a null
        // check.
        inputPriceListener.inputPriceResult(str);
    }

    /**
     * @param priceType 1 出租(元/月) 2 出售(万元)
     */
    public void setPriceType(int priceType) {
        // Only 1 selects the rent title. Every other value gets the sale title.
        titleTv.setText(priceType == 1 ? "请输入租金(元/月)" : "请输入售价(万元)");
    }

    public void setInputPriceListener(InputPriceListener inputPriceListener) {
        this.inputPriceListener = inputPriceListener;
    }

    public interface InputPriceListener {
        void inputPriceResult(String price);
    }
}
