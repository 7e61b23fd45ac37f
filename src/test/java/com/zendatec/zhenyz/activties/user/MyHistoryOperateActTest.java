/*
 * Robolectric tests of the history screen, whose tab fragments list recently viewed, collected and
 * remarked houses. Each test logs in and records history straight through backend calls. It then
 * opens the screen from the main tab and reads each list as the joined texts of its rows. A header
 * switch toggles the kind of house and a popup filters by trade type; each change makes the lists
 * load again, so every check polls with Jobs.waitFor. Leaving before an answer and a stale login
 * key are covered too.
 */
package com.zendatec.zhenyz.activties.user;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendatec.zhenyz.Jobs;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.house.HouseDetailAct;
import com.zendatec.zhenyz.activties.main.MainTabAct;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.enumbeans.HouseListType;
import com.zendatec.zhenyz.beans.enumbeans.OperateListType;
import com.zendatec.zhenyz.fragments.user.OperateHouseListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyHistoryOperateActTest {

    @BeforeClass
    public static void backend() {
        Jobs.backend();
    }

    static MyHistoryOperateAct open() {
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        main.findViewById(R.id.wdcz_tv).performClick();
        return Robolectric.buildActivity(MyHistoryOperateAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Only OperateHouseListFragment instances are checked, each matched by its "oprtype" argument;
     * if none matches, the test fails naming the missing type.
     */
    static RecyclerView tab(MyHistoryOperateAct act, OperateListType type) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof OperateHouseListFragment && f.getArguments().getSerializable("oprtype") == type) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError(type);
    }

    /**
     * Every position is read through Jobs.item and its texts appended with no separator between
     * rows, so an empty list gives an empty string.
     */
    static String shown(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            sb.append(Jobs.texts(Jobs.item(rv, i)));
        }
        return sb.toString();
    }

    /** Waits for the next activity the app starts. */
    static Intent next() {
        // A one-slot array lets the polling lambda keep the intent, since a lambda can capture
        // only effectively final locals. The assignment inside the condition keeps the first
        // non-null result.
        Intent[] next = new Intent[1];
        Jobs.waitFor(() -> (next[0] = Jobs.started()) != null);
        return next[0];
    }

    @Test
    public void historyJob() {
        Jobs.loggedIn();
        String fuserid = ContactUtils.baseUserBean.getFuserid();
        // H0003 is viewed with HoueType "2" and also remarked, while H0004 is collected; these
        // fill the default tabs.
        Jobs.call("ViewHouseDetail", "house_id", "H0003", "HoueType", "2", "fuserid", fuserid);
        Jobs.call("AddCollection", "house_id", "H0004");
        Jobs.call("AddRemark", "house_id", "H0003", "remark", "业主好说话");
        Jobs.call("ViewHouseDetail", "house_id", Jobs.coopHouse(), "HoueType", "1", "fuserid", fuserid);   // 出售的
        // A second cooperative house with its own trade type and rent price, also viewed under
        // HoueType "1".
        String own = Jobs.coopHouse("house_trade_type", "1", "Property_ID", "E005", "house_rent_price", "9000");
        Jobs.call("ViewHouseDetail", "house_id", own, "HoueType", "1", "fuserid", fuserid);

        MyHistoryOperateAct act = open();
        RecyclerView viewed = tab(act, OperateListType.ZUIJINCHAKAN);
        RecyclerView collected = tab(act, OperateListType.ZUIJINSHOUCANG);
        RecyclerView remarked = tab(act, OperateListType.ZUIJINBEIZHU);
        // The three lists load separately, so one condition waits for all of them.
        Jobs.waitFor(() -> shown(viewed).contains("西郊家园") && shown(collected).contains("七宝花园") && shown(remarked).contains("西郊家园"));
        assertTrue(Jobs.texts(act).contains("业主房源"));
        // Houses viewed with HoueType "1" stay out of the default listing until the switch.
        assertFalse(shown(viewed).contains("张江汤臣豪园"));

        Jobs.item(viewed, 0).performClick();
        Intent detail = next();
        assertEquals(HouseDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("H0003", detail.getStringExtra("houseId"));
        // The row passes the house id and list type that the detail page needs.
        assertEquals(HouseListType.YEZHUFANGYUAN, detail.getSerializableExtra("houseType"));

        // housetype_tv switches every list to the other kind of house; the collected list, which
        // holds only H0004, becomes empty.
        act.findViewById(R.id.housetype_tv).performClick();
        Jobs.waitFor(() -> shown(viewed).contains("张江汤臣豪园"));
        assertTrue(shown(collected).isEmpty());
        assertTrue(shown(viewed).contains("臻易住"));
        // own, viewed last, is row 0 after the switch.
        Jobs.item(viewed, 0).performClick();
        assertEquals(own, Jobs.started().getStringExtra("houseId"));
        act.findViewById(R.id.right_iv).performClick();   // 出售/出租/租售
        // The filter popup is the latest PopupWindow; cs_tv picks one trade type, which changes
        // which viewed houses are listed.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cs_tv).performClick();
        Jobs.waitFor(() -> shown(viewed).contains("徐泾北城") && !shown(viewed).contains("张江汤臣豪园"));
    }

    @Test
    public void leavingBeforeTheListsAnswer() {
        Jobs.loggedIn();
        // Built directly, without the main tab. After the first lists settle, the switch sends
        // fresh requests, and destroying the activity leaves those requests pending.
        org.robolectric.android.controller.ActivityController<MyHistoryOperateAct> c = Robolectric.buildActivity(MyHistoryOperateAct.class).setup();
        Jobs.settle();
        c.get().findViewById(R.id.housetype_tv).performClick();   // each list asks again
        c.pause().stop().destroy();
        Jobs.settle();   // the answers come after the page is gone
    }

    @Test
    public void emptyHistoryAndLostLogin() {
        Jobs.loggedIn();
        MyHistoryOperateAct empty = open();
        // With no history, the viewed and collected lists are hidden (GONE) rather than shown
        // empty.
        Jobs.waitFor(() -> tab(empty, OperateListType.ZUIJINCHAKAN).getVisibility() == View.GONE
                && tab(empty, OperateListType.ZUIJINSHOUCANG).getVisibility() == View.GONE);

        Jobs.call("AddCollection", "house_id", "H0004");
        MyHistoryOperateAct act = open();
        RecyclerView collected = tab(act, OperateListType.ZUIJINSHOUCANG);
        Jobs.waitFor(() -> shown(collected).contains("七宝花园"));
        // A key the backend does not know makes the next call fail as logged out. That sends the
        // app to LoginAct with the logout toast.
        ContactUtils.USER_KEY = "stale";
        Jobs.item(collected, 0).performClick();
        assertEquals(LoginAct.class.getName(), next().getComponent().getClassName());
        assertEquals(act.getString(R.string.logout_str), ShadowToast.getTextOfLatestToast());
    }
}
