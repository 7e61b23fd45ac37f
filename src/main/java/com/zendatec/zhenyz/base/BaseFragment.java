/*
 * Provides a common base for fragments built on the fragmentation library. It inflates the
 * subclass layout, binds its views with ButterKnife, and calls the subclass hooks in a fixed
 * order: initParms (from saved state, else from arguments), then initView during view creation,
 * then initData once the activity is created. Shared fields hold the host activity and context
 * captured on attach, one loading dialog built once, and one notice dialog reused across calls.
 * Helpers wrap activity launches, child fragment switching, toasts, dialogs and runtime permission
 * requests, and clicks are forwarded to the abstract widgetClick.
 */
package com.zendatec.zhenyz.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.interfaces.PermissionListener;
import com.zendatec.zhenyz.tools.ToastUtils;
import com.zendatec.zhenyz.ui.NoticeDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment implements View.OnClickListener {

    /**
     * Host activity captured in onAttach and null before attach; the launch, loading and notice
     * dialog helpers all build on it.
     */
    public Activity mActivity;
    /**
     * Set in onAttach through the overridden getContext, so it is the activity, or the application
     * instance when the activity is null.
     */
    public Context mContext;
    /**
     * Set in onCreateView and released in onDestroyView, so onDestroyView expects onCreateView to
     * have run first.
     */
    Unbinder unbinder;
    public LayoutInflater mInflater;
    /**
     * Loading spinner built once in onActivityCreated; showLoading and hideLoading do nothing
     * while it is still null.
     */
    private ZLoadingDialog zd;
    /**
     * One notice dialog created on first use and shared by every showNoticeDialog overload, so
     * each call replaces the texts and listener set by the previous call on the same instance.
     */
    private NoticeDialog nd;
    private Dialog loadingDialog;

    /**
     * Only read and written through the getter and setter at the end of the class; nothing else
     * here assigns it.
     */
    private View layoutView ;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = getContext();
    }

    /**
     * Falls back to the application instance when no activity is stored, so callers get the
     * application context rather than the activity before attach.
     */
    @Override
    public Context getContext() {
        return mActivity == null ? AppApplication.getInstance() : mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the stored activity rather than the passed inflater, and with attachToRoot
        // false because the fragment manager adds the returned view to the container itself.
        View view = LayoutInflater.from(mActivity).inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        mInflater = LayoutInflater.from(mContext);
        // Saved state takes priority: after recreation initParms receives the saved Bundle,
        // otherwise the original arguments, and with neither it is not called at all.
        if (savedInstanceState != null) {
            initParms(savedInstanceState);
        } else if (getArguments() != null) {
            if (getArguments() != null) {
                initParms(getArguments());
            }
        }
        // Runs after binding, so subclasses can already use their bound view fields here.
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null check stops the dialog from being rebuilt if onActivityCreated runs again for
        // the same fragment instance.
        if (zd == null) {
            zd = new ZLoadingDialog(mActivity);
            zd.setCanceledOnTouchOutside(false);
            zd.setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)//设置类型
                    .setLoadingColor(ContextCompat.getColor(mActivity,R.color.color_ffffff))//颜色
                    .setHintText("")
                    .setHintTextSize(14)
                    .setHintTextColor(ContextCompat.getColor(mActivity,R.color.color_333333));
            zd.setDurationTime(1);
            zd.setDialogBackgroundColor(ContextCompat.getColor(mActivity,R.color.transparent));
        }
        // Runs after the loading dialog exists, so subclasses may call showLoading from initData.
        initData();
    }

    /**
     * Subclasses set this fragment as the click listener on their views, and every click is then
     * handed to widgetClick.
     */
    @Override
    public void onClick(View v) {
        widgetClick(v);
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
        // Example: startActivity(SomeActivity.class, b) builds an explicit intent for that class
        // carrying b's extras; a null bundle adds no extras.
        Intent intent = new Intent();
        intent.setClass(mActivity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 跳转Activity
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转Activity 携带参数
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle,
                                       int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     *
     * @param currentFragment 需要显示的fragment
     * @param fragments 所有的fragment
     */
    public void showOrHideFragment(Fragment currentFragment,List<BaseFragment> fragments){
        // Any exception while building or committing, such as committing after state is saved, is
        // caught and only printed, so the switch can be skipped without notice.
        try {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // Fragments that are not added are skipped, since hide and show act on added
            // fragments; if currentFragment is in the list it is hidden and then shown again in
            // the same transaction.
            for (Fragment fragment : fragments) {
                if(fragment.isAdded()){
                    fragmentTransaction.hide(fragment);
                }
            }

            if(currentFragment.isAdded()){
                fragmentTransaction.show(currentFragment);
            }

            // commit is asynchronous, so the visibility change takes effect when the transaction
            // runs, not when this method returns.
            fragmentTransaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void toast(String text) {
        ToastUtils.getInstance(mContext).showMessage(text);
    }

    public void toast(int resId) {
        ToastUtils.getInstance(mContext).showMessage(resId);
    }

    public void showLoading() {
        // Does not show while detached or while the activity is finishing, since a dialog cannot
        // be shown for a window that is going away.
        if(mActivity != null && !mActivity.isFinishing()) {
            if (zd != null) {
                zd.show();
            }
        }
    }

    public void showLoading(String loadingStr){
        if(mActivity != null && !mActivity.isFinishing()) {
            if (zd != null){
                // The hint stays set on the shared dialog, so a later showLoading() without text
                // shows this same hint again.
                zd.setHintText(loadingStr);
                zd.show();
            }

        }
    }

    public void hideLoading() {
        if(!mActivity.isFinishing()) {
            if (zd != null){
                zd.dismiss();
            }
        }
    }

    /**
     * 一对按钮
     */
    public void showNoticeDialog(@StringRes int cancelStr, @ColorRes int cancelColor, @StringRes int sureStr, @ColorRes int sureColor, @NonNull String titleStr,
                                 @ColorRes int titleColor, @NonNull String contentStr, @ColorRes int contentColor, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener ){
        // Sets both button labels and colors, then the title and content with their colors, then
        // the listener, and only then shows the dialog.
        if(nd == null){
            nd = new NoticeDialog(mActivity,R.style.CommonDialogStyle);
        }
        nd.setBtnTv(cancelStr,cancelColor,sureStr,sureColor);
        nd.setTitleContent(titleStr,titleColor,contentStr,contentColor);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    public void showNoticeDialog(@NonNull String contentStr, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener ){
        if(nd == null){
            nd = new NoticeDialog(mActivity,R.style.CommonDialogStyle);
        }
        // Uses the default cancel and confirm labels and colors, centers the content and passes an
        // empty title with zero for both colors.
        nd.setCancelTxtColor(R.string.cancel_str,R.color.color_999999).setSureTxtColor(R.string.sure_str,R.color.color_3670f5);
        nd.setContentGravity(Gravity.CENTER);
        nd.setTitleContent("",0,contentStr,0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }


    public void showNoticeDialog(@NonNull String titleStr,@NonNull String contentStr, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener ){
        if(nd == null){
            nd = new NoticeDialog(mActivity,R.style.CommonDialogStyle);
        }
        nd.setCancelTxtColor(R.string.cancel_str,R.color.color_999999).setSureTxtColor(R.string.sure_str,R.color.color_3670f5);
        nd.setContentGravity(Gravity.CENTER);
        nd.setTitleContent(titleStr,0, contentStr,0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     *
     * @param gravity           内容居中对其方式
     */
    public void showNoticeDialog(@NonNull String titleStr,@NonNull String contentStr, int gravity, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener ){
        if(nd == null){
            nd = new NoticeDialog(mActivity,R.style.CommonDialogStyle);
        }
        nd.setCancelTxtColor(R.string.cancel_str,R.color.color_999999).setSureTxtColor(R.string.sure_str,R.color.color_3670f5);
        // Same as the previous overload, but the caller chooses the content gravity, for example
        // Gravity.LEFT.
        nd.setContentGravity(gravity);
        nd.setTitleContent(titleStr,0,contentStr,0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * 一对或者一个 按钮
     */
    public void showNoticeDialog(String contentStr,boolean cancelVisiable,boolean sureVisiable, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener){
        if(nd == null){
            nd = new NoticeDialog(mActivity,R.style.CommonDialogStyle);
        }
        // This overload itself sets no title, colors or gravity, so those come from whatever an
        // earlier call put on the shared dialog.
        nd.setContentStr(contentStr);
        nd.setBtnVisiable(cancelVisiable,sureVisiable);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     *
     * @param gravity   内容居中对其方式
     * @param cancelStr    取消
     * @param sureStr      确定
     */
    public void showNoticeDialog(@NonNull String titleStr,@NonNull String contentStr, int gravity, String cancelStr,String sureStr, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener ){
        if(nd == null){
            nd = new NoticeDialog(mActivity,R.style.CommonDialogStyle);
        }
        // Takes the button labels as strings instead of resource ids, while keeping the default
        // button colors.
        nd.setCancelTxtColor(cancelStr,R.color.color_999999)
                .setSureTxtColor(sureStr,R.color.color_3670f5);
        nd.setContentGravity(gravity);
        nd.setTitleContent(titleStr,0,contentStr,0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the fields no longer refer to the destroyed view.
        unbinder.unbind();
    }

    /**
     * Receives the saved state if there is one, otherwise the arguments; called from onCreateView
     * before initView.
     */
    public abstract void initParms(Bundle parms);

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * Called from onActivityCreated once the loading dialog has been created.
     */
    protected abstract void initData();

    public abstract void widgetClick(View v);

    /**
     * Does nothing without an attached activity. RxPermissions emits a single Boolean that is true
     * only when every listed permission is granted, so one denial among several leads to onDenied.
     */
    public void requestPermissions(final PermissionListener permissionListener,String... permissions){
        if(getActivity() != null){
            RxPermissions rxPermission = new RxPermissions(getActivity());
            rxPermission.request(permissions)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if(aBoolean){
                                permissionListener.onGranted();
                            }else{
                                permissionListener.onDenied();
                            }
                        }
                    });
        }
    }

    public View getLayoutView() {
        return layoutView;
    }

    public void setLayoutView(View layoutView) {
        this.layoutView = layoutView;
    }
}
