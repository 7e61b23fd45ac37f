/*
 * Feeds a ViewPager with one full-size ImageView per image address and reports long presses with
 * their position and address. Each page builds a fresh view that is loaded through Tools.loadImg.
 * That same view is returned as the page key, so isViewFromObject compares by identity.
 */
package com.zendatec.zhenyz.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendatec.zhenyz.tools.Tools;

import java.util.ArrayList;

/**
 * 大图浏览, 长按回调
 */
public class PhotoSlideAdapter extends PagerAdapter {

    private final Context mContext;
    private final ArrayList<String> urls;
    /**
     * Optional. While it is null, a long press is still consumed but does nothing else.
     */
    private LongClickListener longClickListener;

    public PhotoSlideAdapter(Context context, ArrayList<String> urls) {
        mContext = context;
        this.urls = urls;
    }

    public void setLongClickListener(LongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Tools.loadImg(mContext, urls.get(position), iv);
        // The lambda captures this page's position, so the callback reports the page that was
        // pressed; returning true stops the press from also counting as a click.
        iv.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onLongClick(position, urls.get(position));
            }
            return true;
        });
        container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so removing it undoes the
        // addView there.
        container.removeView((View) object);
    }

    public interface LongClickListener {
        void onLongClick(int pos, String url);
    }
}
