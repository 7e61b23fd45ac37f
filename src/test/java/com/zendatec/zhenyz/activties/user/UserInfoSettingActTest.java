/*
 * Covers the user settings screen's validation and failure paths, using the backend that backend()
 * prepares once for the class. Each test logs in with loggedIn() and destroys its own controller
 * at the end, so the activity does not outlive the test.
 */
package com.zendatec.zhenyz.activties.user;

import android.app.Dialog;
import android.widget.TextView;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.db.SPreUtils;
import com.zendatec.zhenyz.tools.Tools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.zendatec.zhenyz.Jobs.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UserInfoSettingActTest {

    @BeforeClass
    public static void start() {
        backend();
    }

    /** 修改密码: 空字段逐项提示, 原密码错误提示原因且不改保存的密码; 空昵称不提交 */
    @Test
    public void passwordAndNameRules() {
        loggedIn();
        // The saved password is set to a value different from the wrong old password typed below,
        // so the later check can show it was left alone.
        SPreUtils.setParam(RuntimeEnvironment.getApplication(), "login_pass", "123456");
        ActivityController<UserInfoSettingAct> c = Robolectric.buildActivity(UserInfoSettingAct.class).setup();
        UserInfoSettingAct set = c.get();
        assertEquals("请输入原密码", click(set, R.id.change_pass_tv));
        type(set, R.id.old_pass_et, "111111");
        assertEquals("请输入新密码", click(set, R.id.change_pass_tv));
        type(set, R.id.new_pass_et, "abcdef");
        set.findViewById(R.id.change_pass_tv).performClick();
        toast("原密码错误");
        // A rejected password change keeps the stored login_pass as it was.
        assertEquals("123456", SPreUtils.getParam(set, "login_pass", ""));

        String name = ContactUtils.baseUserBean.getNikeName();
        set.findViewById(R.id.nickname_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et)).setText("  ");
        dialog.findViewById(R.id.sure_tv).performClick();
        toast("请输入内容");
        // After the empty-input toast the dialog stays open and the visible nickname keeps its old
        // value.
        assertTrue(dialog.isShowing());
        assertEquals(name, ((TextView) set.findViewById(R.id.nickname_tv)).getText().toString());
        c.destroy();
    }

    /** 账号在别处登录了(旧 userkey 失效): 下一次保存答 logout, 回到 LoginAct */
    @Test
    public void logoutAnswerBringsLoginBack() {
        loggedIn();
        ActivityController<UserInfoSettingAct> c = Robolectric.buildActivity(UserInfoSettingAct.class).setup();
        UserInfoSettingAct set = c.get();
        // A new ManageLogin for the same phone, password hash and device replaces the session that
        // the open activity still holds.
        call("ManageLogin", "account", ContactUtils.baseUserBean.getPhone(), "password", Tools.md5("123456"), "device_code", Tools.getDeviceId(set));
        set.findViewById(R.id.company_tv).performClick();
        ((TextView) dialogWith(R.id.et).findViewById(R.id.et)).setText("新公司");
        // This save uses the stale session, so the backend answers logout.
        dialogWith(R.id.sure_tv).findViewById(R.id.sure_tv).performClick();
        toast("登录已失效，请重新登录");
        // The logout answer starts LoginAct from the settings screen.
        assertEquals(LoginAct.class.getName(), started().getComponent().getClassName());
        c.destroy();
    }
}
