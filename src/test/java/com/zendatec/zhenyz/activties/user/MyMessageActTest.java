/*
 * Robolectric test of the messages screen opened from the main tab. Three messages load, then load
 * more past the last page and pull to refresh are tried. The account is then logged in again
 * through the backend, after which refreshes leave the shown messages untouched.
 */
package com.zendatec.zhenyz.activties.user;

import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendatec.zhenyz.Jobs;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.main.MainTabAct;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.tools.Tools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActTest {

    @BeforeClass
    public static void backend() {
        Jobs.backend();
    }

    @Test
    public void messagesFromMine() {
        Jobs.loggedIn();
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        main.findViewById(R.id.wdxx_ll).performClick();
        MyMessageAct act = Robolectric.buildActivity(MyMessageAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = act.findViewById(R.id.rv);
        Jobs.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(Jobs.texts(act).contains("欢迎使用\n2024-01-02 09:00:00\n欢迎加入房源合作平台。\n"));
        // load more past the last page adds nothing, pull to refresh starts again from page 1
        SmartRefreshLayout refresh = act.findViewById(R.id.refresh_view);
        // One-slot array so that the polling lambda can record the count it saw.
        int[] shown = {0};
        assertTrue(refresh.autoLoadmore());
        // && runs autoRefresh only once load more has finished at 3 rows; waitFor repeats the
        // whole condition until the refresh starts.
        Jobs.waitFor(() -> (shown[0] = rv.getAdapter().getItemCount()) == 3 && refresh.autoRefresh());
        assertEquals(3, shown[0]);
        Jobs.waitFor(refresh::autoLoadmore);
        assertEquals(3, rv.getAdapter().getItemCount());
        // 账号在别处登录了: 再下拉刷新没有答案, 已有的消息留着
        Jobs.call("ManageLogin", "account", ContactUtils.baseUserBean.getPhone(), "password", Tools.md5("123456"),
                "device_code", Tools.getDeviceId(act));
        Jobs.waitFor(refresh::autoRefresh);
        Jobs.waitFor(refresh::autoLoadmore);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertTrue(Jobs.texts(act).contains("欢迎加入房源合作平台。\n"));
    }
}
