// Stand-in for ImmersionBar 2.3.x (com.gyf.barlibrary), not served by Maven Central: per-activity status bar settings (colour, dark font, content under the bar) applied to the window on init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();
    private final Activity activity;
    private int statusBarColor; // 默认透明，内容延伸到状态栏下
    private boolean darkFont, fits;
    private final List<View> transformViews = new ArrayList<>();

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    /**
     * A fragment shares its activity's settings here; ImmersionBar keeps a separate instance for
     * each fragment.
     */
    public static ImmersionBar with(Fragment fragment) {
        return with(fragment.getActivity());
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        statusBarColor = ContextCompat.getColor(activity, statusBarColorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fitsSystemWindows) {
        fits = fitsSystemWindows;
        return this;
    }

    /** 该 view 的背景随状态栏颜色变化 */
    public ImmersionBar addViewSupportTransformColor(View view) {
        transformViews.add(view);
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This needs API 21, and the light-bar flag below needs API 23; ImmersionBar also covers
        // Android 4.4 by placing its own view under a translucent bar.
        window.setStatusBarColor(statusBarColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        View root = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fits);
            root.requestApplyInsets();
        }
        for (View view : transformViews) {
            view.setBackgroundColor(statusBarColor);
        }
    }
}
