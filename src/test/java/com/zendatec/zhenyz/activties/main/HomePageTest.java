/*
 * Checks the home tab of MainTabAct against the backend: the ad banner, featured rent and sale
 * rows, the city popup, and the shortcut buttons. Each tap is judged by the intent it starts, read
 * through Jobs.started(). home() waits until the featured sale list is filled and drains earlier
 * intents, so later Jobs.started() calls see only the test's own taps. Each test starts logged out
 * with the city reset to 310100, "上海市".
 */
package com.zendatec.zhenyz.activties.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zendatec.zhenyz.Jobs;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.WebViewAct;
import com.zendatec.zhenyz.activties.house.HouseDetailAct;
import com.zendatec.zhenyz.activties.house.HouseListAct;
import com.zendatec.zhenyz.activties.house.MyHouseListAct;
import com.zendatec.zhenyz.activties.house.OwnerListingMainAct;
import com.zendatec.zhenyz.activties.user.LoginAct;
import com.zendatec.zhenyz.activties.user.MyShopAct;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.enumbeans.HouseListType;
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.fragments.main.HomeFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @BeforeClass
    public static void backend() {
        Jobs.backend();
    }

    @Before
    public void loggedOut() {
        ContactUtils.baseUserBean = null;
        ContactUtils.USER_KEY = "";
        // The base city is static, so a test that switches city would otherwise change what the
        // next test loads.
        ContactUtils.baseCityCode = "310100";
        ContactUtils.baseCityName = "上海市";
    }

    private View home() {
        // HomeFragment is found among the fragments MainTabAct attaches and is not assumed to be
        // at a fixed index.
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                View v = f.getView();
                // Waits for the featured sale list, which the backend fills after setup.
                Jobs.waitFor(() -> ((ViewGroup) v.findViewById(R.id.jxcsfy_ll)).getChildCount() > 0);
                while (Jobs.started() != null) ;
                return v;
            }
        }
        throw new AssertionError("no HomeFragment");
    }

    private static Intent tap(View home, int id) {
        // The home view is reused across taps, so each call returns only the activity that this
        // click started.
        home.findViewById(id).performClick();
        return Jobs.started();
    }

    @Test
    public void homePageShowsAdsAndFeaturedHousesThatOpen() {
        View home = home();
        // 轮播广告: 上海的两条, 点击打开网页
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // Lays out the whole window so the ViewPager builds its page views before getChildAt(0) is
        // clicked.
        Jobs.layout(home.getRootView());
        assertEquals(2, ((android.support.v4.view.ViewPager) pager).getAdapter().getCount());
        pager.getChildAt(0).performClick();
        Intent web = Jobs.started();
        assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
        // Jobs.backend() gives the backend's base address, so the banner URL must be built from
        // it.
        assertEquals(Jobs.backend() + "/Mobile/about", web.getStringExtra("url"));
        // 精选出租(元/月)与出售(万), 点击进入详情
        ViewGroup rent = home.findViewById(R.id.jxczfy_ll), sale = home.findViewById(R.id.jxcsfy_ll);
        assertTrue(rent.getChildCount() > 0 && Jobs.texts(rent).contains("元/月") && !Jobs.texts(rent).contains("万"));
        assertTrue(Jobs.texts(sale).contains("万") && !Jobs.texts(sale).contains("元/月"));
        // A sale row shows layout, area and more, split by " | ", for example "3室2厅1卫 | 89平 |
        // ...".
        assertTrue(Jobs.texts(sale.getChildAt(0)).matches("(?s).*\\d室\\d厅\\d卫 \\| .*平 \\| .*"));
        sale.getChildAt(0).performClick();
        Intent detail = Jobs.started();
        assertEquals(HouseDetailAct.class.getName(), detail.getComponent().getClassName());
        // The first sale row must open the first featured sale house that the backend returns for
        // the same city and trade type 2.
        assertEquals(Jobs.call("GetFeaturedHouse", "cityCode", "310100", "house_trade_type", "2").getJSONArray("data")
                .getJSONObject(0).getString("house_id"), detail.getStringExtra("houseId"));
        assertEquals(HouseListType.HEZUOFANGYUAN, detail.getSerializableExtra("houseType"));
    }

    @Test
    public void choosingACityReloadsTheFeaturedHouses() {
        View home = home();
        assertEquals("上海市", Jobs.texts(home.findViewById(R.id.loc_tv)).trim());
        home.findViewById(R.id.loc_tv).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout cities = pop.getContentView().findViewById(R.id.city_ll);
        // The popup lists cities in backend order, one per line, so row 1 is "苏州".
        assertEquals("上海\n苏州\n杭州\n", Jobs.texts(cities));
        cities.getChildAt(1).performClick();
        assertEquals("320500", ContactUtils.baseCityCode);
        assertEquals("苏州市", Jobs.texts(home.findViewById(R.id.loc_tv)).trim());
        // The expected row counts come from the backend for the new city 320500, so the test does
        // not depend on fixed data sizes.
        int rent = Jobs.call("GetFeaturedHouse", "cityCode", "320500", "house_trade_type", "1").getJSONArray("data").size();
        int sale = Jobs.call("GetFeaturedHouse", "cityCode", "320500", "house_trade_type", "2").getJSONArray("data").size();
        Jobs.waitFor(() -> ((ViewGroup) home.findViewById(R.id.jxczfy_ll)).getChildCount() == rent
                && ((ViewGroup) home.findViewById(R.id.jxcsfy_ll)).getChildCount() == sale);
        // A Shanghai estate must be gone, which shows the lists were replaced and not appended to.
        assertTrue(!Jobs.texts(home).contains("徐泾北城"));
    }

    @Test
    public void cityTappedBeforeTheCityListCameShowsItNextTime() {
        // The activity is built step by step and left invisible, so loc_tv can be clicked before
        // the city list has arrived.
        org.robolectric.android.controller.ActivityController<MainTabAct> c = Robolectric.buildActivity(MainTabAct.class).create().start().postCreate(null).resume();
        View loc = c.get().findViewById(R.id.loc_tv);
        loc.performClick();   // the city list is still on its way
        c.visible();
        // Once the list has arrived, the early popup is dismissed and a second click must show the
        // full list.
        Jobs.settle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        loc.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("上海\n苏州\n杭州\n", Jobs.texts(pop.getContentView().findViewById(R.id.city_ll)));
    }

    @Test
    public void shortcutsOpenTheirJobsAndAskForLoginWhereGated() {
        View home = home();
        Intent i = tap(home, R.id.csfy_tv);
        assertEquals(HouseListAct.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("tradeType", 0));
        assertEquals(1, tap(home, R.id.czfy_tv).getIntExtra("tradeType", 0));
        assertEquals(1, tap(home, R.id.jxczfy_more_tv).getIntExtra("tradeType", 0));
        i = tap(home, R.id.search_tv);
        assertEquals(MainSearchAct.class.getName(), i.getComponent().getClassName());
        assertEquals(HouseTradeType.CHUSHOU, i.getSerializableExtra("houseTradeType"));
        assertEquals(OwnerListingMainAct.class.getName(), tap(home, R.id.yzgp_tv).getComponent().getClassName());
        for (int id : new int[]{R.id.wdsf_tv, R.id.wdzf_tv, R.id.wddp_tv, R.id.wdcz_tv}) {
            // Each of these four shortcuts leads to LoginAct while no user is set.
            assertEquals(LoginAct.class.getName(), tap(home, id).getComponent().getClassName());
        }
        // Logging in changes static state only, and the same home view now opens the gated targets
        // without being rebuilt.
        Jobs.loggedIn();
        i = tap(home, R.id.wdzf_tv);
        assertEquals(MyHouseListAct.class.getName(), i.getComponent().getClassName());
        assertEquals(HouseTradeType.CHUZU, i.getSerializableExtra("houseTradeType"));
        i = tap(home, R.id.wddp_tv);
        assertEquals(MyShopAct.class.getName(), i.getComponent().getClassName());
        // The shop shortcut passes the logged-in user's fuserid.
        assertEquals(ContactUtils.baseUserBean.getFuserid(), i.getStringExtra("fuserId"));
    }
}
