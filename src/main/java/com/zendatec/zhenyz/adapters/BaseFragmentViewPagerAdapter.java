/*
 * Pages a fixed list of BaseFragment instances in a ViewPager, giving each position its fragment
 * and the list size as the count.
 */
package com.zendatec.zhenyz.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zendatec.zhenyz.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentViewPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments = new ArrayList<>();

    public BaseFragmentViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<BaseFragment> fragments) {
        // Stores the caller's list itself, not a copy; notifyDataSetChanged makes the pager read
        // the new count.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
