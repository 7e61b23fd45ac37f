// Stand-in for FlycoTabLayout 2.1.x (com.flyco.tablayout), not served by Maven Central: tabs with title and selected/unselected icon, no pager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabStrip {

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        // An empty list gives an empty strip here, while FlycoTabLayout throws
        // IllegalStateException for a null or empty list.
        removeAllViews();
        for (int i = 0; i < tabEntitys.size(); i++) {
            CustomTabEntity entity = tabEntitys.get(i);
            StateListDrawable icon = new StateListDrawable();
            icon.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(entity.getTabSelectedIcon(), null));
            icon.addState(new int[]{}, getResources().getDrawable(entity.getTabUnselectedIcon(), null));
            addTab(entity.getTabTitle(), i).setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
        select(0);
    }

    public void setCurrentTab(int currentTab) {
        select(currentTab);
    }

    @Override
    void onTabClick(int index) {
        boolean reselect = index == currentTab;
        select(index);
        if (listener != null && reselect) {
            listener.onTabReselect(index);
        } else if (listener != null) {
            listener.onTabSelect(index);
        }
    }
}
