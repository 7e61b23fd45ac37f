/*
 * Robolectric tests of the agent shop screen: its trade-type tabs of houses, the shop card poster
 * and its sharing, calling another agent, and failures for an unknown agent or a stale login.
 * Houses are created through Jobs.coopHouse for the logged-in user, and tab fragments are found by
 * their "houseStatus" argument. The poster is drawn on a delay after the ShopCard answer, so its
 * tests idle the main looper in steps and wait on a saved file or a reflected field. One test
 * edits BackendServer's static card data by reflection and restores it afterwards.
 */
package com.zendatec.zhenyz.activties.user;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.zendatec.zhenyz.Jobs;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.main.MainTabAct;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.UserBean;
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.fragments.house.MyShopListFragment;
import com.zendatec.zhenyz.ui.CreateHbSuccessDialog1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import zhenyz.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyShopActTest {

    @BeforeClass
    public static void backend() {
        Jobs.backend();
    }

    static String shown(MyShopAct act, HouseTradeType type) {
        // Idling the main looper 20 ms first lets posted adapter updates run before rows are read
        // on each poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyShopListFragment && f.getArguments().getSerializable("houseStatus") == type) {
                RecyclerView rv = f.getView().findViewById(R.id.rv);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                    sb.append(Jobs.texts(Jobs.item(rv, i)));
                }
                return sb.toString();
            }
        }

        // A tab fragment not yet created gives "" rather than failing, so waitFor can simply poll
        // again.
        return "";
    }

    @Test
    public void myShopJob() {
        Jobs.loggedIn();
        UserBean me = ContactUtils.baseUserBean;
        // Three houses of the logged-in user: the defaults, one with trade type "1" and a rent
        // price, and one with house_status "6". The assertions check which names each tab must and
        // must not show.
        Jobs.coopHouse();
        Jobs.coopHouse("house_trade_type", "1", "Property_ID", "E002", "house_rent_price", "5000");
        Jobs.coopHouse("Property_ID", "E003", "house_status", "6");
        // Storage permissions let the poster be written to ContactUtils.FILES_DIR, which is
        // checked after the card is shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        main.findViewById(R.id.wddp_tv).performClick();
        MyShopAct act = Robolectric.buildActivity(MyShopAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Jobs.waitFor(() -> shown(act, HouseTradeType.QUANBU).contains("西郊家园"));
        assertTrue(shown(act, HouseTradeType.QUANBU).contains("徐泾北城"));
        assertFalse(shown(act, HouseTradeType.QUANBU).contains("赵巷新苑"));
        ViewPager vp = act.findViewById(R.id.vp);
        // Paging the ViewPager makes that tab load, and each wait reads the tab of the matching
        // HouseTradeType.
        vp.setCurrentItem(1);
        Jobs.waitFor(() -> shown(act, HouseTradeType.CHUSHOU).contains("徐泾北城"));
        assertFalse(shown(act, HouseTradeType.CHUSHOU).contains("西郊家园"));
        vp.setCurrentItem(2);
        Jobs.waitFor(() -> shown(act, HouseTradeType.CHUZU).contains("西郊家园"));
        assertFalse(shown(act, HouseTradeType.CHUZU).contains("徐泾北城"));
        String screen = Jobs.texts(act);
        assertTrue(screen, screen.contains("我的店铺") && screen.contains(me.getNikeName()) && screen.contains("主营区域:青浦区"));
        // On the user's own shop the bottom bar is not shown.
        assertFalse(act.findViewById(R.id.bottom_ll).isShown());

        act.findViewById(R.id.shopcard_ll).performClick();
        Jobs.waitFor(() -> { // the poster is drawn 5 s after ShopCard answers
            // Each poll idles the looper for a whole second, so the 5 s delay passes over about
            // five polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowDialog.getLatestDialog() instanceof CreateHbSuccessDialog1 && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog card = ShadowDialog.getLatestDialog();
        Bitmap saved = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.content_iv)).getDrawable()).getBitmap();
        assertNotNull(saved);
        // Showing the poster also saves it as a file.
        assertTrue(new File(ContactUtils.FILES_DIR).list().length > 0);
        card.findViewById(R.id.share_wx_tv).performClick();
        Intent share = shadowOf(act).getNextStartedActivity();
        // The WeChat share opens a system chooser wrapped around an image share intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("image/*", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    /** 名片文字里没有逗号也能画海报; 海报画好(5 秒)前离开了本页, 不再弹出 */
    @Test
    public void posterOfACardWithoutACommaAfterLeaving() {
        Jobs.loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // BackendServer keeps its answers in a static "data" object. The shopCard entry is changed
        // in place, so the finally block must put the old text back or later tests would see it.
        JSONObject card = ((JSONObject) ReflectionHelpers.getStaticField(BackendServer.class, "data")).getJSONObject("shopCard");
        String content = card.getString("ShopContent");
        card.put("ShopContent", "真房源 真价格");
        try {
            ActivityController<MyShopAct> c = Robolectric.buildActivity(MyShopAct.class,
                    new Intent().putExtra("fuserId", ContactUtils.baseUserBean.getFuserid())).setup();
            // The card is tapped only once the screen's userBean field is set, since that needs
            // the user's answer first.
            Jobs.waitFor(() -> ReflectionHelpers.getField(c.get(), "userBean") != null);
            c.get().findViewById(R.id.shopcard_ll).performClick();
            Jobs.waitFor(() -> ReflectionHelpers.getField(c.get(), "hbView") != null);
            // hbView is the inflated poster layout; its txt1 shows the whole card text, space
            // included.
            assertEquals("真房源 真价格", ((TextView) ((View) ReflectionHelpers.getField(c.get(), "hbView")).findViewById(R.id.txt1)).getText().toString());
            File dir = new File(ContactUtils.FILES_DIR);
            // The directory may not exist yet, in which case the count starts at 0.
            int saved = dir.exists() ? dir.list().length : 0;
            c.pause().stop().destroy();
            // Idling 6 s covers the 5 s delay after the activity is destroyed; the poster is still
            // saved afterwards.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            Jobs.waitFor(() -> dir.exists() && dir.list().length > saved);
            // A further second of wall-clock time passes before checking that no poster dialog was
            // shown.
            long drawn = System.currentTimeMillis() + 1000;
            Jobs.waitFor(() -> System.currentTimeMillis() > drawn);
            assertFalse(ShadowDialog.getLatestDialog() instanceof CreateHbSuccessDialog1);
        } finally {
            card.put("ShopContent", content);
        }
    }

    @Test
    public void pullToRefreshKeepsTheRowsTillTheAnswer() {
        Jobs.vip();
        for (int i = 0; i < 10; i++) {
            Jobs.coopHouse();
        }
        MyShopAct act = Robolectric.buildActivity(MyShopAct.class, new Intent().putExtra("fuserId", ContactUtils.baseUserBean.getFuserid())).setup().get();
        RecyclerView rv = act.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyShopListFragment
                && f.getArguments().getSerializable("houseStatus") == HouseTradeType.QUANBU).findFirst().get().getView().findViewById(R.id.rv);
        // Waits until the adapter has ten rows and row 0 can be read.
        Jobs.waitFor(() -> rv.getAdapter().getItemCount() == 10 && Jobs.item(rv, 0) != null);
        Jobs.settle();
        assertTrue(((SmartRefreshLayout) act.findViewById(R.id.refresh_view)).autoRefresh());
        // With the refresh still pending, scrolling must not drop rows; the count is checked
        // before and after its answer.
        rv.scrollBy(0, 2000);   // scrolled before the answer
        assertEquals(10, rv.getAdapter().getItemCount());
        Jobs.settle();
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    @Test
    public void anotherAgentsShopOffersACall() {
        Jobs.loggedIn();
        // The first login's user owns the E004 house. The second login becomes the current user
        // and adds its own house, so the other agent's shop is viewed while logged in as someone
        // else.
        UserBean other = ContactUtils.baseUserBean;
        Jobs.coopHouse("Property_ID", "E004");
        Jobs.loggedIn();
        Jobs.coopHouse();
        MyShopAct act = Robolectric.buildActivity(MyShopAct.class, new Intent().putExtra("fuserId", other.getFuserid())).setup().get();
        Jobs.waitFor(() -> shown(act, HouseTradeType.QUANBU).contains("七宝花园"));
        assertFalse(shown(act, HouseTradeType.QUANBU).contains("徐泾北城"));
        assertTrue(Jobs.texts(act).contains(other.getNikeName() + "的店铺"));
        // The shop card entry is hidden on another agent's shop, and the call button dials that
        // agent's phone through ACTION_DIAL.
        assertFalse(act.findViewById(R.id.shopcard_ll).isShown());
        act.findViewById(R.id.call_tv).performClick();
        Intent call = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + other.getPhone(), call.getDataString());
    }

    @Test
    public void unknownAgentOrLostLogin() {
        Jobs.loggedIn();
        // The backend does not know this id, so the screen answers with a toast, read as the
        // latest one.
        MyShopAct act = Robolectric.buildActivity(MyShopAct.class, new Intent().putExtra("fuserId", "404")).setup().get();
        Jobs.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // With a stale USER_KEY, opening the user's own shop sends the app to LoginAct. A one-slot
        // array keeps the started intent from the polling lambda.
        ContactUtils.USER_KEY = "stale";
        MyShopAct lost = Robolectric.buildActivity(MyShopAct.class, new Intent().putExtra("fuserId", ContactUtils.baseUserBean.getFuserid())).setup().get();
        Intent[] next = new Intent[1];
        Jobs.waitFor(() -> (next[0] = shadowOf(lost).getNextStartedActivity()) != null);
        assertEquals(LoginAct.class.getName(), next[0].getComponent().getClassName());
    }
}
