/*
 * Checks how the customer-service screens produce a number to dial: ContactServicerAct reached
 * from the Mine tab, ContactServicerAct1 opened with a customer user key, and NoAutharitionAct for
 * refused access. The number arrives from the backend after the screen is set up. For that reason
 * dialed keeps clicking the call button until an activity start shows up, and it returns that
 * intent's data string. Where no servicer is known, the tests expect the wrong-number toast and no
 * started activity.
 */
package com.zendatec.zhenyz.activties.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.main.MainTabAct;
import com.zendatec.zhenyz.activties.order.BuyVipAct;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.enumbeans.FilterItemType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zendatec.zhenyz.Jobs.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ContactServicerActTest {

    @BeforeClass
    public static void start() {
        backend();
    }

    /** 点拨打, 直到客服电话到了; 返回拨的号 */
    private static String dialed(Activity a) {
        // The one-slot array lets the lambda store the intent it found, because a lambda may only
        // capture effectively final locals.
        Intent[] dial = new Intent[1];
        waitFor(() -> {
            a.findViewById(R.id.call_tv).performClick();
            // Each poll clicks again: a click that starts nothing leaves started() null, so the
            // polling goes on.
            return (dial[0] = started()) != null;
        });
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        return dial[0].getDataString();
    }

    /** 我的 -> 我的客服: 本区域专属客服的二维码图片和电话, 拨打 */
    @Test
    public void areaServicerFromMine() {
        Glide.tearDown(); // 别的测试留下的同一图片的加载任务不会再完成
        loggedIn();
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(1).performClick();
        main.findViewById(R.id.wdkf_ll).performClick();
        // The servicer screen is built from the intent the Mine entry started, so its extras are
        // whatever the main screen put in.
        ContactServicerAct cs = Robolectric.buildActivity(ContactServicerAct.class, started()).setup().get();
        assertEquals("tel:021-59700001", dialed(cs));
        waitFor(() -> ((ImageView) cs.findViewById(R.id.qrcode_iv)).getDrawable() instanceof BitmapDrawable);
    }

    /** 挂牌的客服(listing_ContactCustomer); 查不到客服时拨打提示错误的号码 */
    @Test
    public void listingServicer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactServicerAct1.class).putExtra("customerUserKey", "C320506");
        assertEquals("tel:0512-66000001", dialed(Robolectric.buildActivity(ContactServicerAct1.class, intent).setup().get()));
        intent.putExtra("customerUserKey", "C000000");
        ContactServicerAct1 none = Robolectric.buildActivity(ContactServicerAct1.class, intent).setup().get();
        waitFor(() -> true);
        assertEquals("错误的电话号码", click(none, R.id.call_tv));
        assertNull(started());
    }

    /** 服务端没有客服(不认识的区域、没注册的账号): 拨打提示错误的号码, 不拨 */
    @Test
    public void noServicerForTheArea() {
        ContactServicerAct cs = Robolectric.buildActivity(ContactServicerAct.class, new Intent().putExtra("areaCode", "999999").putExtra("jumpType", 3)).setup().get();
        // The signed-in user is cleared before NoAutharitionAct is built, so it runs without an
        // account.
        ContactUtils.baseUserBean = null;
        NoAutharitionAct no = Robolectric.buildActivity(NoAutharitionAct.class, new Intent().putExtra("phone", newPhone())
                .putExtra("filterItemType", FilterItemType.DEVICE_ERROR)).setup().get();
        no.findViewById(R.id.call_tv).performClick();
        toast("错误的电话号码");
        assertNull(started());
        // The reset ensures the toast checked next can only come from the ContactServicerAct
        // click, not from the one just asserted.
        ShadowToast.reset();
        assertEquals("错误的电话号码", click(cs, R.id.call_tv));
        assertNull(started());
    }

    /** 会员过期: 没有拨打, 购买去 BuyVipAct */
    @Test
    public void noRightGoesToBuy() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoAutharitionAct.class)
                .putExtra("filterItemType", FilterItemType.VIPGUOQI);
        NoAutharitionAct no = Robolectric.buildActivity(NoAutharitionAct.class, intent).setup().get();
        // With an expired membership the call button is hidden, so buying is the only way on.
        assertEquals(View.GONE, no.findViewById(R.id.call_tv).getVisibility());
        no.findViewById(R.id.buy_tv).performClick();
        assertEquals(BuyVipAct.class.getName(), started().getComponent().getClassName());
    }
}
