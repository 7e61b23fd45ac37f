/*
 * Bottom input dialog for a free-text house description. The confirmed, non-empty text goes to the
 * registered listener, and the field keeps its text for the next showing.
 */
package com.zendatec.zhenyz.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

/**
 * 输入房源描述 对话框
 */
public class InputHouseDescDialog extends InputDialog {

    private InputHouseDescListener inputHouseDescListener;

    public InputHouseDescDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId, "房源描述", "请输入房源描述", false);
    }

    @Override
    void onInput(String str) {
        // The listener must be set before the user confirms, because it is called without a null
        // check.
        inputHouseDescListener.inputHouseDescResult(str);
    }

    public void setInputHouseDescListener(InputHouseDescListener inputHouseDescListener) {
        this.inputHouseDescListener = inputHouseDescListener;
    }

    public interface InputHouseDescListener {
        void inputHouseDescResult(String desc);
    }
}
