// Stand-in for FlycoTabLayout 2.1.x (com.flyco.tablayout), not served by Maven Central: tabs made from a ViewPager's page titles, following the pager and switching it.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SlidingTabLayout extends TabStrip {
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager vp) {
        viewPager = vp;
        removeAllViews();
        // A pager without an adapter fails here with NullPointerException; FlycoTabLayout checks
        // first and throws IllegalStateException.
        PagerAdapter adapter = vp.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(adapter.getPageTitle(i), i);
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(vp.getCurrentItem());
    }

    public void setCurrentTab(int currentTab) {
        select(currentTab);
        viewPager.setCurrentItem(currentTab);
    }

    @Override
    void onTabClick(int index) {
        if (viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
            if (listener != null) {
                listener.onTabSelect(index);
            }
        } else if (listener != null) {
            listener.onTabReselect(index);
        }
    }
}
