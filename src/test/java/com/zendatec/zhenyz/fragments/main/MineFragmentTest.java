/*
 * Exercises the "mine" tab of MainTabAct and the screens it opens, using the backend that
 * backend() prepares once for the class. mine() builds one MainTabAct per test on first use,
 * switches to the tab and returns the intent that a click started. The tests build the target
 * screen from that intent and then read the tab's views back through main. Before each test the
 * static user is cleared and phone-state permission is granted, so every test starts logged out.
 * Saved values are checked through SPreUtils and through direct backend calls.
 */
package com.zendatec.zhenyz.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.AboutUs;
import com.zendatec.zhenyz.activties.common.WebViewAct;
import com.zendatec.zhenyz.activties.location.SearchAddressAct;
import com.zendatec.zhenyz.activties.main.MainTabAct;
import com.zendatec.zhenyz.activties.user.LoginAct;
import com.zendatec.zhenyz.activties.user.UserInfoSettingAct;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.db.SPreUtils;
import com.zendatec.zhenyz.tools.Tools;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.zendatec.zhenyz.Jobs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Set by the first mine() call; JUnit makes a new test instance per test method, so each test
     * starts with these null.
     */
    private ActivityController<MainTabAct> ctrl;
    private MainTabAct main;

    @BeforeClass
    public static void start() {
        backend();
    }

    @Before
    public void loggedOut() {
        ContactUtils.baseUserBean = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
    }

    /** 主页 "我的" tab 上点 id, 返回打开的页面 */
    private Intent mine(int id) {
        // The activity is built only once per test, so later calls click on the same tab with its
        // current state.
        if (main == null) {
            ctrl = Robolectric.buildActivity(MainTabAct.class).setup();
            main = ctrl.get();
            ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(1).performClick();
        }
        main.findViewById(id).performClick();
        return started();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 我的 -> 登录 -> LoginAct, 回到我的: 显示用户和 mycenter_count 的数量; 账号已保存, 密码不保存 */
    @Test
    public void logInFromMine() {
        // The phone from register() is logged in below with the password "123456".
        String phone = register();
        Intent intent = mine(R.id.dologin_ll);
        // Pausing and stopping main stands in for leaving it for the login screen; the restart and
        // resume below bring it back so it can refresh.
        ctrl.pause().stop();
        LoginAct login = Robolectric.buildActivity(LoginAct.class, intent).setup().get();
        type(login, R.id.phone_et, phone);
        type(login, R.id.pass_et, "123456");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        assertEquals(phone, SPreUtils.getParam(login, "login_name", ""));
        // After login the account name is saved but the password is not.
        assertEquals("", SPreUtils.getParam(login, "login_pass", ""));

        ctrl.restart().resume();
        // A non-empty message count shows that the counts answer has arrived.
        waitFor(() -> text(main, R.id.msg_num_tv).length() > 0);
        // The default nickname is "经纪人" plus the phone from index 7, so for an 11-digit phone such
        // as 13800001234 it reads 经纪人1234.
        assertEquals("经纪人" + phone.substring(7), text(main, R.id.uname_tv));
        assertEquals("臻易住", text(main, R.id.company_tv));
        assertEquals("普通用户", text(main, R.id.utype_tv));
        JSONObject count = call("mycenter_count", "fuserid", ContactUtils.baseUserBean.getFuserid()).getJSONObject("data");
        // The three counts are concatenated on both sides, so one assertion checks that all of
        // them match the backend.
        assertEquals(count.getString("house_sj") + count.getString("house_xj") + count.getString("newmsg"),
                text(main, R.id.sj_num_tv) + text(main, R.id.xj_num_tv) + text(main, R.id.msg_num_tv));
    }

    /** 我的 -> 个人设置: 昵称、公司、头像、公司地址(SearchAddressAct), 已保存, 我的里显示新的 */
    @Test
    public void settingsSavedAndShownInMine() {
        // Logged in, so setting_iv opens the settings screen; pagesAndLoginGates shows it going to
        // login otherwise.
        loggedIn();
        ActivityController<UserInfoSettingAct> sc = Robolectric.buildActivity(UserInfoSettingAct.class, mine(R.id.setting_iv)).setup();
        UserInfoSettingAct set = sc.get();
        for (int id : new int[]{R.id.nickname_tv, R.id.company_tv}) {
            set.findViewById(id).performClick();
            ((TextView) dialogWith(R.id.et).findViewById(R.id.et)).setText("新" + id);
            dialogWith(R.id.sure_tv).findViewById(R.id.sure_tv).performClick();
            waitFor(() -> text(set, id).equals("新" + id));
        }
        toast("保存成功");
        set.findViewById(R.id.head_iv).performClick();
        // The head picture is chosen through a for-result launch; picked("head") stands in for the
        // chooser's reply.
        ShadowActivity.IntentForResult pick = shadowOf(set).getNextStartedActivityForResult();
        shadowOf(set).receiveResult(pick.intent, Activity.RESULT_OK, picked("head"));
        // The upload is done once headpic points under the backend's upload path.
        waitFor(() -> ContactUtils.baseUserBean.getHeadpic().startsWith(backend() + "/upload/"));

        set.findViewById(R.id.address_tv).performClick();
        SearchAddressAct search = Robolectric.buildActivity(SearchAddressAct.class, started()).setup().get();
        RecyclerView rv = search.findViewById(R.id.address_rv);
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && item(rv, 0) != null);
        View poi = item(rv, 0);
        String address = ((TextView) poi.findViewById(R.id.poiaddress_tv)).getText().toString();
        // Clears the earlier save toast, so the one checked next must come from the address save.
        ShadowToast.reset();
        poi.performClick();
        toast("保存成功");
        assertTrue(search.isFinishing());
        assertEquals(address, text(set, R.id.address_tv));

        // A one-element array lets the lambda keep the last GetUserInfo reply for the assertion
        // after the wait.
        JSONObject[] saved = new JSONObject[1];
        waitFor(() -> address.equals((saved[0] = call("GetUserInfo", "fuserid", ContactUtils.baseUserBean.getFuserid())
                .getJSONObject("data")).getString("address")));
        String name = "新" + R.id.nickname_tv, company = "新" + R.id.company_tv;
        // The backend's nickname, company and headpic must match what the app now holds.
        assertEquals(name + company + ContactUtils.baseUserBean.getHeadpic(),
                saved[0].getString("nikeName") + saved[0].getString("company") + saved[0].getString("headpic"));
        assertEquals(name + company, text(main, R.id.uname_tv) + text(main, R.id.company_tv));
        // The tab's head image has loaded once it is a BitmapDrawable.
        waitFor(() -> ((ImageView) main.findViewById(R.id.head_iv)).getDrawable() instanceof BitmapDrawable);
        sc.destroy();
        // A fresh settings screen shows the saved address, so the value was persisted and not only
        // set on the old view.
        sc = Robolectric.buildActivity(UserInfoSettingAct.class).setup();
        assertEquals(address, text(sc.get(), R.id.address_tv));
        sc.destroy();
    }

    /** 个人设置里修改密码, 然后退出登录: 清掉密码和用户, 我的显示未登录 */
    @Test
    public void changePasswordThenLogOut() {
        loggedIn();
        String phone = ContactUtils.baseUserBean.getPhone();
        // The saved credentials are seeded so the test can show they get cleared.
        SPreUtils.setParam(RuntimeEnvironment.getApplication(), "login_name", phone);
        SPreUtils.setParam(RuntimeEnvironment.getApplication(), "login_pass", "123456");
        // head_iv also opens the settings screen when logged in.
        UserInfoSettingAct set = Robolectric.buildActivity(UserInfoSettingAct.class, mine(R.id.head_iv)).setup().get();
        type(set, R.id.old_pass_et, "123456");
        type(set, R.id.new_pass_et, "abcdef");
        set.findViewById(R.id.change_pass_tv).performClick();
        toast("密码修改成功");
        // A successful password change clears the saved password.
        assertEquals("", SPreUtils.getParam(set, "login_pass", ""));
        // The backend accepts the new password (as an md5 hash) for this device.
        assertEquals("true", call("ManageLogin", "account", phone, "password", Tools.md5("abcdef"),
                "device_code", Tools.getDeviceId(set)).getString("result"));

        // Logging out finishes the settings screen, drops the user and clears the saved password;
        // the mine tab then shows the login entry again.
        set.findViewById(R.id.logout_tv).performClick();
        assertTrue(set.isFinishing());
        assertNull(ContactUtils.baseUserBean);
        assertEquals("", SPreUtils.getParam(set, "login_pass", ""));
        assertEquals(View.VISIBLE, main.findViewById(R.id.dologin_ll).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.userinfo_ll).getVisibility());
    }

    /** 点"我的"后马上离开: 数量的答复到时页面已没有 */
    @Test
    public void leavingBeforeTheCountsAnswer() {
        loggedIn();
        ActivityController<MainTabAct> c = Robolectric.buildActivity(MainTabAct.class).setup();
        settle();
        ((ViewGroup) c.get().findViewById(R.id.main_tab)).getChildAt(1).performClick();
        // The activity is destroyed right after the tab click, before the counts answer is
        // handled.
        c.pause().stop().destroy();
        // The test passes if handling the late answer after destroy raises nothing.
        settle();
    }

    /** 未登录: 关于我们、用户服务协议打开网页; 要登录的入口先去登录 */
    @Test
    public void pagesAndLoginGates() throws Exception {
        // The click intent opens AboutUs, and its WebView loads the about URL.
        AboutUs about = Robolectric.buildActivity(AboutUs.class, mine(R.id.about_ll)).setup().get();
        assertEquals(ContactUtils.ABOUTUS, shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The live page is fetched over the network to check its title, so this test needs network
        // access.
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(ContactUtils.ABOUTUS).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<title>关于我们</title>"));
        }
        WebViewAct web = Robolectric.buildActivity(WebViewAct.class, mine(R.id.yhxx_ll)).setup().get();
        assertEquals(ContactUtils.YHFWXY, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Logged out, the wdkf entry leads to LoginAct and shows a prompt to log in first.
        assertEquals(LoginAct.class.getName(), mine(R.id.wdkf_ll).getComponent().getClassName());
        toast("请先登录");
        assertEquals(LoginAct.class.getName(), mine(R.id.setting_iv).getComponent().getClassName());
    }
}
