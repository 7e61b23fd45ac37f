/*
 * Drives the owner-listing flow end to end under Robolectric: from the main tab into
 * OwnerListingMainAct, then OwnerListingAct, through choosing city and area, estate, name, price
 * and SMS code, to submission and the success dialog. Each helper builds the next activity from
 * the intent the previous click started, so the click must come just before the build. Results are
 * checked both on screen and by querying the backend's house list through Jobs.call. The backend
 * starts once per class, and the static login state in ContactUtils is cleared before each test.
 */
package com.zendatec.zhenyz.activties.house;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendatec.zhenyz.Jobs;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.ContactServicerAct1;
import com.zendatec.zhenyz.activties.common.OwnerListingChoosePropertyListAct;
import com.zendatec.zhenyz.activties.main.MainTabAct;
import com.zendatec.zhenyz.base.ContactUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import zhenyz.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 业主挂牌(不需登录): 首页 -> OwnerListingMainAct -> OwnerListingAct -> listing_submit -> 成功框 -> 专属客服
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerListingActTest {

    @BeforeClass
    public static void backend() {
        // Started once for the class, before any activity asks the backend for data.
        Jobs.backend();
    }

    @Before
    public void loggedOut() {
        // The ContactUtils fields are static and survive from one test to the next, so every test
        // starts from the logged-out state unless it logs in itself.
        ContactUtils.baseUserBean = null;
        ContactUtils.USER_KEY = "";
    }

    /** 等列表出来, 取第 pos 行 */
    private static View row(RecyclerView rv, int pos) {
        // The list is filled from a backend answer after the click, so this polls until the row is
        // bound. The second Jobs.item call then returns that bound row.
        Jobs.waitFor(() -> Jobs.item(rv, pos) != null);
        return Jobs.item(rv, pos);
    }

    /**
     * Button picks the form: in these tests R.id.listing_cs_tv leads to the sale form and
     * R.id.listing_cz_tv to the rent form. Each getNextStartedActivity call consumes the intent,
     * so the three builds must keep this order.
     */
    private static OwnerListingAct open(int button) {
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        main.findViewById(R.id.yzgp_tv).performClick();
        OwnerListingMainAct entry = Robolectric.buildActivity(OwnerListingMainAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        entry.findViewById(button).performClick();
        return Robolectric.buildActivity(OwnerListingAct.class, shadowOf(entry).getNextStartedActivity()).setup().get();
    }

    /** 城市区域框里选上海市的第 area 个区 */
    private static void chooseArea(OwnerListingAct act, int area) {
        // No city row is clicked, so the dialog's default city is used; waiting for row 0 of
        // city_rv only makes sure the lists have loaded. For example, area 1 yields "上海市-闵行区" in
        // the sale test.
        act.findViewById(R.id.choose_city_ll).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        row((RecyclerView) d.findViewById(R.id.city_rv), 0);
        row((RecyclerView) d.findViewById(R.id.area_rv), area).performClick();
        d.findViewById(R.id.next_tv).performClick();
    }

    private static OwnerListingChoosePropertyListAct estates(OwnerListingAct act) {
        act.findViewById(R.id.choose_proprety_ll).performClick();
        // The caller picks a row in the returned activity and then reads the choice back on act,
        // so the picker must hand its result back to the same OwnerListingAct.
        return Robolectric.buildActivity(OwnerListingChoosePropertyListAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
    }

    private static void type(OwnerListingAct act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    private static void toast(String text) {
        // Some toasts appear only after a backend reply, so this polls for the exact text instead
        // of asserting at once.
        Jobs.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 取验证码, 等短信到 */
    private static String sendCode(OwnerListingAct act, String phone) {
        type(act, R.id.phone_et, phone);
        act.findViewById(R.id.get_vercode_tv).performClick();
        // The test also waits for get_vercode_tv to become disabled, so the app's own reply has
        // been handled before the code is typed in.
        Jobs.waitFor(() -> BackendServer.smsCode(phone) != null && !act.findViewById(R.id.get_vercode_tv).isEnabled());
        return BackendServer.smsCode(phone);
    }

    private static JSONObject listed(String areaCode, String phone) {
        // Reads at most 100 sale listings (HouseType "2") for the area and returns the first one
        // whose owner_phone matches, or null. Each test uses a fresh Jobs.newPhone(), so a match
        // can only come from that test.
        JSONArray l = Jobs.call("house_info_list", "areaCode", areaCode, "HouseType", "2", "pageSize", "100").getJSONArray("data");
        for (Object o : l) {
            if (phone.equals(((JSONObject) o).getString("owner_phone"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void ownerListsHouseForSaleAndCallsTheServicer() {
        // listing_cs_tv opens the sale form, whose title includes "出售挂牌".
        OwnerListingAct act = open(R.id.listing_cs_tv);
        assertTrue(Jobs.texts(act).contains("出售挂牌"));
        chooseArea(act, 1);
        assertTrue(Jobs.texts(act).contains("上海市-闵行区"));
        row((RecyclerView) estates(act).findViewById(R.id.rv), 0).performClick();
        assertTrue(Jobs.texts(act).contains("七宝花园"));
        type(act, R.id.price_et, "380");
        type(act, R.id.name_et, "钱先生");
        String phone = Jobs.newPhone();
        type(act, R.id.ver_code_et, sendCode(act, phone));
        act.findViewById(R.id.listing_tv).performClick();

        // The success dialog is recognised by the word "客服" in its views, because submission
        // finishes only after the backend answers.
        Jobs.waitFor(() -> Jobs.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("客服"));
        // Traced: area 1 queried as "310112", estate row 0 gives Property_ID "E004", the typed
        // price 380 becomes house_total_price 380, and the sale form stores house_trade_type 2.
        JSONObject house = listed("310112", phone);
        assertEquals("E004", house.getString("Property_ID"));
        assertEquals(380, house.getDoubleValue("house_total_price"), 0);
        assertEquals(2, house.getIntValue("house_trade_type"));

        ShadowDialog.getLatestDialog().findViewById(R.id.kf_tv).performClick();
        Intent kf = shadowOf(act).getNextStartedActivity();
        ContactServicerAct1 servicer = Robolectric.buildActivity(ContactServicerAct1.class, kf).setup().get();
        assertTrue(Jobs.texts(servicer).contains("挂牌成功，等待客服审核"));
        // The click is retried inside waitFor because the servicer's number may still be loading.
        // The loop ends once a dial intent carries the expected tel: URI.
        Jobs.waitFor(() -> {
            servicer.findViewById(R.id.call_tv).performClick();
            Intent dial = shadowOf(servicer).getNextStartedActivity();
            return dial != null && dial.getData().toString().equals("tel:021-59700001");
        });
    }

    /** 登录用户存的区或城市不在列表里: 不预选, 选了再下一步 */
    @Test
    public void savedAreaOrCityNotListedIsChosenByHand() {
        Jobs.loggedIn();
        // An area code that is not among the listed areas, so the dialog must not preselect any
        // area.
        ContactUtils.baseUserBean.setAreaCode("310999");
        OwnerListingAct act = open(R.id.listing_cs_tv);
        act.findViewById(R.id.choose_city_ll).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The row is only waited for, not clicked, so next_tv must refuse with the "请选择所在区域"
        // toast.
        row((RecyclerView) d.findViewById(R.id.area_rv), 2);
        d.findViewById(R.id.next_tv).performClick();
        assertEquals("请选择所在区域", ShadowToast.getTextOfLatestToast());
        row((RecyclerView) d.findViewById(R.id.area_rv), 2).performClick();
        d.findViewById(R.id.next_tv).performClick();
        assertTrue(Jobs.texts(act).contains("上海市-浦东新区"));

        // Same case one level up: a city code that is not listed, so neither city nor area is
        // preselected.
        ContactUtils.baseUserBean.setCityCode("330200");
        OwnerListingAct other = open(R.id.listing_cs_tv);
        other.findViewById(R.id.choose_city_ll).performClick();
        Dialog d2 = ShadowDialog.getLatestDialog();
        row((RecyclerView) d2.findViewById(R.id.city_rv), 2);
        // settle lets pending work finish and reset drops earlier toasts, so the assertion below
        // sees only the toast from this next_tv click.
        Jobs.settle();
        ShadowToast.reset();
        d2.findViewById(R.id.next_tv).performClick();
        assertEquals("请选择所在区域", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requiredFieldsAndWrongSmsCode() {
        // listing_cz_tv opens the rent form, recognised by its "元/月" price unit.
        OwnerListingAct act = open(R.id.listing_cz_tv);
        assertTrue(Jobs.texts(act).contains("元/月"));
        // The order of these checks follows the form's rules: the estate is checked before other
        // fields, the area must come before the estate list, and a phone number must come before a
        // code request.
        act.findViewById(R.id.listing_tv).performClick();
        toast("请选择小区");
        act.findViewById(R.id.choose_proprety_ll).performClick();
        toast("请先选择城市区域");
        act.findViewById(R.id.get_vercode_tv).performClick();
        toast("请输入手机号码");

        chooseArea(act, 2);
        row((RecyclerView) estates(act).findViewById(R.id.rv), 0).performClick();
        act.findViewById(R.id.listing_tv).performClick();
        toast("请输入您的姓名");
        type(act, R.id.name_et, "孙女士");
        String phone = Jobs.newPhone();
        String code = sendCode(act, phone);
        act.findViewById(R.id.listing_tv).performClick();
        toast("请输入您收到的短信验证码");
        // Chooses a code that always differs from the one sent, so submission must fail with
        // "验证码错误".
        type(act, R.id.ver_code_et, code.equals("000000") ? "000001" : "000000");
        act.findViewById(R.id.listing_tv).performClick();
        toast("验证码错误");
        // An empty area code is passed, and no sale listing may hold this phone after the failed
        // submission.
        assertNull(listed("", phone));
    }

    @Test
    public void typedInEstateIsListedInTheChosenCityAndAreaThenListAgain() {
        OwnerListingAct act = open(R.id.listing_cs_tv);
        chooseArea(act, 2);
        // Reopens the dialog and switches to city row 1. next_tv is then pressed without tapping
        // an area, and the assertion shows that the single area is taken.
        act.findViewById(R.id.choose_city_ll).performClick();   // 再打开, 换成苏州市(只有一个区)
        Dialog d = ShadowDialog.getLatestDialog();
        row((RecyclerView) d.findViewById(R.id.city_rv), 1).performClick();
        Jobs.waitFor(() -> ((RecyclerView) d.findViewById(R.id.area_rv)).getAdapter().getItemCount() == 1);
        d.findViewById(R.id.next_tv).performClick();
        assertTrue(Jobs.texts(act).contains("苏州市-吴中区"));
        OwnerListingChoosePropertyListAct estates = estates(act);
        RecyclerView found = estates.findViewById(R.id.rv);
        // The initial load must finish first; otherwise its answer could replace the search result
        // for the typed name.
        row(found, 0);   // 先等本区的小区
        ((EditText) estates.findViewById(R.id.search_et)).setText("临时新村");
        // For an unknown name, row 0 offers to go on listing with the typed text. Clicking it
        // returns that name to the form.
        Jobs.waitFor(() -> Jobs.item(found, 0) != null && Jobs.texts(found).contains("系统未找到临时新村，点击继续挂牌"));
        row(found, 0).performClick();
        type(act, R.id.name_et, "周先生");
        type(act, R.id.price_et, "260");
        String phone = Jobs.newPhone();
        type(act, R.id.ver_code_et, sendCode(act, phone));
        act.findViewById(R.id.listing_tv).performClick();
        // The listing is stored asynchronously, so the test polls until it appears under the
        // chosen city and area.
        Jobs.waitFor(() -> listed("320506", phone) != null);
        JSONObject house = listed("320506", phone);
        assertEquals("苏州市吴中区临时新村", house.getString("cityName") + house.getString("areaName") + house.getString("Property_name"));
        Jobs.waitFor(() -> Jobs.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("客服"));
        // gp_tv starts a new OwnerListingAct, and the test checks that it opens in the sale form
        // again.
        ShadowDialog.getLatestDialog().findViewById(R.id.gp_tv).performClick();   // 继续挂牌: 还是出售
        assertTrue(Jobs.texts(Robolectric.buildActivity(OwnerListingAct.class, shadowOf(act).getNextStartedActivity()).setup().get()).contains("出售挂牌"));
    }
}
