package com.zendatec.zhenyz;

import com.zendatec.zhenyz.activties.main.MainTabAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The README's start: the backend stand-in on a free loopback port, then the app from its launcher under
 * Robolectric; prints what the first screen shows. Run with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("backend stand-in at " + Jobs.backend());
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        Jobs.waitFor(() -> Jobs.texts(main).contains("徐泾") || Jobs.texts(main).contains("赵巷"));
        String screen = Jobs.texts(main);
        System.out.println("---- first screen ----\n" + screen + "----------------------");
        assertTrue(screen.length() > 0);
    }
}
