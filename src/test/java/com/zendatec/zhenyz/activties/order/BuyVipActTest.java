/*
 * Tests BuyVipAct, the paid VIP package screen, reached from the mine tab and from
 * NoAutharitionAct. An area is picked, a pay method is chosen, and orders are read back from the
 * backend. Static test switches on PayTask and WXAPIFactory decide whether a payment counts as
 * paid, and they are reset after each test. Orders are listed by type: the assertions show that
 * type "3" holds unpaid orders and type "2" paid ones.
 */
package com.zendatec.zhenyz.activties.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zendatec.zhenyz.Jobs;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.NoAutharitionAct;
import com.zendatec.zhenyz.activties.common.WebViewAct;
import com.zendatec.zhenyz.activties.main.MainTabAct;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.enumbeans.FilterItemType;
import com.zendatec.zhenyz.ui.ChoosePayMethodDialog;
import com.zendatec.zhenyz.ui.ChooseVipAreaDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyVipActTest {
    /**
     * The toast shown when a payment does not complete and the order is left to pay later.
     */
    static final String UNPAID = "支付未成功，订单待付款，可在我的订单中继续支付";

    @BeforeClass
    public static void backend() {
        Jobs.backend();
    }

    @After
    public void unpaid() {
        // These flags are static, so a paid answer would otherwise carry into the next test.
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPaidForTest(false);
    }

    /** The user's orders of a type (OrderType id) as the backend stand-in holds them. */
    static JSONArray orders(String type) {
        // Reads at most 50 orders on page 1 for the logged-in user, so a user must be logged in
        // before this call.
        return Jobs.call("MyOrder", "fuserid", ContactUtils.baseUserBean.getFuserid(), "type", type, "pageSize", "50", "pageIndex", "1")
                .getJSONArray("data");
    }

    static BuyVipAct open(android.app.Activity from, int button) {
        from.findViewById(button).performClick();
        BuyVipAct buy = Robolectric.buildActivity(BuyVipAct.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Twelve packages mark that the package list has loaded from the backend.
        Jobs.waitFor(() -> ((RecyclerView) buy.findViewById(R.id.package_rv)).getAdapter().getItemCount() == 12);
        return buy;
    }

    /** Picks the i-th area in ChooseVipAreaDialog. */
    static void area(BuyVipAct buy, int i) {
        // A click made before the areas arrive does not open the dialog, so the click is repeated
        // until the area dialog is the latest one.
        Jobs.waitFor(() -> {   // the areas (Buy_GetArea) may still be on their way
            buy.findViewById(R.id.area_tv).performClick();
            return ShadowDialog.getLatestDialog() instanceof ChooseVipAreaDialog;
        });
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView rv = d.findViewById(R.id.area_rv);
        // Measuring and laying out the list makes it bind its rows; without that,
        // findViewHolderForAdapterPosition finds no row to click.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        d.findViewById(R.id.sure_tv).performClick();
    }

    /** 立即购买, then 购买 in ChoosePayMethodDialog with Alipay (R.id.alipay_ll) or WeChat (R.id.wxpay_ll). */
    static void buy(BuyVipAct buy, int payMethod) {
        buy.findViewById(R.id.buy_tv).performClick();
        // Both checks are needed: the dialog must be the pay-method dialog and must actually be
        // showing before its buttons are clicked.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChoosePayMethodDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(payMethod).performClick();
        pay.findViewById(R.id.buy_tv).performClick();
    }

    @Test
    public void buyVipFromMine() {
        Jobs.loggedIn();
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        BuyVipAct buy = open(main, R.id.gmfw_ll);
        // The package list shows the sale quarterly package at ¥1300.
        assertTrue(Jobs.texts(buy).contains("出售套餐 季度 ¥1300"));
        area(buy, 1);
        assertEquals("闵行区", ((TextView) buy.findViewById(R.id.area_tv)).getText().toString());
        buy.findViewById(R.id.xieyi_tv).performClick();
        Intent agreement = shadowOf(buy).getNextStartedActivity();
        assertEquals(WebViewAct.class.getName(), agreement.getComponent().getClassName());
        assertEquals(ContactUtils.CPCZXY, agreement.getStringExtra("url"));
        // 出租套餐 单月, 支付宝: the stand-in answers unpaid
        buy(buy, R.id.alipay_ll);
        Jobs.waitFor(() -> ShadowToast.showedToast(UNPAID));
        // No package is tapped, so the order uses the default package, priced 300. It is stored as
        // unpaid even though the payment failed.
        JSONObject o = orders("3").getJSONObject(0);
        assertEquals("闵行区", o.getString("areaName"));
        assertEquals(300.0, o.getDoubleValue("price"), 0);
        assertEquals(0, orders("2").size());
        // An unpaid result starts no next activity.
        assertNull(shadowOf(buy).getNextStartedActivity());
        // paid: the app tells the backend, then shows PaySuccessAct with the area's service contact
        PayTask.setPaidForTest(true);
        buy(buy, R.id.alipay_ll);
        // A paid result closes BuyVipAct after it tells the backend, which then holds one paid
        // order of type "2".
        Jobs.waitFor(buy::isFinishing);
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(PaySuccessAct.class.getName(), next.getComponent().getClassName());
        // The area chosen before is passed on as its code, for example "310112" for area 1.
        assertEquals("310112", next.getStringExtra("areaCode"));
        JSONObject paid = orders("2").getJSONObject(0);
        assertEquals("支付宝", paid.getString("PaymentWay"));
        assertEquals(1, orders("3").size());
        PaySuccessAct done = Robolectric.buildActivity(PaySuccessAct.class, next).setup().get();
        // The call button is clicked again until PaySuccessAct has a number and starts a dial
        // intent.
        Jobs.waitFor(() -> done.findViewById(R.id.call_tv).performClick() && shadowOf(done).peekNextStartedActivity() != null);
        assertEquals("tel:021-59700001", shadowOf(done).getNextStartedActivity().getDataString());
    }

    @Test
    public void wechatPaidFromNoAuthorization() {
        Jobs.loggedIn();
        // NoAutharitionAct is opened as for an expired VIP, and its buy button leads to BuyVipAct.
        Intent i = new Intent().putExtra("filterItemType", FilterItemType.VIPGUOQI);
        NoAutharitionAct no = Robolectric.buildActivity(NoAutharitionAct.class, i).setup().get();
        BuyVipAct buy = open(no, R.id.buy_tv);
        area(buy, 0);
        WXAPIFactory.setPaidForTest(true);
        buy(buy, R.id.wxpay_ll);
        Jobs.waitFor(buy::isFinishing);
        // Area 0 is passed on as "310118".
        assertEquals("310118", shadowOf(buy).getNextStartedActivity().getStringExtra("areaCode"));
        assertEquals("微信", orders("2").getJSONObject(0).getString("PaymentWay"));
        // A paid WeChat order is stored only as paid, with no unpaid copy.
        assertEquals(0, orders("3").size());
    }

    @Test
    public void rules() {
        Jobs.loggedIn();
        // Built without a starting intent, so this is the screen's default state.
        BuyVipAct buy = Robolectric.buildActivity(BuyVipAct.class).setup().get();
        Jobs.waitFor(() -> ((RecyclerView) buy.findViewById(R.id.package_rv)).getAdapter().getItemCount() == 12);
        // no area chosen: no order
        buy.findViewById(R.id.buy_tv).performClick();
        // Without an area no order is created; the unpaid list stays empty.
        assertEquals("请选择购买区域", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders("3").size());
        // WeChat answers unpaid: the order stays unpaid
        area(buy, 2);
        buy(buy, R.id.wxpay_ll);
        Jobs.waitFor(() -> ShadowToast.showedToast(UNPAID));
        // A WeChat payment that is not paid leaves one unpaid order and no paid one.
        assertEquals(1, orders("3").size());
        assertEquals(0, orders("2").size());
        // a failed call: the session has run out, AddOrder answers logout
        ContactUtils.USER_KEY = "expired";
        buy.findViewById(R.id.buy_tv).performClick();
        Jobs.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
