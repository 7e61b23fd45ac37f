/*
 * Robolectric tests for the "my houses" screen, opened from buttons on the main tab. A
 * MyHouseMainFragment in content_fl holds a pager of MyHouseListFragment tabs, which tab finds by
 * their "houseStatus" argument. rv forces a layout so that every row has a view holder, shown
 * joins the texts of all rows, and menu opens a row's popup and clicks an entry. The tests move
 * houses between the three tabs, use the copy, price, refresh, edit and delete entries, turn the
 * screen, search, and hit the refresh and listing limits.
 */
package com.zendatec.zhenyz.activties.house;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendatec.zhenyz.Jobs;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.main.MainTabAct;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.enumbeans.HouseStatus;
import com.zendatec.zhenyz.fragments.house.MyHouseListFragment;
import com.zendatec.zhenyz.fragments.house.MyHouseMainFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyHouseListActTest {

    @BeforeClass
    public static void backend() {
        Jobs.backend();
    }

    static MyHouseListAct open(int button) {
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        main.findViewById(button).performClick();
        // The activity is built from the intent the main screen started when the button was
        // clicked.
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MyHouseListAct.class, next).setup().get();
    }

    static MyHouseMainFragment main(MyHouseListAct act) {
        return (MyHouseMainFragment) act.getSupportFragmentManager().findFragmentById(R.id.content_fl);
    }

    /**
     * The tab is matched by its "houseStatus" argument in the main fragment's child fragments. It
     * throws with the status when none matches.
     */
    static MyHouseListFragment tab(MyHouseListAct act, HouseStatus status) {
        for (Fragment f : main(act).getChildFragmentManager().getFragments()) {
            if (f.getArguments().getSerializable("houseStatus") == status) {
                return (MyHouseListFragment) f;
            }
        }
        throw new AssertionError(status);
    }

    static RecyclerView rv(MyHouseListFragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.rv);
        // A manual measure and a 1080 by 5000 layout make the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition can return holders for the rows these tests read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    static String shown(MyHouseListFragment f) {
        RecyclerView rv = rv(f);
        StringBuilder sb = new StringBuilder();
        // Every adapter position is read, not just the attached children, so the text covers all
        // rows of the tab.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            sb.append(Jobs.texts(rv.findViewHolderForAdapterPosition(i).itemView));
        }
        return sb.toString();
    }

    /** Opens the menu of the first house shown and clicks an entry; returns the menu's view. */
    static View menu(MyHouseListFragment f, int entry) {
        rv(f).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_ll).performClick();
        // The menu is the latest popup Robolectric recorded, which is the one the click above just
        // opened.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(entry).performClick();
        return menu;
    }

    /**
     * The label carries a count; myHousesJob expects it to drop from 5 to 4 after one refresh.
     */
    static String refreshes(View menu) {
        return ((TextView) menu.findViewById(R.id.shuaxin_tv)).getText().toString();
    }

    static void toast(String text) {
        Jobs.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The tests use page 0 for SHANGJIA, page 1 for XIAJIA and page 2 for ZANHUAN.
     */
    static void select(MyHouseListAct act, int page) {
        ((ViewPager) main(act).getView().findViewById(R.id.vp)).setCurrentItem(page);
    }

    @Test
    public void myHousesJob() {
        Jobs.loggedIn();
        // One sale house and one rental under E002; the sale tab must list only the first.
        Jobs.coopHouse();
        Jobs.coopHouse("house_trade_type", "1", "Property_ID", "E002", "house_rent_price", "5000");
        MyHouseListAct act = open(R.id.wdsf_tv);
        MyHouseListFragment listed = tab(act, HouseStatus.SHANGJIA);
        Jobs.waitFor(() -> shown(listed).contains("徐泾北城"));
        assertTrue(Jobs.texts(act).contains("我的售房"));
        assertFalse(shown(listed).contains("西郊家园"));

        menu(listed, R.id.fuzhi_tv);
        String copied = ((ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertTrue(copied, copied.contains("【小区】 徐泾北城") && copied.contains("【价格】 300万"));

        assertEquals("刷新(5)", refreshes(menu(listed, R.id.tiaojia_tv)));
        ((EditText) Jobs.dialogWith(R.id.et).findViewById(R.id.et)).setText("280");
        Jobs.sure();
        toast("调价成功");
        Jobs.waitFor(() -> shown(listed).contains("280万"));

        menu(listed, R.id.shuaxin_tv);
        toast("刷新成功");
        // Each poll opens the menu again through the copy entry, just to read the refresh label.
        Jobs.waitFor(() -> Jobs.item(rv(listed), 0) != null && refreshes(menu(listed, R.id.fuzhi_tv)).equals("刷新(4)"));

        // From here the house moves from SHANGJIA to XIAJIA to ZANHUAN, back to SHANGJIA, and
        // through the cycle again. Each change needs a confirmation and a toast, and the house is
        // expected in the new tab afterwards.
        menu(listed, R.id.xiajia_tv);
        Jobs.sure();
        toast("下架成功");
        Jobs.waitFor(() -> shown(listed).isEmpty());
        select(act, 1);
        MyHouseListFragment unlisted = tab(act, HouseStatus.XIAJIA);
        Jobs.waitFor(() -> shown(unlisted).contains("280万"));

        menu(unlisted, R.id.zanhuan_tv);
        Jobs.sure();
        toast("操作成功");
        select(act, 2);
        MyHouseListFragment onHold = tab(act, HouseStatus.ZANHUAN);
        Jobs.waitFor(() -> shown(onHold).contains("徐泾北城"));

        menu(onHold, R.id.shangjia_tv);
        Jobs.sure();
        toast("上架成功");
        select(act, 0);
        Jobs.waitFor(() -> shown(listed).contains("徐泾北城"));
        menu(listed, R.id.xiajia_tv);
        Jobs.sure();
        toast("下架成功");
        select(act, 1);
        Jobs.waitFor(() -> shown(unlisted).contains("徐泾北城"));
        menu(unlisted, R.id.zanhuan_tv);
        Jobs.sure();
        toast("操作成功");
        select(act, 2);
        Jobs.waitFor(() -> shown(onHold).contains("徐泾北城"));
        menu(onHold, R.id.bianji_tv);
        // The edit entry starts AddHzHouseAct in edit mode rather than changing the row.
        Intent edit = shadowOf(act).getNextStartedActivity();
        assertEquals(AddHzHouseAct.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isEdit", false));
        menu(onHold, R.id.shanchu_tv);
        Jobs.sure();
        toast("删除成功");
        Jobs.waitFor(() -> shown(onHold).isEmpty());
    }

    @Test
    public void refreshWhileScrolledThenTurnTheScreenAndSearch() {
        // Eleven houses are seeded, and only one of them, E003, gets a different estate.
        Jobs.vip();
        for (int i = 0; i < 10; i++) {
            Jobs.coopHouse();
        }
        Jobs.coopHouse("Property_ID", "E003");
        MainTabAct home = Robolectric.buildActivity(MainTabAct.class).setup().get();
        home.findViewById(R.id.wdsf_tv).performClick();
        ActivityController<MyHouseListAct> c = Robolectric.buildActivity(MyHouseListAct.class, shadowOf(home).getNextStartedActivity()).setup();
        MyHouseListFragment listed = tab(c.get(), HouseStatus.SHANGJIA);
        RecyclerView rv = listed.getView().findViewById(R.id.rv);
        Jobs.waitFor(() -> rv.getAdapter().getItemCount() == 11);
        Jobs.item(rv, 0);
        Jobs.settle();
        assertTrue(((SmartRefreshLayout) listed.getView().findViewById(R.id.refresh_view)).autoRefresh());
        // The list is scrolled after the refresh starts; the adapter must keep its 11 rows until
        // the answer arrives.
        rv.scrollBy(0, 2000);   // scrolled before the answer: the rows stay till it comes
        assertEquals(11, rv.getAdapter().getItemCount());
        Jobs.settle();

        // The fragments are looked up again through c.get(), because the recreated activity has
        // new ones.
        c.recreate();   // the screen turns
        Jobs.settle();
        main(c.get()).getView().findViewById(R.id.search_iv).performClick();
        ((EditText) main(c.get()).getView().findViewById(R.id.search_et)).setText("赵巷");
        // Searching "赵巷" must leave exactly one row in the listed tab.
        Jobs.waitFor(() -> rv(tab(c.get(), HouseStatus.SHANGJIA)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void emptyListSearchAndLimits() {
        Jobs.loggedIn();
        MyHouseListAct empty = open(R.id.wdzf_ll);
        MyHouseListFragment none = tab(empty, HouseStatus.SHANGJIA);
        // With no rentals, the listed tab hides its list completely.
        Jobs.waitFor(() -> rv(none).getVisibility() == View.GONE);
        assertTrue(Jobs.texts(empty).contains("我的租房"));

        String fuserid = ContactUtils.baseUserBean.getFuserid();
        Jobs.coopHouse("house_trade_type", "1", "Property_ID", "E002", "house_rent_price", "5000");
        // A rental with status "4" whose id is kept. All five RefreshTime calls in the loop below
        // use it and this user's fuserid.
        String held = Jobs.coopHouse("house_trade_type", "1", "Property_ID", "E003", "house_rent_price", "3000", "house_status", "4");
        for (int i = 0; i < 5; i++) {
            // The first four houses get status "1" and the fifth gets "6". Together with E002, the
            // listed tab is expected to hold five houses.
            Jobs.coopHouse("house_trade_type", "1", "house_rent_price", "4000", "house_status", i < 4 ? "1" : "6");
            Jobs.call("RefreshTime", "houseId", held, "fuserid", fuserid);
        }
        MyHouseListAct act = open(R.id.wdzf_ll);
        MyHouseListFragment listed = tab(act, HouseStatus.SHANGJIA);
        Jobs.waitFor(() -> rv(listed).getAdapter().getItemCount() == 5);

        View searchIv = main(act).getView().findViewById(R.id.search_iv);
        searchIv.performClick();
        ((EditText) main(act).getView().findViewById(R.id.search_et)).setText("西郊");
        Jobs.waitFor(() -> rv(listed).getAdapter().getItemCount() == 1 && shown(listed).contains("5000元/月"));

        // The five RefreshTime calls were made for the held house, yet the searched row shows
        // 刷新(0), and refreshing only brings the used-up toast.
        assertEquals("刷新(0)", refreshes(menu(listed, R.id.shuaxin_tv)));
        toast("今日刷新次数已用完");

        select(act, 2);
        MyHouseListFragment onHold = tab(act, HouseStatus.ZANHUAN);
        // Clicking search_iv again closes the search. The 500 ms wait then checks that the held
        // tab still has its single row.
        searchIv.performClick();   // 收起搜索: 清空, 各列表只查一次
        Jobs.waitFor(() -> shown(onHold).contains("赵巷新苑"));
        long t = System.currentTimeMillis();
        Jobs.waitFor(() -> System.currentTimeMillis() - t > 500);
        assertEquals(1, rv(onHold).getAdapter().getItemCount());
        View menu = menu(onHold, R.id.shangjia_tv);
        // The listing entry shows a zero count. After confirming, a limit toast appears and the
        // house stays on hold.
        assertEquals("上架(0)", ((TextView) menu.findViewById(R.id.shangjia_tv)).getText().toString());
        Jobs.sure();
        toast("可上架房源数量已用完");
        assertTrue(shown(onHold).contains("赵巷新苑"));
    }
}
