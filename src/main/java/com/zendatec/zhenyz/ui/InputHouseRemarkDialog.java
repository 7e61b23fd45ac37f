/*
 * Bottom input dialog for a free-text remark. The confirmed text goes to the listener, and then
 * the field is cleared so the same dialog opens empty next time.
 */
package com.zendatec.zhenyz.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

/**
 * 输入备注 对话框
 */
public class InputHouseRemarkDialog extends InputDialog {

    private InputHouseRemarkListener inputHouseRemarkListener;

    public InputHouseRemarkDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId, "添加备注", "请输入备注", false);
    }

    @Override
    void onInput(String str) {
        inputHouseRemarkListener.inputHouseRemarkResult(str);
        // Clearing happens after the listener has received the text. The dismiss that follows in
        // the base class leaves an empty field for the next use.
        et.setText("");
    }

    public void setInputHouseRemarkListener(InputHouseRemarkListener inputHouseRemarkListener) {
        this.inputHouseRemarkListener = inputHouseRemarkListener;
    }

    public interface InputHouseRemarkListener {
        void inputHouseRemarkResult(String remark);
    }
}
