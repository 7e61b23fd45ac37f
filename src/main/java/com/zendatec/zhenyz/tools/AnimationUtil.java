/*
 * Shows and hides a view by sliding it vertically by its own height. Hiding slides the view up one
 * height from its place and then sets it GONE when the animation ends. Showing sets it VISIBLE and
 * slides it down from one height above. Each start first clears any running animation, so a show
 * can cut short a hide that is still in progress.
 */
package com.zendatec.zhenyz.tools;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 筛选面板的显示隐藏动画
 */
public class AnimationUtil {

    private static AnimationUtil instance;

    /**
     * Created on first use; the class holds no state, so every caller shares one stateless
     * instance.
     */
    public static AnimationUtil with() {
        if (instance == null) {
            instance = new AnimationUtil();
        }
        return instance;
    }

    /**
     * 从所在位置移到自身顶部, 然后隐藏
     */
    public void moveToViewTop(final View v, long duration) {
        // Views that are INVISIBLE or GONE are left alone, so hiding twice does nothing the second
        // time.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        Animation hide = move(0, -1, duration);
        hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs only once the slide has finished, so the view stays laid out and visible
                // while it moves.
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.clearAnimation();
        v.startAnimation(hide);
    }

    /**
     * 显示, 从自身顶部移到所在位置; 正在隐藏时停下隐藏再显示
     */
    public void topMoveToViewLocation(View v, long duration) {
        // Returns only when the view is already fully shown; a visible view that still has an
        // animation attached, such as a hide in progress, falls through and starts the show again.
        if (v.getVisibility() == View.VISIBLE && v.getAnimation() == null) {
            return;
        }
        // Stops any running hide before the view is made visible and the show starts, so the two
        // slides never run at once.
        v.clearAnimation();
        v.setVisibility(View.VISIBLE);
        v.startAnimation(move(-1, 0, duration));
    }

    /**
     * Offsets are fractions of the view's own height: -1 is one full height above, 0 is its
     * laid-out spot, and x stays at 0. No fill-after is set, so once the animation ends the view
     * is drawn at its real position.
     */
    private Animation move(float fromY, float toY, long duration) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
