/*
 * Shows a user's shop page: it loads the profile for the fuserId passed in the launch bundle,
 * fills the header and bottom bar, then builds three listing tabs, one per HouseTradeType in
 * houseTypeEnumn, inside a ViewPager wrapped by a pull-to-refresh layout. Pull-down and pull-up
 * gestures go to whichever tab fragment is current, and the spinners stop when a FinishRefresh
 * event arrives over EventBus. On the signed-in user's own shop a shop card button appears; once
 * storage permission is granted it fetches poster data, fills an offscreen poster with a QR code,
 * saves it to the gallery as a JPEG and shows a success dialog. initFragment runs only from
 * setUserInfo, so the tabs exist only after the profile request has succeeded.
 */
package com.zendatec.zhenyz.activties.user;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.hedgehog.ratingbar.RatingBar;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.LoginResult;
import com.zendatec.zhenyz.beans.ShopCardResultBean;
import com.zendatec.zhenyz.beans.UserBean;
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.beans.eventbeans.FinishRefresh;
import com.zendatec.zhenyz.fragments.house.MyShopListFragment;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.interfaces.PermissionListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.ImgFileUtils;
import com.zendatec.zhenyz.tools.QRCodeUtil;
import com.zendatec.zhenyz.tools.Tools;
import com.zendatec.zhenyz.ui.CreateHbSuccessDialog1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyShopAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.uname_tv)
    TextView unameTv;
    @BindView(R.id.ucompany_tv)
    TextView ucompanyTv;
    @BindView(R.id.business_area_tv)
    TextView businessAreaTv;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.uhead_iv)
    ImageView uheadIv;
    @BindView(R.id.bottom_uname_tv)
    TextView bottomUnameTv;
    @BindView(R.id.bottom_utype_tv)
    TextView bottomUtypeTv;
    @BindView(R.id.call_tv)
    TextView callTv;
    @BindView(R.id.myshop_iv)
    ImageView myshopIv;
    @BindView(R.id.shopcard_ll)
    LinearLayout shopcardLl;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;

    /**
     * One MyShopListFragment per tab, index-aligned with houseTypeEnumn; the adapter and the
     * refresh listener both look fragments up by tab position, so the two arrays must keep the
     * same length and order.
     */
    private Fragment[] childFragments = new Fragment[3];
    /**
     * Tab order and titles: position i here pairs with childFragments[i], and getPageTitle shows
     * each type's getTypeName.
     */
    private HouseTradeType[] houseTypeEnumn = {HouseTradeType.QUANBU, HouseTradeType.CHUSHOU, HouseTradeType.CHUZU};

    /**
     * Id of the user whose shop is shown; it is sent as the fuserid request parameter and compared
     * with the signed-in user's id to choose own-shop behaviour.
     */
    private String fuserId = "";
    /**
     * Profile returned by GetUserInfo; null until that request succeeds, and the header, call
     * button and poster all read from it.
     */
    private UserBean userBean;

    @Override
    public void initParms(Bundle parms) {
        // Reads the shop owner's id from the launch bundle under the key fuserId.
        fuserId = parms.getString("fuserId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_myshop;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        backIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The check keeps a repeated doBusiness from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts the profile fetch; the tabs are built later, from setUserInfo, once it succeeds.
        getUserInfo();
        // The shop card button is offered only when a user is signed in and their id equals
        // fuserId. Example: viewer id 42 with fuserId 42 shows it, with fuserId 7 hides it.
        if (ContactUtils.baseUserBean != null && fuserId.equals(ContactUtils.baseUserBean.getFuserid())) {
            shopcardLl.setVisibility(View.VISIBLE);
            shopcardLl.setOnClickListener(this);
        } else {
            shopcardLl.setVisibility(View.GONE);
        }
        callTv.setOnClickListener(this);
    }

    /**
     * Builds the three tab fragments, binds them to the pager and tab strip, and routes
     * pull-to-refresh to the current tab. Because setUserInfo calls it, each successful profile
     * load builds a fresh adapter.
     */
    private void initFragment() {
        //子View
        childFragments[0] = MyShopListFragment.newInstance(houseTypeEnumn[0], fuserId);
        childFragments[1] = MyShopListFragment.newInstance(houseTypeEnumn[1], fuserId);
        childFragments[2] = MyShopListFragment.newInstance(houseTypeEnumn[2], fuserId);

        // The tab strip takes its count and titles from the adapter, so the adapter has to be set
        // before setViewPager.
        vp.setAdapter(new VpAdapter(getSupportFragmentManager()));
        tabLayout.setViewPager(vp);
        vp.setCurrentItem(0);
        tabLayout.setCurrentTab(0);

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
        // Load-more fires only on an explicit pull-up, not on its own when the list end is
        // reached.
        refreshView.setEnableAutoLoadmore(false);
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The current tab index picks the fragment; it stays within 0..2 because the strip
                // is built from the three-page adapter.
                int index = tabLayout.getCurrentTab();
                MyShopListFragment myShopListFragment = (MyShopListFragment) childFragments[index];
                // This only starts the load; the footer spinner keeps running until a
                // FinishRefresh event reaches doEvent.
                myShopListFragment.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                int index = tabLayout.getCurrentTab();
                MyShopListFragment myShopListFragment = (MyShopListFragment) childFragments[index];
                myShopListFragment.refresh();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Handles clicks from the back arrow, call button and shop card button, each of which
        // registered this activity as its listener.
        switch (v.getId()) {
            case R.id.call_tv:
                //打电话
                Tools.callPhone(this, userBean.getPhone());
                break;
            case R.id.back_iv:
                //返回
                finish();
                break;
            // Making a poster writes an image to shared storage, so read and write storage
            // permissions are requested first; getHbInfo runs only when they are granted, and a
            // denial just shows a toast.
            case R.id.shopcard_ll:
                //申请权限
                Tools.requestPermission(this, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        //获取海报信息
                        getHbInfo();
                    }

                    @Override
                    public void onDenied() {
                        toast("请允许必要权限");
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field to the layout's views through MyShopAct_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * The Object parameter makes this receive every event posted on the default bus; only
     * FinishRefresh is acted on, stopping both the header and footer spinners whichever one was
     * running.
     */
    @Subscribe
    public void doEvent(Object object) {
        if (object instanceof FinishRefresh) {
            refreshView.finishLoadmore();
            refreshView.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from holding and calling into the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Serves the prebuilt fragments from childFragments instead of creating a new one for each
     * position.
     */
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
            return houseTypeEnumn[position].getTypeName();
        }

        /**
         * The superclass method is not called, so off-screen pages are never removed or have their
         * state saved, and each fragment keeps its loaded list when swiped away and back.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // keep pages alive: do not remove fragments
        }

        @Override
        public Fragment getItem(int position) {
            return childFragments[position];
        }
    }

    /**
     * Poster layout that is never attached to the window; kept in a field so the delayed
     * background task can render it to a bitmap.
     */
    private View hbView;
    /**
     * Created on the first successful save and reused for later posters.
     */
    CreateHbSuccessDialog1 createHbSuccessDialog;

    /**
     * Fills the offscreen poster, then 5000 ms later renders it to a bitmap on a worker thread,
     * saves it to the gallery and returns to the UI thread to show the dialog and hide the loading
     * that getHbInfo started.
     */
    private void createHbView(ShopCardResultBean.ShopCardBean shopCardBean) {
        // Inflated without a parent, so it is given explicit 375 x 580 dp layout params; the same
        // size is passed again when converting it to a bitmap.
        hbView = mInflater.inflate(R.layout.view_shop_hb, null);
        //设置宽高
        hbView.setLayoutParams(new LinearLayout.LayoutParams(Tools.dip2px(this, 375), Tools.dip2px(this, 580)));

        ImageView shopHeadIv = hbView.findViewById(R.id.shop_head_iv);
        TextView txt1 = hbView.findViewById(R.id.txt1);
        TextView txt2 = hbView.findViewById(R.id.txt2);
        TextView txt3 = hbView.findViewById(R.id.txt3);
        ImageView headIv = hbView.findViewById(R.id.head_iv);
        TextView unameTv = hbView.findViewById(R.id.uname_tv);
        ImageView qrcodeIv = hbView.findViewById(R.id.qrcode_iv);
        //圆角
        Tools.loadImgWithRoundCorners(this, shopCardBean.getShopImg(), shopHeadIv, Tools.dip2px(this, 10), true, true, false, false);
        Tools.loadCircelImage(this, userBean.getHeadpic(), headIv);
        unameTv.setText(userBean.getNikeName());
        //生成二维码
        Bitmap mBitmap = QRCodeUtil.createQRCodeBitmap(ContactUtils.getShopShareUrl(userBean.getFuserid()), Tools.dip2px(mContext, 90), Tools.dip2px(mContext, 90));
        qrcodeIv.setImageBitmap(mBitmap);
        //内容拆分
        String[] descStrs = shopCardBean.getShopContent().replaceAll("，", ",").split(",");
        txt1.setText(descStrs[0]);
        txt2.setText(descStrs.length > 1 ? descStrs[1] : "");
        txt3.setText(userBean.getNikeName() + "的房源店铺");
        //延时后保存显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The bitmap conversion and file write run on a new thread so they do not block
                // the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // A timestamped name keeps each saved poster distinct; the same name is
                        // handed to the dialog.
                        final String filename = "zyz_" + System.currentTimeMillis() + ".jpg";
                        ImgFileUtils.saveImageToGallery(MyShopAct.this, Tools.convertViewToBitmap(MyShopAct.this, hbView, Tools.dip2px(MyShopAct.this, 375), Tools.dip2px(MyShopAct.this, 580)), filename);
                        // The dialog and loading indicator are views, so they are touched only on
                        // the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCreateSuccessDialog(filename);
                                hideLoading();
                            }
                        });
                    }
                }.start();
            }
        }, 5000);
    }

    private void showCreateSuccessDialog(String filename) {
        if (isFinishing() || isDestroyed()) {
            return;   // 海报画好前已离开本页
        }
        if (createHbSuccessDialog == null) {
            createHbSuccessDialog = new CreateHbSuccessDialog1(this, R.style.ActionSheetDialogStyle);
        }
        // The file name is set before show so the dialog refers to the file that was just saved.
        createHbSuccessDialog.setFileName(filename);
        createHbSuccessDialog.show();
    }

    /**
     * 获取海报信息
     */
    private void getHbInfo() {
        Map<String, String> params = new HashMap<>();
        // Requests ShopCard with no parameters. Success hands the data to createHbView and leaves
        // the loading up until the poster is saved; failure hides it here, and end leaves it alone
        // so it lasts through the delayed save.
        OkHttpUtils.getInstance().doGetWithHeader("ShopCard", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoadingWithText("正在生成店铺海报", R.color.color_333333);
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // Parses the reply with fastjson; the poster is built from its data object
                // together with userBean.
                ShopCardResultBean shopCardResultBean = JSON.parseObject(rv, ShopCardResultBean.class);
                ShopCardResultBean.ShopCardBean shopCardBean = shopCardResultBean.getData();
                createHbView(shopCardBean);
            }

            @Override
            public void fail(String code, String failReason) {
                toast(failReason);
                hideLoading();
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("fuserid", fuserId);
        // Fetches the profile for fuserId with a loading indicator from start to end. A logout
        // reply shows a message and opens LoginAct; a failure only shows a toast, leaving userBean
        // null and the tabs unbuilt.
        OkHttpUtils.getInstance().doGetWithHeader("GetUserInfo", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {
                toast(R.string.logout_str);
                startActivity(LoginAct.class);
            }

            @Override
            public void success(String rv) {
                LoginResult loginResult = JSON.parseObject(rv, LoginResult.class);
                // Stored before setUserInfo, since every view it fills reads from userBean.
                userBean = loginResult.getData();
                setUserInfo();
            }

            @Override
            public void fail(String code, String failReason) {
                toast(failReason);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    /**
     * 填充数据
     */
    private void setUserInfo() {
        // Own shop gets a fixed title with the bottom contact bar hidden; another user's shop gets
        // a title from their nickname with the bar shown.
        if(ContactUtils.baseUserBean!=null&&fuserId.equals(ContactUtils.baseUserBean.getFuserid())){
            //我自己的店铺
            titleTv.setText("我的店铺");
            bottomLl.setVisibility(View.GONE);
        }else{
            titleTv.setText(userBean.getNikeName()+"的店铺");
            bottomLl.setVisibility(View.VISIBLE);
        }
        unameTv.setText(userBean.getNikeName());
        // A null or empty company falls back to a placeholder; the bottom bar uses the same rule.
        ucompanyTv.setText(TextUtils.isEmpty(userBean.getCompany()) ? "暂无" : userBean.getCompany());
        businessAreaTv.setText("主营区域:" + userBean.getAreaName());
        // The avatar goes into both the header and the bottom bar, and only when a head picture
        // URL is present.
        if (!TextUtils.isEmpty(userBean.getHeadpic())) {
            Tools.loadCircelImage(this, userBean.getHeadpic(), headIv);
            Tools.loadCircelImage(this, userBean.getHeadpic(), uheadIv);
        }
        bottomUnameTv.setText(userBean.getNikeName());
        bottomUtypeTv.setText(TextUtils.isEmpty(userBean.getCompany()) ? "暂无" : userBean.getCompany());

        // Tabs are built last, after userBean is set and the header is filled.
        initFragment();

    }
}
