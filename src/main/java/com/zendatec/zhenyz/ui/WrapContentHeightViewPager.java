/*
 * ViewPager meant to sit inside a scroll view, whose height follows one page instead of filling
 * the screen. resetHeight records the page to fit and asks for a new layout, and onMeasure
 * measures the pages at their natural height and then fixes the pager to the chosen one.
 */
package com.zendatec.zhenyz.ui;

import android.content.Context;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度随当前页内容变化的ViewPager (放在ScrollView里)
 */
public class WrapContentHeightViewPager extends ViewPager {

    /**
     * Index of the page whose height the pager takes. It is 0 until resetHeight is called.
     */
    private int current;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 切换页面后按该页内容重新计算高度
     */
    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View currentView = null;
        // The current page's view is looked up only through a FragmentStatePagerAdapter and only
        // for an index inside its count. In any other case currentView stays null.
        if (getAdapter() instanceof FragmentStatePagerAdapter && current < getAdapter().getCount()) {
            currentView = ((FragmentStatePagerAdapter) getAdapter()).getItem(current).getView();
        }
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED height lets each page report its full content height instead of being
            // capped by the parent.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // 找不到当前页时取最高的一页
            if (child == currentView || (currentView == null || currentView.getParent() != this) && child.getMeasuredHeight() > height) {
                height = child.getMeasuredHeight();
            }
        }
        // The chosen height is passed on as EXACTLY, so the pager lays out at that height. With no
        // children it is 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
