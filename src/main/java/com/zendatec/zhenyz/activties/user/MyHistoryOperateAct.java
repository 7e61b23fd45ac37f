/*
 * Shows three pages of house lists, one for each operate list type, in a tab strip over a
 * ViewPager, and filters every page by trade type and by house list type. doBusiness builds one
 * OperateHouseListFragment for each entry in types, using the current filters. Taps on the header
 * text view or choices in the popup menu then change the activity's two filter fields and push
 * them to every page through refreshList. The fragments live in mFragments, and the adapter serves
 * them by position.
 */
package com.zendatec.zhenyz.activties.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.zhouwei.library.CustomPopWindow;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.BaseFragment;
import com.zendatec.zhenyz.beans.enumbeans.HouseListType;
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.beans.enumbeans.OperateListType;
import com.zendatec.zhenyz.fragments.user.OperateHouseListFragment;
import com.zendatec.zhenyz.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class MyHistoryOperateAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.housetype_tv)
    TextView housetypeTv;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * This order sets the tab order and the titles; getCount, getPageTitle and the fragments built
     * in doBusiness all index into it, so mFragments.get(i) belongs to types[i].
     */
    private OperateListType[] types = new OperateListType[]{
            OperateListType.ZUIJINCHAKAN,
            OperateListType.ZUIJINSHOUCANG,
            OperateListType.ZUIJINBEIZHU
    };
    private List<BaseFragment> mFragments = new ArrayList<>();
    private CustomPopWindow mCustomPopWindow;
    /**
     * Starting filters: initParms replaces houseTradeType with the caller's value, while
     * houseListType starts at YEZHUFANGYUAN and only changes when housetype_tv is tapped.
     */
    private HouseTradeType houseTradeType = HouseTradeType.CHUZU;
    private HouseListType houseListType = HouseListType.YEZHUFANGYUAN;

    @Override
    public void initParms(Bundle parms) {
        // Whatever Serializable the caller stored under houseTradeType is cast here and becomes
        // the trade type that every page starts with.
        houseTradeType = (HouseTradeType) parms.getSerializable("houseTradeType");
    }

    @Override
    public int getLayout() {
        return R.layout.act_history_operate;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        backIv.setOnClickListener(this);
        titleTv.setText("我的操作");
        housetypeTv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        for (int i = 0; i < types.length; i++) {
            OperateListType operateListType = types[i];
            mFragments.add(OperateHouseListFragment.newInstance(operateListType, houseTradeType, houseListType));
        }
        // The limit equals the page count of three, so the pager keeps every page attached and
        // none is rebuilt while swiping between tabs.
        vp.setOffscreenPageLimit(mFragments.size());
        vp.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setViewPager takes the page count and titles from the pager's adapter, so it has to come
        // after setAdapter.
        tabLayout.setViewPager(vp);
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return types.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return types[position].getTypeName();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment already built rather than a new one, so the instances that
            // refreshList updates are the ones on screen.
            return mFragments.get(position);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.housetype_tv:
                // Toggles between the two house list types and writes the label into housetypeTv,
                // the same view that shows the trade type chosen in the popup, so it shows
                // whichever filter changed last.
                if (houseListType == HouseListType.YEZHUFANGYUAN) {
                    houseListType = HouseListType.HEZUOFANGYUAN;
                    housetypeTv.setText("合作房源");
                } else {
                    houseListType = HouseListType.YEZHUFANGYUAN;
                    housetypeTv.setText("业主房源");
                }
                refreshList();
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_iv:
                showChooseTradeTypeDialog();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The popup is inflated and wired on first use only and reused afterwards; handleLogic runs
     * before mCustomPopWindow is assigned, and its handlers read that field only when an option is
     * tapped, by which time the window exists.
     */
    private void showChooseTradeTypeDialog() {
        if (mCustomPopWindow == null) {
            View contentView = mInflater.inflate(R.layout.pop_menu, null);
            handleLogic(contentView);
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .enableBackgroundDark(false)
                    .create();
        }
        // Anchored under housetypeTv, shifted 85dp to the left, with no vertical offset.
        mCustomPopWindow.showAsDropDown(housetypeTv, -Tools.dip2px(this, 85), Tools.dip2px(this, 0));
    }

    private void handleLogic(View contentView) {
        TextView csTv = contentView.findViewById(R.id.cs_tv);
        TextView czTv = contentView.findViewById(R.id.cz_tv);
        TextView allTv = contentView.findViewById(R.id.all_tv);

        // Each option sets the trade type and its label, closes the popup, then calls refreshList
        // so every page gets the new value.
        csTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                houseTradeType = HouseTradeType.CHUSHOU;
                housetypeTv.setText("出售");
                mCustomPopWindow.dissmiss();
                refreshList();
            }
        });

        czTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                houseTradeType = HouseTradeType.CHUZU;
                housetypeTv.setText("出租");
                mCustomPopWindow.dissmiss();
                refreshList();
            }
        });


        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                houseTradeType = HouseTradeType.QUANBU;
                housetypeTv.setText("租售");
                mCustomPopWindow.dissmiss();
                refreshList();
            }
        });
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // Every entry was made by OperateHouseListFragment.newInstance in doBusiness, which is why
        // the cast holds; both current filters are always passed together.
        for (BaseFragment baseFragment : mFragments) {
            OperateHouseListFragment operateHouseListFragment = (OperateHouseListFragment) baseFragment;
            operateHouseListFragment.setHouseTradeType(houseTradeType, houseListType);
        }
    }


}
