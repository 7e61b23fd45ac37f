/*
 * Opens HouseDetailAct for cooperation houses prepared on the backend. It checks what the page
 * shows and what its operations dialog does for a visitor, a VIP and the owner, and it covers the
 * cases where the view is refused. Each test starts logged out in city 310100 and logs in as it
 * needs. Every detail built through detail is kept in OPENED and torn down after its test. upload
 * adds a real image to a house through the app's upload call and waits for the listener's end
 * callback.
 */
package com.zendatec.zhenyz.activties.house;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendatec.zhenyz.Jobs;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.NoAutharitionAct;
import com.zendatec.zhenyz.activties.common.PhotoSlideAct;
import com.zendatec.zhenyz.activties.user.LoginAct;
import com.zendatec.zhenyz.activties.user.MyShopAct;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.UserBean;
import com.zendatec.zhenyz.beans.enumbeans.FilterItemType;
import com.zendatec.zhenyz.beans.enumbeans.HouseListType;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.ui.CreateHbSuccessDialog1;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HouseDetailActTest {

    @BeforeClass
    public static void backend() {
        Jobs.backend();
    }

    /**
     * Resets the login and city kept in static ContactUtils fields, which would otherwise carry
     * over from earlier tests.
     */
    @Before
    public void loggedOut() {
        ContactUtils.baseUserBean = null;
        ContactUtils.USER_KEY = "";
        ContactUtils.baseCityCode = "310100";
    }

    /** An image of the house through the app's own upload call (setup). */
    static void upload(String houseId) throws Exception {
        // A real 4×4 PNG in a temp file gives the upload something to send.
        File f = File.createTempFile("house", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The one-element array lets the anonymous listener flag completion. Only end sets it, so
        // the wait ends whether the upload succeeded or failed.
        boolean[] done = {false};
        OkHttpUtils.getInstance().doFile("ImgBasicUpload?house_id=" + houseId, f.getPath(), new OkHttpListener() {
            public void start() {
            }

            public void logout() {
            }

            public void success(String rv) {
            }

            public void fail(String code, String failReason) {
            }

            public void end() {
                done[0] = true;
            }
        });
        Jobs.waitFor(() -> done[0]);
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    /** Details still open would also act on the events of the next test's detail (the EventBus is global). */
    @org.junit.After
    public void closeDetails() {
        for (org.robolectric.android.controller.ActivityController<?> c : OPENED) {
            // Pause, stop and destroy run the full lifecycle end, so no detail stays alive into
            // the next test.
            c.pause().stop().destroy();
        }
        // Clearing the list means the next test starts with it empty; the first test relies on
        // this when it reads OPENED.get(0).
        OPENED.clear();
    }

    static HouseDetailAct detail(Intent i) {
        // setup runs create through resume, and the controller is kept so closeDetails can end the
        // activity.
        org.robolectric.android.controller.ActivityController<HouseDetailAct> c = Robolectric.buildActivity(HouseDetailAct.class, i).setup();
        OPENED.add(c);
        return c.get();
    }

    static HouseDetailAct detail(String houseId, int jumpType) {
        // jumpType is passed as given: the tests use 0 when a visitor opens the house and 1 when
        // the publisher does.
        return detail(new Intent().setClassName("com.zendatec.zhenyz", HouseDetailAct.class.getName()).putExtra("houseId", houseId)
                .putExtra("houseType", HouseListType.HEZUOFANGYUAN).putExtra("jumpType", jumpType));
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static Dialog operations(HouseDetailAct act) {
        act.findViewById(R.id.more_opera_iv).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * On timeout, the error reports the status now shown together with the latest toast.
     */
    private static void waitStatus(HouseDetailAct act, String status) {
        try {
            Jobs.waitFor(() -> text(act, R.id.status_tv).equals(status));
        } catch (AssertionError e) {
            throw new AssertionError(text(act, R.id.status_tv) + " / " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    private static void waitToast(String text) {
        Jobs.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void viewACooperationHouseFromTheListThenCollectAndRemarkIt() throws Exception {
        Jobs.loggedIn();
        UserBean publisher = ContactUtils.baseUserBean;
        // nanoTime makes the estate name unique, so the list filtered by it holds only this house.
        String name = "详情苑" + System.nanoTime();
        String id = Jobs.coopHouse("Property_ID", "X" + name, "Property_name", name, "Property_address", "青浦区测试路1号", "areaCode", "310118",
                "house_label", "近地铁,满五唯一", "sellpoint", "业主急售");
        upload(id);
        upload(id);
        String below = Jobs.coopHouse("Property_ID", "E002");
        Jobs.vip();
        // This second detail is only paused and stopped, left behind in the background, so the
        // test can check that collecting below affects the shown house alone.
        detail(below, 0);
        OPENED.get(0).pause().stop();   // 下面还开着的另一个详情
        HouseListAct list = HouseListActTest.open(2, name);
        RecyclerView co = HouseListActTest.list(list, HouseListType.HEZUOFANGYUAN);
        HouseListActTest.waitShown(co, R.id.name_tv, name);
        while (Jobs.started() != null) ;
        Jobs.item(co, 0).performClick();
        HouseDetailAct act = detail(Jobs.started());
        Jobs.waitFor(() -> text(act, R.id.housename_tv).equals(name));
        // Two uploads give two images, so the total reads /2.
        assertEquals("/2", text(act, R.id.total_img_pos_tv));
        assertTrue(text(act, R.id.house_code_tv).matches("FY\\d+"));
        assertEquals("300万", text(act, R.id.total_price_tv));
        assertEquals("2室1厅1卫", text(act, R.id.house_desc_tv));
        assertEquals("青浦区测试路1号", text(act, R.id.house_address_tv));
        assertEquals("近地铁\n满五唯一\n", Jobs.texts(act.findViewById(R.id.flag_ll)));
        assertEquals("业主急售", text(act, R.id.yzs_tv));
        assertEquals(publisher.getNikeName() + "|经纪人|臻易住", text(act, R.id.uname_tv) + "|" + text(act, R.id.utype_tv) + "|" + text(act, R.id.company_tv));
        assertEquals(View.GONE, act.findViewById(R.id.myremark_ll).getVisibility());
        // 图片 -> 大图
        View banner = act.findViewById(R.id.banner);
        Jobs.item(act.findViewById(R.id.remark_rv), 0);
        ((android.view.ViewGroup) ((android.view.ViewGroup) banner).getChildAt(0)).getChildAt(0).performClick();
        Intent photos = Jobs.started();
        assertEquals(PhotoSlideAct.class.getName(), photos.getComponent().getClassName());
        assertEquals(2, photos.getStringArrayListExtra("urls").size());
        ((ViewPager) ((android.view.ViewGroup) banner).getChildAt(0)).setCurrentItem(1, false);
        // After paging to index 1, the counter and total read 2/2.
        assertEquals("2/2", text(act, R.id.current_img_pos_tv) + text(act, R.id.total_img_pos_tv));
        // 发布人 -> 他的店铺
        act.findViewById(R.id.info_ll).performClick();
        Intent shop = Jobs.started();
        assertEquals(MyShopAct.class.getName(), shop.getComponent().getClassName());
        assertEquals(publisher.getFuserid(), shop.getStringExtra("fuserId"));
        // 收藏
        Dialog ops = operations(act);
        // For a visitor, the owner-only take-down and delete entries are hidden, leaving collect.
        assertEquals(View.GONE, ops.findViewById(R.id.house_zyx_tv).getVisibility());
        assertEquals(View.GONE, ops.findViewById(R.id.sc_tv).getVisibility());
        ops.findViewById(R.id.house_sc_tv).performClick();
        Jobs.waitFor(() -> "已收藏".equals(((TextView) ops.findViewById(R.id.house_sc_tv)).getText().toString()));
        // oprtype 2 with house_trade_type 0 lists this user's collected houses; the result must
        // hold this house and not the paused one.
        String collected = Jobs.call("HouseManage", "fuserid", ContactUtils.baseUserBean.getFuserid(), "oprtype", "2", "house_trade_type", "0")
                .getJSONArray("data").toJSONString();
        assertTrue(collected.contains(id) && !collected.contains(below));
        // 备注
        ops.findViewById(R.id.house_bz_tv).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et)).setText("周末可看房");
        input.findViewById(R.id.sure_tv).performClick();
        waitToast("备注成功");
        Jobs.waitFor(() -> act.findViewById(R.id.myremark_ll).getVisibility() == View.VISIBLE);
        Jobs.item(act.findViewById(R.id.remark_rv), 0);
        assertTrue(Jobs.texts(act.findViewById(R.id.remark_rv)).startsWith("周末可看房\n"));
    }

    @Test
    public void reportCopyShareAndPoster() {
        Jobs.vip();
        String id = Jobs.coopHouse("house_total_price", "520");
        HouseDetailAct act = detail(id, 0);
        Jobs.waitFor(() -> text(act, R.id.total_price_tv).equals("520万"));
        // 举报: 选原因
        operations(act).findViewById(R.id.house_jb_tv).performClick();
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        android.widget.ListView reasons = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("价格不真实", reasons.getAdapter().getItem(1).toString());
        // Index 1 is 价格不真实, as checked just above.
        reasons.performItemClick(null, 1, 1);
        waitToast("举报成功");
        // 复制
        operations(act).findViewById(R.id.copy_tv).performClick();
        // The copied text starts with the trade type and estate, lists rooms, area and price, and
        // ends with the user's phone.
        String copied = ((ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertTrue(copied, copied.startsWith("出售\n【小区】 徐泾北城\n【房型】 2室1厅1卫\n【面积】 80.0m²\n") && copied.contains("【价格】 520万")
                && copied.endsWith("【联系电话】 " + ContactUtils.baseUserBean.getPhone()));
        // 分享
        while (Jobs.started() != null) ;
        // The share click starts a chooser whose EXTRA_INTENT carries the text. That text ends
        // with the share URL built from the house id, type 1 and the user's id.
        operations(act).findViewById(R.id.share_tv).performClick();
        Intent share = Jobs.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(ContactUtils.getHouseShareUrl(id, 1, ContactUtils.baseUserBean.getFuserid())));
        // 海报
        operations(act).findViewById(R.id.hb_tv).performClick();
        // The poster is made after a three-second delay, so the looper is run that far before the
        // test waits for the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CreateHbSuccessDialog1 && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ownerTakesTheHouseDownPutsItOffUpRefreshesAndDeletesIt() {
        Jobs.loggedIn();
        String id = Jobs.coopHouse("Build_NameNum", "12");
        // With the publisher logged in, jumpType 1 gives the owner's view, where collect is hidden
        // and status changes are offered.
        HouseDetailAct act = detail(id, 1);
        waitStatus(act, "已上架");
        assertEquals("12号", text(act, R.id.houseno_tv));
        Dialog ops = operations(act);
        assertEquals("我的售房/上架房源", ((TextView) ops.findViewById(R.id.house_type_tv)).getText().toString());
        assertEquals(View.GONE, ops.findViewById(R.id.house_sc_tv).getVisibility());
        ops.findViewById(R.id.house_zyx_tv).performClick();
        // Each status change goes through a confirm dialog, which Jobs.sure answers.
        Jobs.sure();
        waitStatus(act, "已下架");
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        operations(act).findViewById(R.id.house_zzh_tv).performClick();
        Jobs.sure();
        waitStatus(act, "暂缓");
        ops = operations(act);
        // Refresh is not offered while the house is held as 暂缓; it is offered only once the house
        // is listed again.
        assertEquals(View.GONE, ops.findViewById(R.id.sx_tv).getVisibility());
        ops.findViewById(R.id.house_sj_tv).performClick();
        Jobs.sure();
        waitStatus(act, "已上架");
        operations(act).findViewById(R.id.sx_tv).performClick();
        waitToast("刷新成功");
        operations(act).findViewById(R.id.sc_tv).performClick();
        Jobs.sure();
        Jobs.waitFor(act::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the delete, the server answers 房源不存在 for this id.
        assertEquals("房源不存在", Jobs.call("ViewHouseDetail", "house_id", id).getString("msg"));
    }

    @Test
    public void refusedViewsOpenNoAutharitionAndFailedOnesSayWhy() {
        Jobs.loggedIn();
        // Both houses are published by the first user, and the second login is a plain user
        // without VIP.
        String shanghai = Jobs.coopHouse(), suzhou = Jobs.coopHouse("Property_ID", "E006");
        Jobs.loggedIn();   // 上海的普通用户: 没有VIP
        HouseDetailAct act = detail(shanghai, 0);
        Jobs.waitFor(act::isFinishing);
        Intent no = Jobs.started();
        assertEquals(NoAutharitionAct.class.getName(), no.getComponent().getClassName());
        assertEquals(FilterItemType.VIPGUOQI, no.getSerializableExtra("filterItemType"));
        Jobs.vip();   // 买了青浦区的 VIP 也不能看别的区域(苏州)的合作房源
        act = detail(suzhou, 0);
        Jobs.waitFor(act::isFinishing);
        assertEquals(FilterItemType.AREAERROR, Jobs.started().getSerializableExtra("filterItemType"));
        Jobs.loggedIn();   // 只买了浦东新区: 青浦区的也不能看
        // An order for area 310115 is created and marked paid, so this user holds VIP for that
        // area only.
        Jobs.call("paysuccess", "OrderId", Jobs.call("AddOrder", "areaCode", "310115", "order_status", "3", "order_type", "4").getString("msg"));
        act = detail(shanghai, 0);
        Jobs.waitFor(act::isFinishing);
        assertEquals(FilterItemType.AREAERROR, Jobs.started().getSerializableExtra("filterItemType"));
        // An unknown id is not refused: the page stays open with its content hidden, and a toast
        // is shown.
        HouseDetailAct gone = detail("no-such-house", 0);
        waitToast("房源不存在");
        assertTrue(!gone.isFinishing() && gone.findViewById(R.id.scrollview).getVisibility() == View.GONE);
        ContactUtils.baseUserBean = null;
        ContactUtils.USER_KEY = "";
        // When logged out, the detail finishes and opens LoginAct.
        HouseDetailAct out = detail(shanghai, 0);
        Jobs.waitFor(out::isFinishing);
        assertEquals(LoginAct.class.getName(), Jobs.started().getComponent().getClassName());
    }
}
