/*
 * Checks PhotoSlideAct, which pages through the image URLs passed as the "urls" extra, starting at
 * "position". A long press on the shown image, followed by a confirm dialog, saves that image. The
 * first test uses three images served by the backend under /upload/ and compares the file count in
 * ContactUtils.FILES_DIR before and after the save. The second test uses an image that does not
 * load and expects a failure toast with no dialog left showing.
 */
package com.zendatec.zhenyz.activties.common;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zendatec.zhenyz.Jobs;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.ContactUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoSlideActTest {

    @BeforeClass
    public static void backend() {
        Jobs.backend();
    }

    @Test
    public void pagesFromTheGivenImageAndLongPressSavesTheShownOne() {
        String up = Jobs.backend() + "/upload/";
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(up + "ad1.jpg", up + "ad2.jpg", up + "qr1.jpg"));
        Intent i = new Intent().setClassName("com.zendatec.zhenyz", PhotoSlideAct.class.getName())
                .putStringArrayListExtra("urls", urls).putExtra("position", 1);
        PhotoSlideAct act = Robolectric.buildActivity(PhotoSlideAct.class, i).setup().get();
        ViewPager pager = act.findViewById(R.id.view_pager);
        TextView pos = act.findViewById(R.id.pos_tv);
        // The position is zero-based, so 1 shows the counter 2/3, and moving to item 2 gives 3/3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", pos.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", pos.getText().toString());
        // 长按当前图 -> 确认 -> 存入相册
        Jobs.layout(pager.getRootView());
        View shown = null;
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                shown = pager.getChildAt(c);
            }
        }
        File dir = new File(ContactUtils.FILES_DIR);
        // The directory may not exist before the first save, so the count starts at zero in that
        // case.
        int before = dir.exists() ? dir.list().length : 0;
        assertTrue(shown.performLongClick());
        assertEquals("是否下载并保存当前图片", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv)).getText().toString());
        Jobs.sure();
        Jobs.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, dir.list().length);
    }

    /** 图片取不到(地址无效): 不再转圈, 提示保存失败 */
    @Test
    public void savingAnImageThatDoesNotLoadSaysSo() {
        Intent i = new Intent().setClassName("com.zendatec.zhenyz", PhotoSlideAct.class.getName())
                .putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(Jobs.backend() + "/upload/none.jpg")));
        PhotoSlideAct act = Robolectric.buildActivity(PhotoSlideAct.class, i).setup().get();
        ViewPager pager = act.findViewById(R.id.view_pager);
        Jobs.layout(pager.getRootView());
        assertTrue(pager.getChildAt(0).performLongClick());
        Jobs.sure();
        Jobs.waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog may still be showing, which covers the progress dialog as well as the confirm
        // dialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
