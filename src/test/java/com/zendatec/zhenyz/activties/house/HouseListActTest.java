/*
 * Robolectric tests that drive the house list screen against a backend prepared once per class by
 * Jobs.backend, with each test starting logged out in city 310100. open starts the activity with a
 * trade type and search key. list turns the pager and finds one tab's RecyclerView. shown reads
 * one text field from the visible rows, and waitShown and waitSet poll through Jobs.waitFor until
 * that text matches. coop seeds houses in the same city, and a nanoTime suffix on the estate name
 * keeps each test's houses apart from those of other tests.
 */
package com.zendatec.zhenyz.activties.house;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendatec.zhenyz.Jobs;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.main.MainTabAct;
import com.zendatec.zhenyz.activties.user.LoginAct;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.enumbeans.HouseListType;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HouseListActTest {

    @BeforeClass
    public static void backend() {
        Jobs.backend();
    }

    @Before
    public void loggedOut() {
        // Static login state is reset before every test, so a test that logs in cannot leak its
        // user or key into the next one; the city code decides which city's houses the list asks
        // for.
        ContactUtils.baseUserBean = null;
        ContactUtils.USER_KEY = "";
        ContactUtils.baseCityCode = "310100";
    }

    static HouseListAct open(int tradeType, String searchKey) {
        Intent i = new Intent().putExtra("tradeType", tradeType).putExtra("searchKey", searchKey);
        // setClassName gives the intent an explicit component, and setup runs the activity through
        // create, start and resume before the test touches it.
        return Robolectric.buildActivity(HouseListAct.class, i.setClassName("com.zendatec.zhenyz", HouseListAct.class.getName())).setup().get();
    }

    /**
     * Page 0 is shown for YEZHUFANGYUAN and page 1 for any other type. The fragment is then
     * matched by its "useCarType" argument rather than by position, and fragments without
     * arguments are passed over.
     */
    static RecyclerView list(HouseListAct act, HouseListType type) {
        ((android.support.v4.view.ViewPager) act.findViewById(R.id.vp)).setCurrentItem(type == HouseListType.YEZHUFANGYUAN ? 0 : 1);
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getSerializable("useCarType") == type) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        // Fails the test at once instead of returning null when no tab carries that type.
        throw new AssertionError("no list " + type);
    }

    /** The shown houses' texts of one field (placeholders left out), in list order. */
    static List<String> shown(RecyclerView rv, int id) {
        // Jobs.item is called with position 0 before the children are read.
        Jobs.item(rv, 0);
        List<String> l = new ArrayList<>();
        // Only attached child views are read, so rows that are not laid out are not listed.
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Rows whose main_ll is not visible are placeholders and are skipped.
            if (rv.getChildAt(i).findViewById(R.id.main_ll).getVisibility() == View.VISIBLE) {
                l.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
            }
        }
        return l;
    }

    static void waitShown(RecyclerView rv, int id, String expected) {
        // The comparison is exact and keeps order, so "120万,300万,800万" only matches when the rows
        // appear in that order.
        Jobs.waitFor(() -> expected.equals(String.join(",", shown(rv, id))));
    }

    /** Same houses in any order (houses listed in the same second have no order among them). */
    static void waitSet(RecyclerView rv, String expected) {
        List<String> e = java.util.Arrays.asList(expected.split(","));
        // Both lists are sorted before comparing, so "800万,120万,300万" also matches rows shown as
        // 120万, 300万, 800万. A repeated price must appear as many times as it is expected.
        java.util.Collections.sort(e);
        Jobs.waitFor(() -> {
            List<String> l = shown(rv, R.id.price_tv);
            java.util.Collections.sort(l);
            return e.equals(l);
        });
    }

    private static void filter(HouseListAct act, int barId) {
        // The bar button is looked up inside filter_ll2, so a view with the same id elsewhere on
        // the screen is not clicked.
        act.findViewById(R.id.filter_ll2).findViewById(barId).performClick();
        // The condition is already true, so Jobs.waitFor returns after its first check.
        Jobs.waitFor(() -> true);
    }

    private static void chip(HouseListAct act, int rvId, int pos) {
        Jobs.item(act.findViewById(rvId), pos).performClick();
    }

    @Test
    public void browseSaleHousesByPlateThenOpenAnOwnerHouseAfterLogin() {
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        main.findViewById(R.id.csfy_tv).performClick();
        // The list is built from the intent that Jobs.started reports after the main screen's
        // button click.
        HouseListAct act = Robolectric.buildActivity(HouseListAct.class, Jobs.started()).setup().get();
        RecyclerView owner = list(act, HouseListType.YEZHUFANGYUAN);
        Jobs.waitFor(() -> shown(owner, R.id.name_tv).contains("徐泾北城") && shown(owner, R.id.name_tv).contains("赵巷新苑"));
        // The rented estate must not show among the houses for sale.
        assertTrue(!shown(owner, R.id.name_tv).contains("西郊家园"));   // 出租的不在出售列表
        // 区域: 青浦区 -> 板块 赵巷
        filter(act, R.id.area_filter_ll);
        RecyclerView areas = act.findViewById(R.id.area_rv), plates = act.findViewById(R.id.plate_rv);
        // The area panel must hold four entries before any position is clicked, otherwise
        // Jobs.item could miss the row.
        Jobs.waitFor(() -> areas.getAdapter().getItemCount() == 4);
        chip(act, R.id.area_rv, 2);   // 闵行区, 板块还没到又点青浦区: 只列青浦区的
        chip(act, R.id.area_rv, 1);
        // Three plates are expected: "no limit" and the two plates of the area clicked last. The
        // earlier area's plates must not end up in the list.
        Jobs.waitFor(() -> plates.getAdapter().getItemCount() == 3);
        assertEquals("不限\n徐泾\n赵巷\n", Jobs.texts(Jobs.item(plates, 0).getRootView().findViewById(R.id.plate_rv)));
        // Position 2 is the third plate in the list checked above.
        chip(act, R.id.plate_rv, 2);
        Jobs.waitFor(() -> shown(owner, R.id.name_tv).contains("赵巷新苑") && !shown(owner, R.id.name_tv).contains("徐泾北城"));
        // 业主房源: 未登录先登录
        while (Jobs.started() != null) ;
        // The loop just above calls Jobs.started until it yields null, so the next started intent
        // can only come from this click.
        View h2 = Jobs.item(owner, shown(owner, R.id.name_tv).indexOf("赵巷新苑"));
        h2.performClick();
        // Without a logged-in user, the click shows a login toast and starts LoginAct instead of
        // the detail page.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginAct.class.getName(), Jobs.started().getComponent().getClassName());
        Jobs.loggedIn();
        h2.performClick();
        Intent[] next = new Intent[1];
        // The intent is stored in a one-element array because the lambda cannot assign a local
        // variable.
        Jobs.waitFor(() -> (next[0] = Jobs.started()) != null);
        assertEquals(HouseDetailAct.class.getName(), next[0].getComponent().getClassName());
        assertEquals("H0002", next[0].getStringExtra("houseId"));
        assertEquals(HouseListType.YEZHUFANGYUAN, next[0].getSerializableExtra("houseType"));
    }

    @Test
    public void anOwnerHouseWithAStaleKeyLogsOut() {
        // Searching for the estate name narrows the owner list to one row.
        HouseListAct act = open(2, "赵巷新苑");
        RecyclerView owner = list(act, HouseListType.YEZHUFANGYUAN);
        waitShown(owner, R.id.name_tv, "赵巷新苑");
        Jobs.loggedIn();
        // A logged-in user whose key no longer matches.
        ContactUtils.USER_KEY = "stale";
        while (Jobs.started() != null) ;
        Jobs.item(owner, 0).performClick();
        // The row click must clear the user, start LoginAct and empty USER_KEY.
        Jobs.waitFor(() -> ContactUtils.baseUserBean == null);
        assertEquals(LoginAct.class.getName(), Jobs.started().getComponent().getClassName());
        assertEquals("", ContactUtils.USER_KEY);
    }

    @Test
    public void priceRoomsSizeDecorationFloorAndTimeFiltersAndClear() {
        // All three houses share one estate, so only the filters tell them apart. Traced values:
        // the range at position 1 keeps 120; the custom range 200 to 900 keeps 300 and 800; two
        // rooms keeps 300; size 50 to 70 keeps the 60 m² house at 120; decoration position 5 keeps
        // 800; floors 10 to 15 keep floor 12 at 120; and "today" keeps all three, since they were
        // just added.
        Jobs.vip();
        String name = "筛选苑" + System.nanoTime();
        String[] estate = {"Property_ID", "X" + name, "Property_name", name, "areaCode", "310118", "plateCode", "311801"};
        coop(estate, "house_total_price", "300", "house_size", "80", "house_room", "2", "house_decoration", "1", "house_build_floor", "5");
        coop(estate, "house_total_price", "120", "house_size", "60", "house_room", "1", "house_decoration", "4", "house_build_floor", "12");
        coop(estate, "house_total_price", "800", "house_size", "150", "house_room", "4", "house_decoration", "5", "house_build_floor", "20");
        HouseListAct act = open(2, name);
        RecyclerView co = list(act, HouseListType.HEZUOFANGYUAN);
        waitSet(co, "800万,120万,300万");
        // 总价: 区间 100-150万, 然后自填 200-900
        filter(act, R.id.zj_filter_ll);
        assertEquals("价格区间(万)", ((TextView) act.findViewById(R.id.price_unit_tv)).getText().toString());
        chip(act, R.id.zj_filter_rv, 1);
        act.findViewById(R.id.zjfliter_yes_tv).performClick();
        waitShown(co, R.id.price_tv, "120万");
        ((EditText) act.findViewById(R.id.min_zj_et)).setText("200");
        ((EditText) act.findViewById(R.id.max_zj_et)).setText("900");
        act.findViewById(R.id.zjfliter_yes_tv).performClick();
        waitSet(co, "800万,300万");
        // 户型 二室
        filter(act, R.id.hx_filter_ll);
        chip(act, R.id.hx_filter_rv, 1);
        act.findViewById(R.id.hxfliter_yes_tv).performClick();
        waitShown(co, R.id.price_tv, "300万");
        // 清空条件
        act.findViewById(R.id.clear_iv).performClick();
        Jobs.sure();
        // After the confirmed clear, the full list returns and both custom price fields are empty.
        waitSet(co, "800万,120万,300万");
        assertEquals("", ((EditText) act.findViewById(R.id.min_zj_et)).getText() + "" + ((EditText) act.findViewById(R.id.max_zj_et)).getText());
        // 更多: 面积 50-70 -> 120万; 装修 豪装 -> 800万; 楼层 10-15 -> 120万; 当日 -> 全部
        filter(act, R.id.gd_filter_ll);
        chip(act, R.id.size_filter_rv, 1);
        act.findViewById(R.id.gdfliter_yes_tv).performClick();
        waitShown(co, R.id.price_tv, "120万");
        filter(act, R.id.gd_filter_ll);
        // The more-filter panel is cleared before each new choice, so the size, decoration, floor
        // and time conditions are tested one at a time.
        act.findViewById(R.id.gdfilter_clear_tv).performClick();
        chip(act, R.id.zx_filter_rv, 5);
        act.findViewById(R.id.gdfliter_yes_tv).performClick();
        waitShown(co, R.id.price_tv, "800万");
        filter(act, R.id.gd_filter_ll);
        act.findViewById(R.id.gdfilter_clear_tv).performClick();
        ((EditText) act.findViewById(R.id.min_floor_et)).setText("10");
        ((EditText) act.findViewById(R.id.max_floor_et)).setText("15");
        act.findViewById(R.id.gdfliter_yes_tv).performClick();
        waitShown(co, R.id.price_tv, "120万");
        filter(act, R.id.gd_filter_ll);
        act.findViewById(R.id.gdfilter_clear_tv).performClick();
        chip(act, R.id.time_filter_rv, 1);
        act.findViewById(R.id.gdfliter_yes_tv).performClick();
        waitSet(co, "800万,120万,300万");
        // 区域 青浦区 板块 赵巷: 没有; 清空条件后又是全部
        filter(act, R.id.area_filter_ll);
        // The seeded houses carry area 310118 and plate 311801, and none of them is expected under
        // area position 1 and plate position 2.
        chip(act, R.id.area_rv, 1);
        Jobs.waitFor(() -> ((RecyclerView) act.findViewById(R.id.plate_rv)).getAdapter().getItemCount() == 3);
        chip(act, R.id.plate_rv, 2);
        Jobs.waitFor(() -> shown(co, R.id.price_tv).isEmpty());
        act.findViewById(R.id.clear_iv).performClick();
        Jobs.sure();
        waitSet(co, "800万,120万,300万");
    }

    @Test
    public void sortByTotalPriceAndSize() {
        // Position 3 sorts by total price ascending, giving 120,300,800. Position 5 sorts by size
        // from large to small: sizes 150, 80 and 60 give 800,300,120.
        Jobs.vip();
        String name = "排序苑" + System.nanoTime();
        String[] estate = {"Property_ID", "X" + name, "Property_name", name};
        coop(estate, "house_total_price", "300", "house_size", "80");
        coop(estate, "house_total_price", "120", "house_size", "60");
        coop(estate, "house_total_price", "800", "house_size", "150");
        HouseListAct act = open(2, name);
        RecyclerView co = list(act, HouseListType.HEZUOFANGYUAN);
        waitSet(co, "800万,120万,300万");
        act.findViewById(R.id.paixu_iv).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView items = d.findViewById(R.id.paixu_rv);
        Jobs.item(items, 0);
        assertEquals("默认排序\n单价从低到高\n单价从高到低\n总价从低到高\n总价从高到低\n面积从大到小\n面积从小到大\n", Jobs.texts(items));
        Jobs.item(items, 3).performClick();
        waitShown(co, R.id.price_tv, "120万,300万,800万");
        act.findViewById(R.id.paixu_iv).performClick();
        Jobs.item(items, 5).performClick();
        waitShown(co, R.id.price_tv, "800万,300万,120万");
    }

    @Test
    public void loadMorePagesOnRefreshStartsOverAndNothingFoundShowsEmpty() {
        Jobs.vip();
        String name = "翻页苑" + System.nanoTime();
        for (int i = 0; i < 21; i++) {
            coop(new String[]{"Property_ID", "X" + name, "Property_name", name}, "house_total_price", String.valueOf(100 + i));
        }
        HouseListAct act = open(2, name);
        RecyclerView co = list(act, HouseListType.HEZUOFANGYUAN);
        SmartRefreshLayout refresh = act.findViewById(R.id.refresh_view);
        Jobs.waitFor(() -> shown(co, R.id.price_tv).size() == 20);
        refresh.autoLoadmore();
        Jobs.waitFor(() -> shown(co, R.id.price_tv).size() == 21);
        assertEquals(21, new java.util.HashSet<>(shown(co, R.id.price_tv)).size());
        refresh.autoLoadmore();   // 没有更多了
        Jobs.waitFor(() -> !loading(refresh));
        assertEquals(21, shown(co, R.id.price_tv).size());
        refresh.autoRefresh();
        // Right after the refresh starts, before any answer, the count of visible rows must equal
        // the adapter's count.
        assertEquals(co.getAdapter().getItemCount(), shown(co, R.id.price_tv).size());   // 答复之前: 只显示列表里有的
        // Once the refresh answers, the list starts over at one page of 20.
        Jobs.waitFor(() -> shown(co, R.id.price_tv).size() == 20);

        // The same search under trade type 1 finds none of these houses, so the empty message
        // shows and the list has no row 0.
        HouseListAct none = open(1, name);
        Jobs.waitFor(() -> Jobs.texts(none).contains("未找到相关房源"));
        assertNull(Jobs.item(list(none, HouseListType.HEZUOFANGYUAN), 0));
    }

    @Test
    public void leavingBeforeTheRefreshAnswers() {
        Intent i = new Intent().putExtra("tradeType", 2).setClassName("com.zendatec.zhenyz", HouseListAct.class.getName());
        org.robolectric.android.controller.ActivityController<HouseListAct> c = Robolectric.buildActivity(HouseListAct.class, i).setup();
        RecyclerView owner = list(c.get(), HouseListType.YEZHUFANGYUAN);
        Jobs.waitFor(() -> shown(owner, R.id.name_tv).contains("徐泾北城"));
        Jobs.settle();
        // autoRefresh returns true, showing the refresh really started before the activity is
        // destroyed. The test passes only if the late answer throws nothing.
        assertTrue(((SmartRefreshLayout) c.get().findViewById(R.id.refresh_view)).autoRefresh());
        c.pause().stop().destroy();
        Jobs.settle();   // the answer comes after the page is gone
    }

    /**
     * Reads SmartRefreshLayout's private "loading" field by reflection. Any failure, including a
     * missing field, is rethrown unchecked so the test fails instead of going on.
     */
    private static boolean loading(SmartRefreshLayout refresh) {
        try {
            java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("loading");
            f.setAccessible(true);
            return f.getBoolean(refresh);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void coop(String[] estate, String... kv) {
        // The merged array keeps the estate pairs first, then kv, then two slots for the city
        // pair. Four estate entries and two kv entries give a length of 8.
        String[] all = new String[estate.length + kv.length + 2];
        System.arraycopy(estate, 0, all, 0, estate.length);
        System.arraycopy(kv, 0, all, estate.length, kv.length);
        all[all.length - 2] = "cityCode";
        // Same city code as loggedOut sets, so the seeded houses fall in the city the list loads.
        all[all.length - 1] = "310100";
        Jobs.coopHouse(all);
    }
}
