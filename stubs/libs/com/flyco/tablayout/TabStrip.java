// Stand-in for FlycoTabLayout 2.1.x (com.flyco.tablayout), not served by Maven Central: the row of TextView tabs shared by both layouts.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

abstract class TabStrip extends LinearLayout {
    OnTabSelectListener listener;
    int currentTab;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    TextView addTab(CharSequence title, final int index) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // Tab colours are fixed here and any tl_ attributes in the layout XML are ignored;
        // FlycoTabLayout reads those attributes and also draws an indicator, which this strip
        // lacks.
        tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFF333333, 0xFF999999}));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(index);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return tab;
    }

    abstract void onTabClick(int index);

    void select(int index) {
        currentTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
