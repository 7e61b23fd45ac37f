/*
 * Robolectric tests of the orders screen and its order detail page, run against the backend that
 * Jobs.backend starts once per class. Each test logs in, creates orders straight through the
 * backend's AddOrder call, and opens MyOrdersAct the way the main tab does. Helpers find each
 * per-state list fragment and force a layout so its rows exist. Taps on rows, dialogs and pay
 * buttons then drive the app, and afterwards the backend's MyOrder call is queried to check what
 * really changed. Jobs.waitFor polls until each asynchronous answer has been shown.
 */
package com.zendatec.zhenyz.activties.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendatec.zhenyz.Jobs;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.main.MainTabAct;
import com.zendatec.zhenyz.beans.OrderBean;
import com.zendatec.zhenyz.beans.enumbeans.OrderType;
import com.zendatec.zhenyz.fragments.order.OrdersListFragment;
import com.zendatec.zhenyz.ui.ChoosePayMethodDialog;
import com.zendatec.zhenyz.ui.NoticeDialog;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersActTest {

    @BeforeClass
    public static void backend() {
        Jobs.backend();
    }

    /** An unpaid order of the logged-in user, as BuyVipAct's AddOrder makes it; returns its orderid. */
    static String addOrder(String areaCode, String rentalType, String timeType) {
        // The values go as name/value pairs, so rentalType is sent as order_status and timeType as
        // order_type. The answer's "msg" field carries the new order's id, which the tests compare
        // with MyOrder rows.
        return Jobs.call("AddOrder", "areaCode", areaCode,
                "order_status", rentalType, "order_type", timeType).getString("msg");
    }

    /**
     * getNextStartedActivity takes the intent that the wddd_ll click started, so the screen gets
     * whatever extras the main tab gives it; it is null if the click started nothing.
     */
    static MyOrdersAct open() {
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        main.findViewById(R.id.wddd_ll).performClick();
        return Robolectric.buildActivity(MyOrdersAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Fragments are matched by identity on their "orderType" argument, which holds for enum
     * constants. If no fragment carries the type, the AssertionError names that type and the test
     * fails at once.
     */
    static OrdersListFragment tab(MyOrdersAct act, OrderType type) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getSerializable("orderType") == type) {
                return (OrdersListFragment) f;
            }
        }
        throw new AssertionError(type);
    }

    /**
     * A RecyclerView binds no rows until it is measured and laid out, and before that
     * findViewHolderForAdapterPosition returns null. The fixed 1080 by 20000 px box binds a full
     * page of 20 rows at once when each row is at most 1000 px tall.
     */
    static RecyclerView rv(OrdersListFragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    static int count(OrdersListFragment f) {
        return rv(f).getAdapter().getItemCount();
    }

    /**
     * The layout is done first through rv; a position that is not bound gives a null holder and so
     * a NullPointerException here.
     */
    static View row(OrdersListFragment f, int i) {
        return rv(f).findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Used after a row's cancel button, whose confirmation is expected to be the latest dialog;
     * sure_tv is its accept button.
     */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof NoticeDialog);
        // ButterKnife's click debouncing re-enables clicks by a post that only runs once the dialog is attached
        Jobs.waitFor(d.getWindow().getDecorView()::isAttachedToWindow);
        d.findViewById(R.id.sure_tv).performClick();
    }

    @Test
    public void ordersFromMine() {
        Jobs.loggedIn();
        // Rows are listed newest first, so the later order is row 0, and revoking row 0 at the end
        // must leave this one.
        String keep = addOrder("310118", "2", "2");
        addOrder("310112", "1", "4");
        MyOrdersAct act = open();
        OrdersListFragment unpaid = tab(act, OrderType.DAIFUKUAN);
        // Each tab loads on its own; only the unpaid tab is waited for, and the other two are read
        // right after, while they hold no rows.
        Jobs.waitFor(() -> count(unpaid) == 2);
        assertEquals(0, count(tab(act, OrderType.YISHENHE)));
        assertEquals(0, count(tab(act, OrderType.DAISHENHE)));
        assertTrue(Jobs.texts(row(unpaid, 0)).startsWith("上海市闵行区一年出租\n"));
        // the order's lines
        row(unpaid, 1).performClick();
        // Building the detail page from the intent the row click started keeps the extras the list
        // passed.
        Intent i = shadowOf(act).getNextStartedActivity();
        OrderDetailAct detail = Robolectric.buildActivity(OrderDetailAct.class, i).setup().get();
        String lines = Jobs.texts(detail);
        assertTrue(lines, lines.contains("上海市-青浦区\n出售套餐\n季度\n待支付\n¥1300.0\n"));
        // An order that was never paid shows no payment-method line.
        assertFalse(lines.contains("支付方式"));
        // pay: the Alipay stand-in answers unpaid, the order stays unpaid
        detail.findViewById(R.id.topay_tv).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof ChoosePayMethodDialog);
        // wxpay_ll is not tapped, so buy_tv pays with the dialog's preselected method.
        pay.findViewById(R.id.buy_tv).performClick();
        Jobs.waitFor(() -> ShadowToast.showedToast("支付失败"));
        // The backend's type "3" listing still returns both orders, so the failed payment changed
        // nothing there.
        assertEquals(2, Jobs.call("MyOrder", "type", "3", "pageSize", "20", "pageIndex", "1").getJSONArray("data").size());
        // revoke from the list: it leaves its tab
        row(unpaid, 0).findViewById(R.id.cancel_tv).performClick();
        confirm();
        // The revoked row leaves the list only after the backend answers, so the count is polled.
        Jobs.waitFor(() -> count(unpaid) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only keep is left in the backend's listing, which shows that row 0 was the second order
        // added.
        assertEquals(keep, Jobs.call("MyOrder", "type", "3", "pageSize", "20", "pageIndex", "1").getJSONArray("data").getJSONObject(0).getString("orderid"));
    }

    @Test
    public void pagedAndWechatFromList() {
        Jobs.loggedIn();
        // 21 orders make one full page of 20 plus one row on page 2.
        for (int n = 0; n < 21; n++) {
            addOrder("310115", "3", "1");
        }
        OrdersListFragment unpaid = tab(open(), OrderType.DAIFUKUAN);
        Jobs.waitFor(() -> count(unpaid) == 20);
        SmartRefreshLayout refresh = unpaid.getView().findViewById(R.id.refresh_view);
        // autoLoadmore returns true only when a load actually starts, which it must do here
        // because the first page was full.
        assertTrue(refresh.autoLoadmore());
        // && evaluates left to right, so autoRefresh is tried only once the 21st row is in.
        // waitFor retries it until the refresh starts, and the next wait sees the first page of 20
        // again.
        Jobs.waitFor(() -> count(unpaid) == 21 && refresh.autoRefresh());
        Jobs.waitFor(() -> count(unpaid) == 20);
        // pulled again and scrolled before the answer: the rows stay till it comes
        RecyclerView rv = unpaid.getView().findViewById(R.id.rv);
        Jobs.item(rv, 0);
        Jobs.settle();
        assertTrue(refresh.autoRefresh());
        // The refresh is still pending while the list scrolls 3000 px; the count stays 20 both
        // before and after its answer is settled.
        rv.scrollBy(0, 3000);
        assertEquals(20, rv.getAdapter().getItemCount());
        Jobs.settle();
        // WeChat from a row: the stand-in answers cancelled (WxPayEvent -2)
        row(unpaid, 3).findViewById(R.id.topay_tv).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.wxpay_ll).performClick();
        pay.findViewById(R.id.buy_tv).performClick();
        Jobs.waitFor(() -> ShadowToast.showedToast("支付取消"));
        // A 50-row page takes in all 21 orders, so the cancelled WeChat payment left every order
        // in place.
        assertEquals(21, Jobs.call("MyOrder", "type", "3", "pageSize", "50", "pageIndex", "1").getJSONArray("data").size());
    }

    @Test
    public void leavingBeforeTheOrdersAnswer() {
        Jobs.loggedIn();
        addOrder("310118", "1", "1");
        // Built directly, without the main tab. Once the list is shown and settled, a second
        // refresh starts and the activity is destroyed while that request is pending. The test
        // passes as long as delivering the late answer throws nothing.
        ActivityController<MyOrdersAct> c = Robolectric.buildActivity(MyOrdersAct.class).setup();
        OrdersListFragment unpaid = tab(c.get(), OrderType.DAIFUKUAN);
        Jobs.waitFor(() -> count(unpaid) == 1);
        Jobs.settle();
        assertTrue(((SmartRefreshLayout) unpaid.getView().findViewById(R.id.refresh_view)).autoRefresh());
        c.pause().stop().destroy();
        Jobs.settle();   // the answer comes after the page is gone
    }

    @Test
    public void revokePaidAndFailedCalls() {
        Jobs.loggedIn();
        // gone is newer, so it is row 0, whose detail page is opened below, and paid is row 1.
        String paid = addOrder("310118", "1", "1");
        String gone = addOrder("310118", "2", "1");
        MyOrdersAct act = open();
        OrdersListFragment unpaid = tab(act, OrderType.DAIFUKUAN);
        Jobs.waitFor(() -> count(unpaid) == 2);
        row(unpaid, 0).performClick();
        OrderDetailAct detail = Robolectric.buildActivity(OrderDetailAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        // meanwhile the first is paid (the pay service's notice) and the second revoked elsewhere
        Jobs.call("paysuccess", "OrderId", paid, "PaymentWay", "微信");
        Jobs.call("RevokeOrder", "OrderId", gone);
        // a paid order can't be revoked: it stays, no success is claimed
        row(unpaid, 1).findViewById(R.id.cancel_tv).performClick();
        confirm();
        // a failed call: paying the revoked order says why
        detail.findViewById(R.id.topay_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_tv).performClick();
        Jobs.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowToast.showedToast("删除成功"));
        // The list was not reloaded, so both rows are still shown after the refused revoke.
        assertEquals(2, count(unpaid));
        assertEquals(paid, Jobs.call("MyOrder", "type", "2", "pageSize", "20", "pageIndex", "1").getJSONArray("data").getJSONObject(0).getString("orderid"));
        // pull to refresh shows each order in the tab of its new state
        ((SmartRefreshLayout) unpaid.getView().findViewById(R.id.refresh_view)).autoRefresh();
        OrdersListFragment pending = tab(act, OrderType.DAISHENHE);
        ((SmartRefreshLayout) pending.getView().findViewById(R.id.refresh_view)).autoRefresh();
        Jobs.waitFor(() -> count(unpaid) == 0 && count(pending) == 1);
        row(pending, 0).performClick();
        OrderDetailAct shown = Robolectric.buildActivity(OrderDetailAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        assertTrue(Jobs.texts(shown).contains("待审核\n"));
        // The pay bar is hidden for an order that is awaiting review.
        assertEquals(View.GONE, shown.findViewById(R.id.topay_ll).getVisibility());
    }

    /** a reviewed order (the back office sets its term) shows its start and end */
    @Test
    public void reviewedOrderShowsItsTerm() {
        Jobs.loggedIn();
        // Paying through the backend puts the order in the type "2" listing. Its JSON gets the
        // term fields there, and fastjson turns it into the OrderBean that the detail page takes
        // as its "orderBean" extra, without going through the list.
        Jobs.call("paysuccess", "OrderId", addOrder("310118", "1", "1"), "PaymentWay", "支付宝");
        JSONObject o = Jobs.call("MyOrder", "type", "2", "pageSize", "20", "pageIndex", "1").getJSONArray("data").getJSONObject(0);
        o.put("beg_time", "2024-05-01 10:00:00");
        o.put("expiry", "2024-06-01 10:00:00");
        Intent i = new Intent().putExtra("orderBean", o.toJavaObject(OrderBean.class));
        String lines = Jobs.texts(Robolectric.buildActivity(OrderDetailAct.class, i).setup().get());
        assertTrue(lines, lines.contains("开始时间\n2024-05-01 10:00:00\n到期时间\n2024-06-01 10:00:00\n已审核\n"));
    }
}
