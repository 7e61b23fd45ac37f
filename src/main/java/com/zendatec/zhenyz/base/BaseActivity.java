/*
 * Sets up the shared lifecycle for every screen. onCreate records the activity in a static list,
 * passes any extras to initParms, sets the getLayout view and builds the loading dialog.
 * onPostCreate then calls initView with the layout root and doBusiness, so subclasses can bind
 * views in their own onCreate first. Every click routed through onClick reaches widgetClick. The
 * static list lets any page close other pages by class.
 */
package com.zendatec.zhenyz.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.tools.ToastUtils;
import com.zendatec.zhenyz.ui.NoticeDialog;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity implements View.OnClickListener {

    /**
     * 已打开的Activity
     */
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Always the activity itself, kept for subclasses that need a Context field.
     */
    public Context mContext;
    public LayoutInflater mInflater;
    private ZLoadingDialog zd;
    private NoticeDialog nd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added first and removed only after super.onDestroy, so the list covers the whole
        // created-to-destroyed span.
        activities.add(this);
        mContext = this;
        mInflater = LayoutInflater.from(this);
        Bundle extras = getIntent().getExtras();
        // initParms is skipped entirely when the intent carries no extras, so subclasses must not
        // rely on it being called.
        if (extras != null) {
            initParms(extras);
        }
        setContentView(getLayout());
        zd = new ZLoadingDialog(this);
        zd.setCanceledOnTouchOutside(false);
        zd.setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)//设置类型
                .setLoadingColor(ContextCompat.getColor(this, R.color.color_ffffff))//颜色
                .setHintText("")
                .setHintTextSize(14)
                .setHintTextColor(ContextCompat.getColor(this, R.color.color_333333));
        zd.setDurationTime(1);
        zd.setDialogBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    }

    /**
     * 子类在自己的onCreate里 super.onCreate 之后才 ButterKnife.bind, 所以控件的初始化放在onPostCreate
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The first child of android.R.id.content is the root view inflated from getLayout.
        initView(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        doBusiness(this);
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before the window goes away; zd is never null here because
        // onCreate created it.
        zd.dismiss();
        if (nd != null) {
            nd.dismiss();
        }
        super.onDestroy();
        activities.remove(this);
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /**
     * 白色状态栏, 深色字体
     */
    public void setWhiteBar() {
        ImmersionBar.with(this).statusBarColor(R.color.color_ffffff).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    /**
     * 黑色状态栏, 浅色字体
     */
    public void setDarkBar() {
        ImmersionBar.with(this).statusBarColor(android.R.color.black).statusBarDarkFont(false).fitsSystemWindows(true).init();
    }

    public void toast(String text) {
        ToastUtils.getInstance(this).showMessage(text);
    }

    public void toast(int resId) {
        ToastUtils.getInstance(this).showMessage(resId);
    }

    public void showLoading() {
        showLoadingWithText("", R.color.color_333333);
    }

    public void showLoading(String loadingStr) {
        showLoadingWithText(loadingStr, R.color.color_333333);
    }

    public void showLoadingWithText(String loadingStr, @ColorRes int colorRes) {
        // Showing a dialog on a finishing activity can fail, so the request is ignored then.
        if (!isFinishing()) {
            zd.setHintText(loadingStr);
            zd.setHintTextColor(ContextCompat.getColor(this, colorRes));
            zd.show();
        }
    }

    public void hideLoading() {
        // Network callbacks may call this after the page is destroyed; the guard skips the
        // dismissal in that case.
        if (!isDestroyed()) {
            zd.dismiss();
        }
    }

    public void showNoticeDialog(@NonNull String titleStr, @NonNull String contentStr, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // One dialog is reused, and every call resets buttons, gravity, texts and listener, so
        // nothing from an earlier call carries over.
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.CommonDialogStyle);
        }
        nd.setCancelTxtColor(R.string.cancel_str, R.color.color_999999).setSureTxtColor(R.string.sure_str, R.color.color_3670f5);
        nd.setContentGravity(Gravity.CENTER);
        nd.setTitleContent(titleStr, 0, contentStr, 0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * 跳转Activity
     */
    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * 跳转Activity 携带参数
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        // With a null bundle no extras are set, so the target's initParms will not run.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 跳转Activity并关闭当前页
     */
    public void startActivityFinishThis(Class<?> clz) {
        startActivityFinishThis(clz, null);
    }

    public void startActivityFinishThis(Class<?> clz, Bundle bundle) {
        startActivity(clz, bundle);
        finish();
    }

    /**
     * 关闭该类的所有页面
     */
    public void removeActivity(Class<?> clz) {
        // Iterates over a copy because finishing leads to removal from the list in onDestroy. The
        // match is on the exact class, so subclasses are not closed.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == clz) {
                activity.finish();
            }
        }
    }

    /**
     * 只保留主页面, 关闭其他所有页面
     */
    public void removeALLActivityWithoutMain(Class<?> mainClz) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Every instance of mainClz is kept; the calling page also closes unless it is of that
            // class.
            if (activity.getClass() != mainClz) {
                activity.finish();
            }
        }
    }

    public abstract void initParms(Bundle parms);

    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract void doBusiness(Context mContext);

    public abstract void widgetClick(View v);
}
