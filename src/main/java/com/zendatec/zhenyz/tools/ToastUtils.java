/*
 * Process-wide toast helper. The first getInstance call creates the single instance. Each new
 * message cancels the toast still on screen, so messages replace each other instead of queueing.
 */
package com.zendatec.zhenyz.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static ToastUtils instance;
    private final Context mContext;
    private Toast toast;

    private ToastUtils(Context context) {
        // Keeps the application context, so the shared instance never holds the Activity passed to
        // the first call.
        mContext = context.getApplicationContext();
    }

    public static ToastUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ToastUtils(context);
        }
        return instance;
    }

    public void showMessage(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showMessage(int resId) {
        showMessage(mContext.getString(resId));
    }
}
