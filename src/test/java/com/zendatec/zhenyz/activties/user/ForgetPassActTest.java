/*
 * Robolectric tests of password reset against the backend from Jobs.backend. A registered phone
 * asks for a code, the code is read back from BackendServer, and the new password is then checked
 * by logging in through LoginAct. A second test walks through the form's checks in order; each is
 * answered by a prompt or a toast, and none closes the page.
 */
package com.zendatec.zhenyz.activties.user;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.ContactUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zhenyz.backend.BackendServer;

import static com.zendatec.zhenyz.Jobs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPassActTest {

    @BeforeClass
    public static void start() {
        backend();
    }

    /** 发验证码, 等倒计时开始; 返回短信里的验证码 */
    private static String sendCode(ForgetPassAct forget, String phone) {
        type(forget, R.id.phone_et, phone);
        forget.findViewById(R.id.sendcode_tv).performClick();
        // The send button is disabled once the code request succeeds and its countdown starts, so
        // the code is read only after the backend has issued it.
        waitFor(() -> !forget.findViewById(R.id.sendcode_tv).isEnabled());
        return BackendServer.smsCode(phone);
    }

    /** LoginAct -> ForgetPassAct(验证码, 新密码) -> 旧密码不能再登录, 新密码能 */
    @Test
    public void resetThenLogIn() {
        // The logged-in user is static, so it is cleared and READ_PHONE_STATE granted before
        // LoginAct is built, as LoginActTest does before each test.
        ContactUtils.baseUserBean = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        String phone = register();
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        login.findViewById(R.id.forget_pass_tv).performClick();
        // started() gives the intent that the forget_pass_tv click started.
        ForgetPassAct forget = Robolectric.buildActivity(ForgetPassAct.class, started()).setup().get();
        type(forget, R.id.ver_code_et, sendCode(forget, phone));
        type(forget, R.id.pass_et, "newpass");
        forget.findViewById(R.id.sure_btn).performClick();
        waitFor(forget::isFinishing);
        toast("密码重置成功，请重新登录");

        type(login, R.id.phone_et, phone);
        // The old password, the one register() accounts log in with in LoginActTest, is now
        // refused.
        type(login, R.id.pass_et, "123456");
        login.findViewById(R.id.login_btn).performClick();
        toast("密码错误");
        type(login, R.id.pass_et, "newpass");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        // baseUserBean is filled only by a successful login.
        assertEquals(phone, ContactUtils.baseUserBean.getPhone());
    }

    /** 空手机号、未注册的手机号(发送失败)、空或错误的验证码、空的新密码 */
    @Test
    public void resetRules() {
        ForgetPassAct forget = Robolectric.buildActivity(ForgetPassAct.class).setup().get();
        assertEquals("请输入手机号码", click(forget, R.id.sendcode_tv));
        type(forget, R.id.phone_et, newPhone());
        // The number from newPhone is not registered here, so sending is refused with a toast.
        forget.findViewById(R.id.sendcode_tv).performClick();
        toast("该手机号未注册");
        assertEquals("请输入验证码", click(forget, R.id.sure_btn));
        String code = sendCode(forget, register());
        // Appending a digit makes the code wrong while the rest of the form is valid, so only the
        // code check can fail.
        type(forget, R.id.ver_code_et, code + "0");
        type(forget, R.id.pass_et, "newpass");
        forget.findViewById(R.id.sure_btn).performClick();
        toast("验证码错误");
        type(forget, R.id.ver_code_et, code);
        type(forget, R.id.pass_et, "");
        // An empty new password is caught before any request is sent, so the page stays open.
        assertEquals("请输入新密码", click(forget, R.id.sure_btn));
        assertFalse(forget.isFinishing());
    }
}
