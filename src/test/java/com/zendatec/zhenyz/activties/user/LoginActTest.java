/*
 * Robolectric tests of the login page against the Jobs backend. Before each test the static
 * logged-in user is cleared and READ_PHONE_STATE is granted. A helper logs in and expects a given
 * next page in place of a finished login. The tests cover a form filled from saved preferences,
 * wrong and empty input, an account bound to another device, and an account whose city has no
 * rights, following each redirect page that opens.
 */
package com.zendatec.zhenyz.activties.user;

import android.content.Intent;

import com.zendatec.zhenyz.Jobs;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.ContactServicerAct;
import com.zendatec.zhenyz.activties.common.NoAutharitionAct;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.enumbeans.FilterItemType;
import com.zendatec.zhenyz.db.SPreUtils;
import com.zendatec.zhenyz.tools.Tools;

import org.junit.Before;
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
public class LoginActTest {

    @BeforeClass
    public static void start() {
        backend();
    }

    @Before
    public void loggedOut() {
        ContactUtils.baseUserBean = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
    }

    /** 登录并等它打开下一页 */
    private static Intent logInTo(String phone, Class<?> next) {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        type(login, R.id.phone_et, phone);
        type(login, R.id.pass_et, "123456");
        login.findViewById(R.id.login_btn).performClick();
        // peekNextStartedActivity leaves the intent queued, so started() can take it right after.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = started();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // For these failure answers the login page stays open and no user is stored; only the
        // class of the next page differs.
        assertFalse(login.isFinishing());
        assertNull(ContactUtils.baseUserBean);
        return intent;
    }

    /** 表单取自保存的账号; 密码错误、空字段提示原因, 不登录 */
    @Test
    public void savedFormWrongPasswordEmptyFields() {
        String phone = register();
        // login_name and login_pass in shared preferences fill the form. The saved password
        // differs from the 123456 that these accounts log in with elsewhere.
        SPreUtils.setParam(RuntimeEnvironment.getApplication(), "login_name", phone);
        SPreUtils.setParam(RuntimeEnvironment.getApplication(), "login_pass", "654321");
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        assertTrue(texts(login).contains(phone));
        login.findViewById(R.id.login_btn).performClick();
        toast("密码错误");
        assertFalse(login.isFinishing());
        assertNull(ContactUtils.baseUserBean);
        // The empty checks run in field order: first the password alone is blank, then the phone
        // too, and click returns each prompt.
        type(login, R.id.pass_et, "");
        assertEquals("请输入密码", click(login, R.id.login_btn));
        type(login, R.id.phone_et, "");
        assertEquals("请输入手机号", click(login, R.id.login_btn));
    }

    /** 失败码 "2"(账号绑定了另一台设备) -> NoAutharitionAct, 可拨打该账号的专属客服 */
    @Test
    public void otherDeviceOpensNoAutharition() {
        String phone = register();
        // Logging this account in through the backend with a different device_code binds it to
        // that device before the app tries.
        call("ManageLogin", "account", phone, "password", Tools.md5("123456"), "device_code", "another-phone");
        Intent intent = logInTo(phone, NoAutharitionAct.class);
        assertEquals(FilterItemType.DEVICE_ERROR, intent.getSerializableExtra("filterItemType"));
        NoAutharitionAct no = Robolectric.buildActivity(NoAutharitionAct.class, intent).setup().get();
        assertTrue(texts(no).contains("登录未成功\n"));
        assertTrue(texts(no).contains(phone));
        no.findViewById(R.id.call_tv).performClick();
        waitFor(() -> shadowOf(no).peekNextStartedActivity() != null);
        // call_tv dials through a tel: URI built from the customer-service number shown on the
        // page.
        assertEquals("tel:021-59700001", started().getDataString());
    }

    /** 失败码 "1"(没有所在城市的权限) -> ContactServicerAct(该区域, 审核中) */
    @Test
    public void cityWithoutRightOpensContactServicer() {
        String phone = newPhone();
        // Registration goes straight to the backend: a code is sent with Type "1", then
        // Register_submit uses the code the backend stored, with the city and area codes given
        // here.
        call("SendValidateCode", "phone", phone, "Type", "1");
        call("Register_submit", "Phone", phone, "Password", Tools.md5("123456"), "Name", "杭州经纪人", "Company", "臻易住", "CodeCity", "330100",
                "CityName", "杭州市", "Area", "西湖区", "AreaCode", "330106",
                "VerifyCode", BackendServer.smsCode(phone));
        Intent intent = logInTo(phone, ContactServicerAct.class);
        // The area code passed on is the one submitted at registration.
        assertEquals("330106", intent.getStringExtra("areaCode"));
        ContactServicerAct cs = Robolectric.buildActivity(ContactServicerAct.class, intent).setup().get();
        assertTrue(texts(cs).contains("账号审核中，请稍后"));
    }
}
