/*
 * Checks that MainTabAct starts on the home tab and that the second bottom tab switches to the
 * mine tab, which asks a logged-out user to log in.
 */
package com.zendatec.zhenyz.activties.main;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.fragments.main.HomeFragment;
import com.zendatec.zhenyz.fragments.main.MineFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zhenyz.backend.BackendServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabActTest {

    @BeforeClass
    public static void backend() {
        // The backend server is started directly, not through Jobs.
        BackendServer.start();
    }

    private static Fragment find(MainTabAct act, Class<?> cls) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        // Fails with the fragment's name if MainTabAct did not attach it.
        throw new AssertionError(cls.getSimpleName() + " not loaded");
    }

    @Test
    public void launcherShowsHomeThenMineTab() {
        ContactUtils.baseUserBean = null; // 未登录
        MainTabAct act = Robolectric.buildActivity(MainTabAct.class).setup().get();
        Fragment home = find(act, HomeFragment.class);
        Fragment mine = find(act, MineFragment.class);
        assertTrue(home.isVisible());
        assertFalse(mine.isVisible());
        assertTrue(act.findViewById(R.id.search_tv).isShown());

        // 点击底部第二个tab "我的"
        ((ViewGroup) act.findViewById(R.id.main_tab)).getChildAt(1).performClick();
        // Idling the main looper runs the posted fragment switch before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mine.isVisible());
        assertFalse(home.isVisible());
        assertTrue(act.findViewById(R.id.dologin_ll).isShown());
    }
}
