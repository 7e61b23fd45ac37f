/*
 * Walks the two-step form for cooperation houses under Robolectric, with the backend started once
 * per class and a fresh login before every test. The helpers follow the app's own hand-offs: next
 * builds whatever activity the previous screen started, row waits for a list row, and dialog and
 * input act on the latest dialog shown. house prepares a fully filled house directly through
 * AddHouse_co, so the edit and quota tests need not go through the form. The tests then compare
 * what the screens show with what the server stores, which detail reads back through
 * ViewHouseDetail.
 */
package com.zendatec.zhenyz.activties.house;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.weigan.loopview.LoopView;
import com.zendatec.zhenyz.Jobs;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.ChoosePropertyListAct;
import com.zendatec.zhenyz.activties.common.PhotoSlideAct;
import com.zendatec.zhenyz.beans.AddHzHouseInfoBean;
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.ui.CreateHbSuccessDialog1;
import com.zendatec.zhenyz.ui.HzListingSuccessDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 新增/编辑合作房源: AddHzHouseAct -> AddHzHouseNextAct -> AddHouse_co -> 成功框
 * (新增从 我的售房/我的租房 标题栏右侧入口开始)
 */
@RunWith(RobolectricTestRunner.class)
public class AddHzHouseActTest {

    @BeforeClass
    public static void backend() {
        Jobs.backend();
    }

    @Before
    public void login() {
        Jobs.loggedIn();
    }

    /**
     * Asserts the class of the next started activity before building it, so a wrong screen fails
     * here rather than later as a missing view. Building from the started intent keeps the extras
     * the previous screen passed.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** 等列表出来, 取第 pos 行 */
    private static View row(RecyclerView rv, int pos) {
        Jobs.waitFor(() -> Jobs.item(rv, pos) != null);
        return Jobs.item(rv, pos);
    }

