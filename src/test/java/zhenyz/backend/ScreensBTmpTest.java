package zhenyz.backend;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.CloudUploadImgAct;
import com.zendatec.zhenyz.activties.order.BuyVipAct;
import com.zendatec.zhenyz.activties.order.PaySuccessAct;
import com.zendatec.zhenyz.activties.user.ForgetPassAct;
import com.zendatec.zhenyz.activties.user.UserInfoSettingAct;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.HouseBean;
import com.zendatec.zhenyz.beans.UserBean;
import com.zendatec.zhenyz.beans.eventbeans.ChangeNickNameEvent;
import com.zendatec.zhenyz.tools.Tools;
import com.zendatec.zhenyz.ui.InputPriceDialog;
import com.zendatec.zhenyz.ui.TiaojiaDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static zhenyz.backend.BackendServer.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensBTmpTest {
    static void settle() throws Exception {
        for (int i = 0; i < 40; i++) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle(); }
    }

    void login() {
        System.setProperty("zhenyz.base.url", BackendServer.start());
        users.put("1", obj("fuserid", "1", "phone", "13800000000", "password", Tools.md5("old"), "nikeName", "n", "company", "c",
                "cityCode", "310100", "cityName", "上海市", "areaCode", "310118", "areaName", "青浦区", "headpic", ""));
        keys.put("k1", "1");
        UserBean u = new UserBean();
        u.setFuserid("1"); u.setNikeName("n"); u.setCompany("c"); u.setHeadpic(""); u.setCityCode("310100"); u.setAreaCode("310118");
        ContactUtils.baseUserBean = u;
        ContactUtils.USER_KEY = "k1";
    }

    @Test
    public void all() throws Exception {
        login();
        System.out.println("BASE " + ContactUtils.BASE_URL);
        // BuyVipAct
        BuyVipAct a = Robolectric.buildActivity(BuyVipAct.class).setup().get();
        settle();
        a.findViewById(R.id.buy_tv).performClick();
        assertEquals("请选择购买区域", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.area_tv).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.sure_tv).performClick();
        System.out.println("area " + ((TextView) a.findViewById(R.id.area_tv)).getText());
        a.findViewById(R.id.buy_tv).performClick();
        settle();
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.buy_tv).performClick();
        settle();
        System.out.println("toast unpaid: " + ShadowToast.getTextOfLatestToast());
        System.out.println("orders " + orders);
        PayTask.setPaidForTest(true);
        a.findViewById(R.id.buy_tv).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_tv).performClick();
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PaySuccessAct.class.getName(), next.getComponent().getClassName());
        System.out.println("paysuccess areaCode " + next.getStringExtra("areaCode") + " finishing " + a.isFinishing());

        // UserInfoSettingAct
        UserInfoSettingAct u = Robolectric.buildActivity(UserInfoSettingAct.class).setup().get();
        EventBus.getDefault().post(new ChangeNickNameEvent("新名"));
        settle();
        assertEquals("新名", ContactUtils.baseUserBean.getNikeName());
        assertEquals("新名", users.get("1").getString("nikeName"));
        ((EditText) u.findViewById(R.id.old_pass_et)).setText("old");
        ((EditText) u.findViewById(R.id.new_pass_et)).setText("new");
        u.findViewById(R.id.change_pass_tv).performClick();
        settle();
        System.out.println("pwd toast " + ShadowToast.getTextOfLatestToast());
        assertEquals(Tools.md5("new"), users.get("1").getString("password"));
        File f = File.createTempFile("hhh", ".jpg");
        Files.write(f.toPath(), IMG);
        Intent res = new Intent().setData(Uri.parse(f.getAbsolutePath()));
        shadowOf(u).receiveResult(new Intent(), -1, res);
        settle();
        System.out.println("headpic " + ContactUtils.baseUserBean.getHeadpic());
        u.findViewById(R.id.logout_tv).performClick();
        assertNull(ContactUtils.baseUserBean);
        login();

        // ForgetPassAct
        Bundle b = new Bundle(); b.putInt("type", 0);
        ForgetPassAct fp = Robolectric.buildActivity(ForgetPassAct.class, new Intent().putExtras(b)).setup().get();
        ((EditText) fp.findViewById(R.id.phone_et)).setText("13800000000");
        fp.findViewById(R.id.sendcode_tv).performClick();
        settle();
        ((EditText) fp.findViewById(R.id.ver_code_et)).setText(codes.get("13800000000"));
        ((EditText) fp.findViewById(R.id.pass_et)).setText("abc");
        fp.findViewById(R.id.sure_btn).performClick();
        settle();
        System.out.println("forget toast " + ShadowToast.getTextOfLatestToast() + " finishing " + fp.isFinishing());
        assertEquals(Tools.md5("abc"), users.get("1").getString("password"));

        // CloudUploadImgAct
        Bundle t = new Bundle(); t.putString("token", "H1");
        CloudUploadImgAct c = Robolectric.buildActivity(CloudUploadImgAct.class, new Intent().putExtras(t)).setup().get();
        File g = File.createTempFile("ggg", ".jpg");
        Files.write(g.toPath(), IMG);
        Intent two = new Intent();
        two.setClipData(new android.content.ClipData("x", new String[]{"image/*"}, new android.content.ClipData.Item(Uri.parse(f.getAbsolutePath()))));
        two.getClipData().addItem(new android.content.ClipData.Item(Uri.parse(g.getAbsolutePath())));
        shadowOf(c).receiveResult(new Intent(), -1, two);
        settle();
        System.out.println("count " + ((TextView) c.findViewById(R.id.count_tv)).getText() + " imgs " + imgs.get("H1").size());

        // dialogs
        TiaojiaDialog td = new TiaojiaDialog(a, R.style.ActionSheetDialogStyle);
        final String[] got = new String[1];
        td.setTiaojiaListener((h, p) -> got[0] = p);
        HouseBean hb = new HouseBean(); hb.setHouse_trade_type(2); hb.setHouse_total_price(150.0);
        td.setHouseIndo(hb);
        td.show();
        System.out.println("tiaojia title " + ((TextView) td.findViewById(R.id.title_tv)).getText());
        td.findViewById(R.id.sure_tv).performClick();
        assertTrue(td.isShowing());
        ((EditText) td.findViewById(R.id.et)).setText("140");
        td.findViewById(R.id.sure_tv).performClick();
        assertEquals("140", got[0]);
        assertFalse(td.isShowing());
        InputPriceDialog ip = new InputPriceDialog(a, R.style.ActionSheetDialogStyle);
        ip.setPriceType(1);
        System.out.println("price title " + ((TextView) ip.findViewById(R.id.title_tv)).getText());
    }
}
