package com.zendatec.zhenyz;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.zendatec.zhenyz.activties.main.MainTabAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        // The banner's first child is the ad ViewPager. Its adapter stays null until the ads have
        // loaded, which is why the wait below checks the adapter as well.
        ViewPager ads = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // the sale houses are asked for after the rent houses answer; which houses are newest depends on the tests run before
        Jobs.waitFor(() -> ads.getAdapter() != null && ((ViewGroup) main.findViewById(R.id.jxcsfy_ll)).getChildCount() > 0);
        // This print comes after the wait, so the adapter here is never null and the listing
        // section already has at least one child.
        System.out.println("---- first screen ----\nads in the banner: " + ads.getAdapter().getCount() + "\n"
                + Jobs.texts(main) + "----------------------");
    }
}