    /**
     * This is always the most recently shown dialog, so callers must act on it before the app
     * opens the next dialog in a chain.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fills the text field of the latest dialog and confirms it; this is used for each prompt that
     * takes typed input, such as area, price, description and remark.
     */
    private static void input(String text) {
        ((EditText) dialog().findViewById(R.id.et)).setText(text);
        dialog().findViewById(R.id.sure_tv).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        Jobs.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The HoueType key is kept as written, and every detail query in this class passes 1.
     */
    private static JSONObject detail(String houseId) {
        return Jobs.call("ViewHouseDetail", "house_id", houseId, "HoueType", "1");
    }

    /** 直接在服务端备好一套填全了的房源 */
    private static String house(String tradeType, String status) {
        // A random id keeps each prepared house apart from houses left by earlier tests.
        String id = UUID.randomUUID().toString();
        Jobs.call("AddHouse_co", "house_id", id, "house_trade_type", tradeType, "house_status", status, "Property_ID", "E003",
                "Build_NameNum", "5", "Build_UnitNumber", "1", "house_room_no", "0602", "house_room", "2", "house_living", "1",
                "house_toilet", "1", "house_size", "66", "house_build_floor", "6", "Build_Floor", "11", "house_total_price", "350",
                "house_rent_price", "4200", "house_decoration", "1", "house_decorationName", "精装", "house_label", "近地铁,南北通透",
                "sellpoint", "朝南", "owner_name", "郑先生", "owner_phone", "13900000021");
        return id;
    }

    /**
     * Takes a new house through step one with only the estate at row estate chosen, which is
     * enough for the next button to open step two.
     */
    private static AddHzHouseNextAct newHouseStep2(int tradeType, int estate) {
        AddHzHouseAct step1 = Robolectric.buildActivity(AddHzHouseAct.class, new Intent().putExtra("tradeType", tradeType)).setup().get();
        step1.findViewById(R.id.choose_proprety_ll).performClick();
        row((RecyclerView) next(step1, ChoosePropertyListAct.class).findViewById(R.id.rv), estate).performClick();
        step1.findViewById(R.id.next_tv).performClick();
        return next(step1, AddHzHouseNextAct.class);
    }

    /**
     * Row 0 of the image list is the add tile; clicking it starts the picker, whose request is
     * answered with the given contents. An empty string gives an empty file, which the server
     * rejects.
     */
    private static void pick(AddHzHouseNextAct step2, String... contents) {
        row((RecyclerView) step2.findViewById(R.id.img_rv), 0).performClick();
        shadowOf(step2).receiveResult(shadowOf(step2).getNextStartedActivityForResult().intent, Activity.RESULT_OK, Jobs.picked(contents));
    }

    @Test
    public void addSaleHouseWithPhotosListItAndMakeAPoster() {
        MyHouseListAct mine = Robolectric.buildActivity(MyHouseListAct.class, new Intent().putExtra("houseTradeType", HouseTradeType.CHUSHOU)).setup().get();
        mine.findViewById(R.id.right_iv).performClick();
        AddHzHouseAct step1 = next(mine, AddHzHouseAct.class);
        assertTrue(Jobs.texts(step1).contains("新增售房"));
        step1.findViewById(R.id.choose_proprety_ll).performClick();
        ChoosePropertyListAct estates = next(step1, ChoosePropertyListAct.class);
        // Choosing row 1 finishes the estate list, and step one then shows that estate's name.
        row((RecyclerView) estates.findViewById(R.id.rv), 1).performClick();
        assertTrue(estates.isFinishing());
        assertEquals("西郊家园", shown(step1, R.id.property_name_tv));
        type(step1, R.id.build_no_et, "12");
        type(step1, R.id.unit_no_et, "2");
        type(step1, R.id.houseno_et, "1501");
        type(step1, R.id.owner_name_et, "吴先生");
        type(step1, R.id.owner_phone_et, "13900000011");
        // The add-owner button reveals a second name and phone pair; the server later stores both
        // names, and both phones, joined by commas.
        step1.findViewById(R.id.add_owner_tv).performClick();
        type(step1, R.id.owner_name_et1, "吴太太");
        type(step1, R.id.owner_phone_et1, "13900000012");
        step1.findViewById(R.id.next_tv).performClick();
        AddHzHouseNextAct step2 = next(step1, AddHzHouseNextAct.class);
        // The house id comes from the bean handed to step two, because the listing is saved under
        // that id and read back by it.
        String id = ((AddHzHouseInfoBean) step2.getIntent().getSerializableExtra("addHzHouseInfoBean")).getHouseId();
        // The listing button shows how many listings the account may still publish: 5 here, once
        // the count has loaded.
        Jobs.waitFor(() -> shown(step2, R.id.sj_tv).equals("上架(5)"));

        // 照片: 选三张逐张上传, 删掉第一张, 点一张看大图
        RecyclerView imgs = step2.findViewById(R.id.img_rv);
        pick(step2, "a", "b", "c");
        // Three uploaded images plus the add tile give 4 items. Deleting the first leaves 3, and
        // the preview then receives 2 URLs, since the add tile is not an image.
        Jobs.waitFor(() -> imgs.getAdapter().getItemCount() == 4);
        row(imgs, 0).findViewById(R.id.del_img).performClick();
        Jobs.waitFor(() -> imgs.getAdapter().getItemCount() == 3);
        row(imgs, 1).performClick();
        Intent slide = shadowOf(step2).getNextStartedActivity();
        assertEquals(PhotoSlideAct.class.getName(), slide.getComponent().getClassName());
        assertEquals(2, ((ArrayList<?>) slide.getSerializableExtra("urls")).size());

        // 房型 -> 面积 -> 楼层 -> 价格 -> 装修 -> 标签 -> 描述 一个接一个弹出; 再加一条备注
        step2.findViewById(R.id.house_type_ll).performClick();
        // Each dialog opens the next one when confirmed, so dialog() always points at the step now
        // due: house type, area, floors, price, decoration, labels, description.
        dialog().findViewById(R.id.choosed_item3_tv).performClick();
        input("98.5");
        // LoopView positions are zero-based, so 7 and 17 become floor 8 of 18, shown as 第8层 共18层.
        Dialog floors = dialog();
        ((LoopView) floors.findViewById(R.id.floor_number_lv)).setCurrentPosition(7);
        ((LoopView) floors.findViewById(R.id.total_floornumber_fl)).setCurrentPosition(17);
        floors.findViewById(R.id.next_tv).performClick();
        input("520");
        Dialog decoration = dialog();
        // Waits until the dialog's private choosedReasonBean field, read by reflection, is set
        // before a decoration position is chosen.
        Jobs.waitFor(() -> ReflectionHelpers.getField(decoration, "choosedReasonBean") != null);
        ((LoopView) decoration.findViewById(R.id.decoration_type_lv)).setCurrentPosition(4);
        decoration.findViewById(R.id.next_tv).performClick();
        RecyclerView labels = dialog().findViewById(R.id.label_rv);
        // Four label clicks are made against a limit of three. The fourth is refused with a toast,
        // so the summary reads 3 labels and the server stores three.
        for (int i = 0; i < 4; i++) {
            row(labels, i).performClick();
        }
        toast("最多选择3个标签");
        dialog().findViewById(R.id.next_tv).performClick();
        input("南北通透，采光好");
        step2.findViewById(R.id.addremark_tv).performClick();
        input("业主急售");
        assertEquals("3室2厅2卫|98.5平方|第8层    共18层|520万元|豪装|满五唯一,近地铁等3个标签", shown(step2, R.id.house_type_tv) + "|"
                + shown(step2, R.id.areasize_tv) + "|" + shown(step2, R.id.floornumer_tv) + "|" + shown(step2, R.id.price_tv) + "|"
                + shown(step2, R.id.decoration_tv) + "|" + shown(step2, R.id.label_tv));

        step2.findViewById(R.id.sj_tv).performClick();
        Jobs.waitFor(() -> dialog() instanceof HzListingSuccessDialog);
        assertTrue(step1.isFinishing());
        JSONObject house = detail(id), d = house.getJSONObject("detail");
        // The stored unit price is the total in yuan divided by the area: 520 × 10000 / 98.5 ≈
        // 52791.88. Listing stores house_status 1, and the description lands in sellpoint.
        assertEquals("1|吴先生,吴太太|13900000011,13900000012|12|2|1501|3|2|2|8|18|520.0|52791.88|5|豪装|满五唯一,近地铁,南北通透|南北通透，采光好",
                d.get("house_status") + "|" + d.get("owner_name") + "|" + d.get("owner_phone") + "|" + d.get("Build_NameNum") + "|"
                + d.get("Build_UnitNumber") + "|" + d.get("house_room_no") + "|" + d.get("house_room") + "|" + d.get("house_living") + "|"
                + d.get("house_toilet") + "|" + d.get("house_build_floor") + "|" + d.get("Build_Floor") + "|" + d.get("house_total_price") + "|"
                + d.get("house_unit_price") + "|" + d.get("house_decoration") + "|" + d.get("house_decorationName") + "|"
                + d.get("house_label") + "|" + d.get("sellpoint"));
        assertEquals(2, house.getJSONArray("imglist").size());
        assertEquals("业主急售", house.getJSONArray("remarklist").getJSONObject(0).getString("remark"));
        // The listed id must appear in the list for city 310100 with house_trade_type 2. The page
        // size of 100 leaves room for houses left by earlier tests.
        assertTrue(Jobs.call("house_info_list", "select_cityCode", "310100", "HouseType", "1", "house_trade_type", "2", "pageSize", "100")
                .getJSONArray("data").toJSONString().contains(id));

        // 海报: 取详情, 3秒后生成图片, 弹出分享框(本页还在); 关掉后到我的售房
        dialog().findViewById(R.id.hb_tv).performClick();
        // The poster is made after a delay, so each poll advances the main looper by half a second
        // until the share dialog shows.
        Jobs.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return dialog() instanceof CreateHbSuccessDialog1;
        });
        assertFalse(step2.isFinishing());
        dialog().dismiss();
        // Idling after dismiss lets the dismiss handling run, which starts My Houses from step
        // two.
        shadowOf(Looper.getMainLooper()).idle();
        MyHouseListAct after = next(step2, MyHouseListAct.class);
        Jobs.waitFor(() -> Jobs.texts(after).contains("西郊家园"));
    }

    @Test
    public void editFromMyHousesKeepsTheDoorNumberThenDraftAndAddAnother() {
        // A sale house in status 1 is made on the server; it is expected at row 0 of My Sale
        // Houses.
        String id = house("2", "1");
        MyHouseListAct mine = Robolectric.buildActivity(MyHouseListAct.class, new Intent().putExtra("houseTradeType", HouseTradeType.CHUSHOU)).setup().get();
        row((RecyclerView) mine.findViewById(R.id.rv), 0).findViewById(R.id.more_ll).performClick();
        // The edit entry sits in the popup window that the row's more button opens.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bianji_tv).performClick();
        AddHzHouseAct step1 = next(mine, AddHzHouseAct.class);
        Jobs.waitFor(() -> shown(step1, R.id.property_name_tv).equals("赵巷新苑"));
        assertEquals("5|1|0602|郑先生", shown(step1, R.id.build_no_et) + "|" + shown(step1, R.id.unit_no_et) + "|"
                + shown(step1, R.id.houseno_et) + "|" + shown(step1, R.id.owner_name_et));
        step1.findViewById(R.id.next_tv).performClick();
        AddHzHouseNextAct step2 = next(step1, AddHzHouseNextAct.class);
        assertEquals("2室1厅1卫", shown(step2, R.id.house_type_tv));

        // Saving as draft keeps the stored fields and sets house_status 4, and the success dialog
        // then hides its poster button.
        step2.findViewById(R.id.zh_tv).performClick();
        Jobs.waitFor(() -> dialog() instanceof HzListingSuccessDialog);
        assertEquals(View.GONE, dialog().findViewById(R.id.hb_tv).getVisibility());
        JSONObject d = detail(id).getJSONObject("detail");
        assertEquals("4|2|0602|350.0", d.get("house_status") + "|" + d.get("house_room") + "|" + d.get("house_room_no") + "|" + d.get("house_total_price"));

        // gp_tv in the success dialog opens a new, empty step one for another sale house.
        dialog().findViewById(R.id.gp_tv).performClick();
        assertTrue(Jobs.texts(next(step2, AddHzHouseAct.class)).contains("新增售房"));
    }

    @Test
    public void requiredFieldsFailedUploadAndUsedUpListings() {
        AddHzHouseAct empty = Robolectric.buildActivity(AddHzHouseAct.class, new Intent().putExtra("tradeType", 1)).setup().get();
        empty.findViewById(R.id.next_tv).performClick();
        toast("请选择小区");

        // Only estate row 0 is chosen, so listing is refused until a house type is set.
        AddHzHouseNextAct step2 = newHouseStep2(1, 0);
        step2.findViewById(R.id.sj_tv).performClick();
        toast("请选择房型");
        pick(step2, "");   // 空文件, 服务端拒收: 不加图
        // Waiting for the latest dialog to close means the upload has ended before counting, and
        // only the add tile remains.
        Jobs.waitFor(() -> !dialog().isShowing());
        assertEquals(1, ((RecyclerView) step2.findViewById(R.id.img_rv)).getAdapter().getItemCount());

        // 普通用户每种租售最多上架5套
        String draft = house("1", "4");
        for (int i = 0; i < 5; i++) {
            house("1", "1");
        }
        AddHzHouseAct edit = Robolectric.buildActivity(AddHzHouseAct.class, new Intent().putExtra("tradeType", 1)
                .putExtra("isEdit", true).putExtra("houseId", draft)).setup().get();
        Jobs.waitFor(() -> shown(edit, R.id.property_name_tv).equals("赵巷新苑"));
        edit.findViewById(R.id.next_tv).performClick();
        AddHzHouseNextAct full = next(edit, AddHzHouseNextAct.class);
        Jobs.waitFor(() -> shown(full, R.id.sj_tv).equals("上架(0)"));
        full.findViewById(R.id.sj_tv).performClick();
        toast("可上架房源数量已用完");
        assertFalse(dialog() instanceof HzListingSuccessDialog);
        assertEquals(4, detail(draft).getJSONObject("detail").getIntValue("house_status"));
    }
}
