// Stand-in for WeChat SDK (com.tencent.mm.sdk), no payment service here: sendReq answers unpaid by posting WxPayEvent(-2) (cancelled) on the main thread; only a test's own setPaidForTest(true) makes it post WxPayEvent(0).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.zendatec.zhenyz.beans.eventbeans.WxPayEvent;

import org.greenrobot.eventbus.EventBus;

public class WXAPIFactory {
    private static boolean paidForTest;

    /** 仅供测试 */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Context and appId are ignored; the SDK's handle uses both.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                final int code = paidForTest ? 0 : -2;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new WxPayEvent(code));
                    }
                });
                return true;
            }
        };
    }
}
