/*
 * Shows the user's orders as swipeable pages, one OrdersListFragment per order type, under a tab
 * strip that stays in step with the pager. doBusiness fills the fragment list and the tab list in
 * one loop, so a tab index and a page index always name the same order type. Two listeners then
 * copy the selection both ways: a swipe moves the tab, and a tab tap moves the pager. The back
 * button finishes the activity through widgetClick.
 */
package com.zendatec.zhenyz.activties.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.adapters.BaseFragmentViewPagerAdapter;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.BaseFragment;
import com.zendatec.zhenyz.beans.TabEntity;
import com.zendatec.zhenyz.beans.enumbeans.OrderType;
import com.zendatec.zhenyz.fragments.order.OrdersListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 -订单
 */
public class MyOrdersAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.orders_vp)
    ViewPager ordersVp;
    /**
     * The order of this array sets the order of both tabs and pages. Adding a type here adds one
     * tab and one page.
     */
    private OrderType[] orderTypes = {OrderType.YISHENHE, OrderType.DAISHENHE,OrderType.DAIFUKUAN};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_myorders;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        titleTv.setText("我的订单");
        backIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Both lists grow in lockstep: index 0 is YISHENHE in each, 1 is DAISHENHE, and 2 is
        // DAIFUKUAN.
        for (OrderType orderType:orderTypes){
            fragments.add(OrdersListFragment.newInstance(orderType));
            mTabEntities.add(new TabEntity(orderType.getTypeName(), R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }

        orderTab.setTabData(mTabEntities);
        BaseFragmentViewPagerAdapter baseFragmentViewPagerAdapter = new BaseFragmentViewPagerAdapter(getSupportFragmentManager());
        baseFragmentViewPagerAdapter.setFragments(fragments);
        ordersVp.setAdapter(baseFragmentViewPagerAdapter);
        // With three fragments the limit is 3, so every page stays attached and is not rebuilt
        // after swiping away and back.
        ordersVp.setOffscreenPageLimit(fragments.size());

        ordersVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Copies a swipe onto the tab strip.
                orderTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        orderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Copies a tab tap onto the pager; with onPageSelected this keeps both widgets on
                // the same index.
                ordersVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views; they are null until this call.
        ButterKnife.bind(this);
    }

}
