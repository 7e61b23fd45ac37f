// Stand-in for Alipay SDK 15.x (com.alipay.sdk.app), no payment service here: payV2 answers "6001" (cancelled, unpaid); only a test's own setPaidForTest(true) makes it answer "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** 仅供测试 */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTest ? "9000" : "6001");
        // Empty even when paid, unlike Alipay's SDK.
        result.put("result", "");
        result.put("memo", paidForTest ? "支付成功" : "用户中途取消");
        return result;
    }
}
