/*
 * Shows a centred dialog that offers to share a prepared image to WeChat, WeChat Moments or QQ.
 * setFileName loads the image by file name through ImgFileUtils into bitMap. Each share button
 * passes that bitmap, as both image arguments, to ShareUtils for its platform and then closes the
 * dialog. Until setFileName loads an image, bitMap stays null.
 */
package com.zendatec.zhenyz.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.tools.ImgFileUtils;
import com.zendatec.zhenyz.tools.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CreateHbSuccessDialog extends Dialog {

    @BindView(R.id.cancel_tv)
    ImageView cancelTv;
    @BindView(R.id.share_wx_tv)
    TextView shareWxTv;
    @BindView(R.id.share_circle_tv)
    TextView shareCircleTv;
    @BindView(R.id.share_qq_tv)
    TextView shareQqTv;

    private LayoutInflater mInflater;
    private Activity mActivity;
    /**
     * The image shared by every share button; only setFileName sets it.
     */
    private Bitmap bitMap = null;

    public CreateHbSuccessDialog(@NonNull Context context) {
        super(context);
        // The context is cast because ShareUtils receives an Activity, so passing any Context that
        // is not an Activity throws ClassCastException here.
        mActivity = (Activity) context;
        init();
    }

    public CreateHbSuccessDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mActivity = (Activity) context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_create_hb_success, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        //获得dialog的window窗口
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //获得window窗口的属性
        WindowManager m = dialogWindow.getWindowManager();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        m.getDefaultDisplay();
        lp.width = (WindowManager.LayoutParams.MATCH_PARENT); // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // Outside taps do not close the dialog; only the cancel image or a share button does.
        setCanceledOnTouchOutside(false);

        shareWxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes right after the share is started and does not wait for its
                // result.
                ShareUtils.getInstance(mActivity).shareImage(SHARE_MEDIA.WEIXIN, bitMap, bitMap);
                dismiss();
            }
        });

        shareCircleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.getInstance(mActivity).shareImage(SHARE_MEDIA.WEIXIN_CIRCLE, bitMap, bitMap);
                dismiss();
            }
        });

        shareQqTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.getInstance(mActivity).shareImage(SHARE_MEDIA.QQ, bitMap, bitMap);
                dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    public void setFileName(String filename) {
        Bitmap tempBmp = ImgFileUtils.getImageFromName(filename);
        // A failed load keeps the previous bitmap rather than clearing it, so a bad file name
        // given after a good one still shares the earlier image.
        if (tempBmp != null) {
            bitMap = tempBmp;
        }
    }
}
