/*
 * Bottom input dialog for an area size. It uses a decimal number keyboard, and the confirmed,
 * non-empty text goes to the registered listener.
 */
package com.zendatec.zhenyz.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

/**
 * 输入面积 对话框
 */
public class InputAreaSizeDialog extends InputDialog {

    private InputAreaResultListener inputAreaResultListener;

    public InputAreaSizeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId, "请输入面积(平方米)", "请输入面积", true);
    }

    @Override
    void onInput(String str) {
        // setInputAreaResultListener must be called before the user confirms, because the listener
        // is called without a null check.
        inputAreaResultListener.inputResult(str);
    }

    public void setInputAreaResultListener(InputAreaResultListener inputAreaResultListener) {
        this.inputAreaResultListener = inputAreaResultListener;
    }

    public interface InputAreaResultListener {
        void inputResult(String areaSize);
    }
}
