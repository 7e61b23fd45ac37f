/*
 * Hosts a three-tab pager of MyHouseListFragment pages for one trade type, one page per
 * HouseStatus in houseStatusEnumn, with a title, an optional back button, an add button and a
 * collapsible search box. newInstance stores the trade type and back-button flag as arguments, and
 * onCreate reads them back. initData builds or recovers the pages and wires the adapter, tabs and
 * listeners. Search text reaches the pages through setSearchStr: every page on each edit, and the
 * selected page on each tab change.
 */
package com.zendatec.zhenyz.fragments.house;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cretin.www.clearedittext.view.ClearEditText;
import com.flyco.tablayout.SlidingTabLayout;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.house.AddHzHouseAct;
import com.zendatec.zhenyz.base.BaseFragment;
import com.zendatec.zhenyz.beans.enumbeans.HouseStatus;
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.beans.eventbeans.FinishAct;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class MyHouseMainFragment extends BaseFragment {

    /**
     * Argument key for the trade type; the back-button flag uses the literal key isShowFinishBtn
     * in both newInstance and onCreate, so the two must stay in step.
     */
    private static final String HOUSE_TRADE_TYPE_KEY = "houseTradeType";
    @BindView(R.id.search_et)
    ClearEditText searchEt;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.px_iv)
    ImageView pxIv;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.right_iv)
    ImageView rightIv;

    Unbinder unbinder;
    private Animation viewInAnimation;
    /**
     * Indexed like houseStatusEnumn; filled in initData and read by the adapter, the page
     * listener, search and refreshList, which all cast each entry to MyHouseListFragment.
     */
    private Fragment[] childFragments = new Fragment[3];
    /**
     * This order is the tab order: index 0 is the first and initially selected page, and indexOf
     * on this array maps a restored page back to its slot.
     */
    private HouseStatus[] houseStatusEnumn = new HouseStatus[]{HouseStatus.SHANGJIA, HouseStatus.XIAJIA, HouseStatus.ZANHUAN};
    private HouseTradeType houseTradeType;
    private boolean isShowFinishBtn = false;

    public static MyHouseMainFragment newInstance(HouseTradeType houseTradeType, boolean isShowFinishBtn) {
        MyHouseMainFragment fragment = new MyHouseMainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(HOUSE_TRADE_TYPE_KEY, houseTradeType);
        bundle.putBoolean("isShowFinishBtn", isShowFinishBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments is non-null only when the fragment is built through newInstance;
        // constructing it directly makes these reads throw.
        isShowFinishBtn = arguments.getBoolean("isShowFinishBtn");
        houseTradeType = (HouseTradeType) arguments.getSerializable(HOUSE_TRADE_TYPE_KEY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_myhouse_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        viewInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.view_left_in);

        String titleStr;
        // Only CHUSHOU gets the sale title; every other trade type falls through to the rental
        // title.
        if (houseTradeType == HouseTradeType.CHUSHOU) {
            titleStr = "我的售房";
        } else {
            titleStr = "我的租房";
        }
        titleTv.setText(titleStr);
        // The back button shows only when the flag was passed true; its click posts FinishAct in
        // widgetClick.
        backIv.setVisibility(isShowFinishBtn ? View.VISIBLE : View.GONE);
        backIv.setOnClickListener(this);

        // Fresh pages are built first, so every slot is filled even when nothing was restored.
        childFragments[0] = MyHouseListFragment.newInstance(houseTradeType, houseStatusEnumn[0]);
        childFragments[1] = MyHouseListFragment.newInstance(houseTradeType, houseStatusEnumn[1]);
        childFragments[2] = MyHouseListFragment.newInstance(houseTradeType, houseStatusEnumn[2]);
        for (Fragment fragment : getChildFragmentManager().getFragments()) {//重建(旋转、进程恢复)时, 适配器用的是恢复的子页面
            // The page's houseStatus argument selects the slot: a restored page whose status is
            // XIAJIA gives indexOf 1 and replaces childFragments[1].
            childFragments[Arrays.asList(houseStatusEnumn).indexOf(fragment.getArguments().getSerializable("houseStatus"))] = fragment;
        }
        // A limit of 3 with three pages keeps every page attached while swiping.
        vp.setOffscreenPageLimit(childFragments.length);
        vp.setAdapter(new VpAdapter(getChildFragmentManager()));
        tabLayout.setViewPager(vp);
        vp.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The newly shown page gets the current box text, so a search typed on one tab is
                // applied when another tab comes into view.
                MyHouseListFragment fragments = (MyHouseListFragment) childFragments[position];
                fragments.setSearchStr(searchEt.getText().toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        searchIv.setOnClickListener(this);
        pxIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including setText("") when the box is closed, so each page
                // receives each intermediate string.
                search();
            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    private void search() {
        for (Fragment fragment : childFragments) {
            MyHouseListFragment myHouseListFragment = (MyHouseListFragment) fragment;
            myHouseListFragment.setSearchStr(searchEt.getText().toString());
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                EventBus.getDefault().post(new FinishAct());
                break;
            case R.id.right_iv://新增房源
                Bundle bundle = new Bundle();
                // getTypeId must be a numeric string here; parseInt throws NumberFormatException
                // otherwise.
                bundle.putInt("tradeType", Integer.parseInt(houseTradeType.getTypeId()));
                startActivity(AddHzHouseAct.class, bundle);
                break;
            case R.id.search_iv:
                // Toggles between search mode and tab mode: opening hides the tabs, animates the
                // box in and raises the keyboard; closing restores the tabs.
                if (searchEt.getVisibility() == View.GONE) {
                    searchEt.startAnimation(viewInAnimation);
                    searchEt.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                    showSoftInputFromWindow(searchEt);
                } else {
                    searchEt.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.VISIBLE);
                    // Clearing only non-empty text avoids an extra afterTextChanged pass; when it
                    // does clear, every page is sent an empty search string.
                    if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                        searchEt.setText("");
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, so nothing may touch them after this; a second unbind
        // would throw.
        unbinder.unbind();
    }

    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * Sends an empty search string to every page while leaving the text in searchEt as it is.
     */
    public void refreshList() {
        for (Fragment fragment : childFragments) {
            MyHouseListFragment myHouseListFragment = (MyHouseListFragment) fragment;
            myHouseListFragment.setSearchStr("");
        }
    }

    private class VpAdapter extends FragmentStatePagerAdapter {
        VpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return childFragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from the HouseStatus at the same index, so titles and pages stay
            // aligned.
            return houseStatusEnumn[position].getTypeName();
        }

        // Keeps the child fragments alive when pages are swiped away
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt or restored instance instead of creating one, which keeps
            // childFragments and the pager's pages the same objects.
            return childFragments[position];
        }
    }
}
