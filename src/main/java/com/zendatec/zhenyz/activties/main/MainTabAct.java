/*
 * Runs the two-tab main screen. doBusiness loads HomeFragment and MineFragment into content_fl
 * with the first one visible, builds the tab bar, and sends tab taps to showTab, which shows the
 * chosen fragment and refreshes it. EventBus events let other screens jump back to the first tab,
 * refresh the user panel, or clear the shared login state in ContactUtils on logout. The fragments
 * are created in doBusiness, and onRestart and doEvent use mineFragment from then on.
 */
package com.zendatec.zhenyz.activties.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.LogoutEvent;
import com.zendatec.zhenyz.beans.RefreshTab;
import com.zendatec.zhenyz.beans.RefreshUserInfo;
import com.zendatec.zhenyz.beans.TabEntity;
import com.zendatec.zhenyz.fragments.main.HomeFragment;
import com.zendatec.zhenyz.fragments.main.MineFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页：首页、我的 两个tab
 */
public class MainTabAct extends BaseActivity {
    @BindView(R.id.main_tab)
    CommonTabLayout mainTab;

    private HomeFragment homeFragment;
    private MineFragment mineFragment;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_main_tab;
    }

    @Override
    public void initView(View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        // Index 0 makes homeFragment visible first. Both fragments stay loaded and are switched
        // with showHideFragment rather than replaced.
        loadMultipleRootFragment(R.id.content_fl, 0, homeFragment, mineFragment);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Tab order must match showTab: position 0 is the home tab and any other position is the
        // mine tab. Both tabs use the same icon for the selected and unselected states.
        tabEntities.add(new TabEntity("首页", R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        tabEntities.add(new TabEntity("我的", R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        mainTab.setTabData(tabEntities);
        mainTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 切换tab
     */
    private void showTab(int position) {
        // Setting the current tab here keeps the tab bar in step when showTab is called from an
        // event instead of a tap.
        mainTab.setCurrentTab(position);
        // Only two tabs exist, so any position other than 0 is treated as the mine tab.
        if (position == 0) {
            showHideFragment(homeFragment);
            // Switching back to home re-applies its transparent title bar. Switching to mine
            // reloads the user info shown there.
            homeFragment.setTitleBarTrans();
        } else {
            showHideFragment(mineFragment);
            mineFragment.refreshUserInfo();
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //登录等页面返回后刷新我的
        mineFragment.refreshUserInfo();
    }

    @Subscribe
    public void doEvent(Object object) {
        if (object instanceof RefreshTab) {
            showTab(0);
        } else if (object instanceof RefreshUserInfo) {
            mineFragment.refreshUserInfo();
        } else if (object instanceof LogoutEvent) {
            // The shared user bean and key are cleared before the refresh, so the mine panel
            // redraws as logged out.
            ContactUtils.baseUserBean = null;
            ContactUtils.USER_KEY = "";
            mineFragment.refreshUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
