/*
 * NestedScrollView that reports every scroll position change to one optional listener, so the
 * owning screen can react as the content scrolls.
 */
package com.zendatec.zhenyz.ui;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 可监听滚动的ScrollView (标题栏渐变)
 */
public class TranslucentScrollView extends NestedScrollView {

    private OnScrollChangedListener onScrollChangedListener;

    public TranslucentScrollView(Context context) {
        super(context);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Besides this three-argument constructor, the two other constructors cover creation from code
     * and inflation from XML.
     */
    public TranslucentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so its own scroll handling is done before the listener sees
        // the new position.
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, scroll changes are simply not forwarded.
        if (onScrollChangedListener != null) {
            // Passes this view as who, so one listener can serve several scroll views.
            onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(NestedScrollView who, int l, int t, int oldl, int oldt);
    }
}
