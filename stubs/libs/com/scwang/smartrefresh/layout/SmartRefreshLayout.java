// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), not served by Maven Central: holds one content view; pulling it down past its top refreshes, pulling it up past its end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableAutoLoadmore = true;
    private boolean refreshing, loading;
    private float downY, dy;
    private final int slop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 列表滚到底部时自动加载更多
        getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Child 0 is taken as the content; SmartRefreshLayout can also take a header and
                // footer as children from the layout XML and finds the content among them.
                View content = getChildAt(0);
                if (enableAutoLoadmore && content != null && canScroll(content, -1) && !canScroll(content, 1)) {
                    autoLoadmore();
                }
            }
        });
    }

    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    /** 与用户下拉松手相同：开始刷新 */
    public boolean autoRefresh() {
        if (refreshing || loading || refreshListener == null) {
            return false;
        }
        refreshing = true;
        // The listener runs at once, inside this call; SmartRefreshLayout first animates its
        // header open and calls onRefresh afterwards.
        refreshListener.onRefresh(this);
        return true;
    }

    /** 与用户上拉松手相同：开始加载更多 */
    public boolean autoLoadmore() {
        if (refreshing || loading || loadmoreListener == null) {
            return false;
        }
        loading = true;
        loadmoreListener.onLoadmore(this);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Only clears the flag, as nothing is shown while refreshing here; SmartRefreshLayout also
        // closes its header with an animation.
        refreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    /** 内容里是否有可见的 view 还能朝 direction 滚动 */
    private static boolean canScroll(View v, int direction) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dy = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && content != null) {
            float d = ev.getY() - downY;
            return (d > slop && !canScroll(content, -1)) || (d < -slop && !canScroll(content, 1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dy = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dy = ev.getY() - downY;
                if (content != null) {
                    content.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy > slop * 4) {
                    autoRefresh();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy < -slop * 4) {
                    autoLoadmore();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
