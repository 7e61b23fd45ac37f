/*
 * Countdown for a verification-code button: while ticking, the TextView is disabled and shows the
 * seconds left, and on finish it is enabled again with a retry label.
 */
package com.zendatec.zhenyz.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时
 */
public class TimeCount extends CountDownTimer {

    private final TextView tv;

    public TimeCount(TextView tv, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tv.setEnabled(false);
        // Integer division drops the fraction, so 59400 ms left shows as 59s.
        tv.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        cancel();
        tv.setEnabled(true);
        tv.setText("重新获取");
    }
}
