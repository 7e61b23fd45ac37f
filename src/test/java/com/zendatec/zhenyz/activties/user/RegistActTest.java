/*
 * Walks through the two-step registration screens under Robolectric, using the backend that
 * backend() prepares once for the class. The tests chain screens by building each next activity
 * from the intent that the previous click started, so every click must come before the started()
 * read that picks it up. chooseArea opens the city dialog with a real touch and confirms one area.
 * sendCode triggers the SMS and fetches the code straight from BackendServer. Two tests clear the
 * static ContactUtils.baseUserBean first, because login state is shared across tests.
 */
package com.zendatec.zhenyz.activties.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.ContactServicerAct;
import com.zendatec.zhenyz.base.ContactUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zhenyz.backend.BackendServer;

import static com.zendatec.zhenyz.Jobs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistActTest {

    @BeforeClass
    public static void start() {
        backend();
    }

    /** 城市区域弹窗(手指点在"城市"一行的右半边): 默认第一个城市, 选第 area 个区域; 返回显示的 "城市-区域" */
    private static String chooseArea(RegistCompleteAct complete, int area) {
        // Touches go to the decor view rather than to the row itself, so normal hit-testing
        // decides which child receives them.
        View root = complete.getWindow().getDecorView(), row = complete.findViewById(R.id.choose_city_ll);
        // Gives the row a real position and size; with zero width and height the computed tap
        // point would fall on the row's top-left corner.
        layout(root);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // For a row at window x=0 that is 400 wide and 60 tall, the tap lands at (300, 30);
            // DOWN and UP share that point, so the view sees a click.
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + row.getWidth() * 0.75f, at[1] + row.getHeight() / 2f, 0));
        }
        // Runs the posted click handling so the dialog is showing before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView areaRv = dialog.findViewById(R.id.area_rv);
        // The adapter can report enough items before the RecyclerView has bound a view at that
        // position, so both conditions are needed before clicking.
        waitFor(() -> areaRv.getAdapter().getItemCount() > area && item(areaRv, area) != null);
        item(areaRv, area).performClick();
        dialog.findViewById(R.id.next_tv).performClick();
        // The label's text combines the default city and the picked area, as the assertions in the
        // tests show.
        return ((TextView) complete.findViewById(R.id.city_tv)).getText().toString();
    }

    /** 发验证码, 等倒计时开始; 返回短信里的验证码 */
    private static String sendCode(RegistAct regist, String phone) {
        type(regist, R.id.phone_et, phone);
        regist.findViewById(R.id.sendcode_tv).performClick();
        // A disabled send button is taken as the sign that the countdown started and the request
        // went through.
        waitFor(() -> !regist.findViewById(R.id.sendcode_tv).isEnabled());
        assertTrue(texts(regist).contains("s\n"));
        // The code is read from the backend for this phone, so no real SMS is involved.
        return BackendServer.smsCode(phone);
    }

    /** LoginAct -> RegistAct(验证码) -> RegistCompleteAct(姓名、公司、城市区域) -> ContactServicerAct; 新账号能登录 */
    @Test
    public void registerFromLogin() {
        // Clears any user left by an earlier test, so the flow begins logged out.
        ContactUtils.baseUserBean = null;
        // Granted up front because Robolectric reports permissions as denied until a test grants
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        login.findViewById(R.id.regist_tv).performClick();
        // Building RegistAct from the intent LoginAct started keeps whatever extras the login
        // screen passed.
        RegistAct regist = Robolectric.buildActivity(RegistAct.class, started()).setup().get();
        String phone = newPhone();
        // sendCode runs before the typing, so the code field gets the code the backend issued for
        // this phone.
        type(regist, R.id.ver_code_et, sendCode(regist, phone));
        type(regist, R.id.pass_et, "abc123");
        regist.findViewById(R.id.next_btn).performClick();

        // The intent next_btn started carries phone, pass and vercode, the same extras the other
        // tests build by hand.
        RegistCompleteAct complete = Robolectric.buildActivity(RegistCompleteAct.class, started()).setup().get();
        type(complete, R.id.name_et, "新经纪人");
        type(complete, R.id.company_et, "闵行地产");
        // Area index 1 of the default city gives this label; completeRules picks index 0 and gets
        // a different area.
        assertEquals("上海市-闵行区", chooseArea(complete, 1));
        complete.findViewById(R.id.regist_btn).performClick();
        waitFor(complete::isFinishing);
        toast("注册成功,请等待管理员审核");
        // Completing registration finishes both screens, not just the second one.
        assertTrue(regist.isFinishing());
        Intent cs = started();
        assertEquals(ContactServicerAct.class.getName(), cs.getComponent().getClassName());
        // The area code passed on is whatever the backend holds for the chosen area.
        assertEquals("310112", cs.getStringExtra("areaCode"));

        // The same LoginAct instance is reused, so this checks that the new account can log in
        // with the password typed in step one.
        type(login, R.id.phone_et, phone);
        type(login, R.id.pass_et, "abc123");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        // The user that login loads carries the area chosen during registration.
        assertEquals("闵行区", ContactUtils.baseUserBean.getAreaName());
    }

    /** 城市区域框: 列表未到时、换了城市而它的区域未到时, 下一步先要选区域 */
    @Test
    public void nextWaitsForTheChosenCitysAreas() {
        ContactUtils.baseUserBean = null;
        // Step one is skipped by supplying its extras directly; the vercode is never checked
        // because nothing is submitted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistCompleteAct.class)
                .putExtra("phone", newPhone()).putExtra("pass", "abc123").putExtra("vercode", "000000");
        RegistCompleteAct complete = Robolectric.buildActivity(RegistCompleteAct.class, intent).setup().get();
        TextView city = complete.findViewById(R.id.city_tv);
        // Keeps the placeholder text so the test can later confirm that the label did not change.
        String none = city.getText().toString();
        // Clicking the label itself also opens the dialog, unlike chooseArea, which taps the row.
        city.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Pressed before either list has arrived, so no area can have been chosen yet.
        d.findViewById(R.id.next_tv).performClick();   // the lists are on their way
        assertEquals("请选择所在区域", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        RecyclerView cities = d.findViewById(R.id.city_rv), areas = d.findViewById(R.id.area_rv);
        // The default city's areas have arrived (three of them) and the second city row is bound.
        waitFor(() -> areas.getAdapter().getItemCount() == 3 && item(cities, 1) != null);
        item(cities, 1).performClick();   // 苏州市: its areas are on their way
        d.findViewById(R.id.next_tv).performClick();
        // Switching to a city whose areas are still loading must not let the next button commit a
        // choice.
        assertEquals(none, city.getText().toString());
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        // Once the new city's single area has arrived, the next button succeeds without any
        // explicit area click.
        d.findViewById(R.id.next_tv).performClick();
        assertEquals("苏州市-吴中区", city.getText().toString());
    }

    /** 空手机号、已注册的手机号(发送失败)、空验证码; 输入的验证码交给下一步(服务器校验, 见 completeRules) */
    @Test
    public void codeRules() {
        RegistAct regist = Robolectric.buildActivity(RegistAct.class).setup().get();
        // click returns the toast text; with an empty phone the send button stops at the phone
        // check.
        assertEquals("请输入手机号码", click(regist, R.id.sendcode_tv));
        // With both fields empty, next_btn reports the missing code.
        assertEquals("请输入验证码", click(regist, R.id.next_btn));
        // register() provides an already registered phone, so the backend refuses to send a code.
        type(regist, R.id.phone_et, register());
        regist.findViewById(R.id.sendcode_tv).performClick();
        toast("该手机号已注册");
        // A failed send leaves the button enabled, so the user can retry without waiting for a
        // countdown.
        assertTrue(regist.findViewById(R.id.sendcode_tv).isEnabled());
        String code = sendCode(regist, newPhone());
        // Appending "0" makes the code wrong on purpose; step one still forwards it unchanged.
        type(regist, R.id.ver_code_et, code + "0");
        regist.findViewById(R.id.next_btn).performClick();
        assertEquals(code + "0", started().getStringExtra("vercode"));
    }

    /** 第二步: 空字段逐项提示; 提交被拒(验证码不对)时提示原因, 留在本页 */
    @Test
    public void completeRules() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistCompleteAct.class)
                .putExtra("phone", newPhone()).putExtra("pass", "abc123").putExtra("vercode", "000000");
        RegistCompleteAct complete = Robolectric.buildActivity(RegistCompleteAct.class, intent).setup().get();
        // The required fields are checked one at a time: name, then company, then city.
        assertEquals("请输入姓名", click(complete, R.id.regist_btn));
        type(complete, R.id.name_et, "新经纪人");
        assertEquals("请输入公司名称", click(complete, R.id.regist_btn));
        type(complete, R.id.company_et, "闵行地产");
        assertEquals("请选择所在城市", click(complete, R.id.regist_btn));
        assertEquals("上海市-青浦区", chooseArea(complete, 0));
        // The server rejects the hand-supplied vercode, so submitting shows its message instead of
        // finishing.
        complete.findViewById(R.id.regist_btn).performClick();
        toast("验证码错误");
        assertFalse(complete.isFinishing());
        // No next screen is started after a rejected submit.
        assertNull(started());
    }
}
