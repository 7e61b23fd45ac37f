/*
 * Shows a full-screen dialog that previews an image loaded from a file name and lets the user
 * share it to WEIXIN, WEIXIN_CIRCLE or QQ through ShareUtils. Both constructors run init, which
 * inflates and binds the views and wires the click handlers. setFileName must then be called to
 * fill the bitMap field that the share handlers read when clicked. Each button, share or cancel,
 * dismisses the dialog.
 */
package com.zendatec.zhenyz.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.tools.ImgFileUtils;
import com.zendatec.zhenyz.tools.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CreateHbSuccessDialog1 extends Dialog {
    @BindView(R.id.share_wx_tv)
    TextView shareWxTv;
    @BindView(R.id.share_circle_tv)
    TextView shareCircleTv;
    @BindView(R.id.share_qq_tv)
    TextView shareQqTv;
    @BindView(R.id.cancel_tv)
    ImageView cancelTv;
    @BindView(R.id.content_iv)
    ImageView contentIv;
    private LayoutInflater mInflater;
    private Activity mActivity;
    /**
     * Image handed to the three share buttons; it stays null until setFileName loads a bitmap.
     */
    private Bitmap bitMap = null;

    public CreateHbSuccessDialog1(@NonNull Context context) {
        super(context);
        // The context must be an Activity, because ShareUtils is obtained from mActivity; any
        // other Context makes this cast throw ClassCastException.
        mActivity = (Activity) context;
        init();
    }

    public CreateHbSuccessDialog1(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mActivity = (Activity) context;
        init();
    }


    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_create_hb_success1, null);
        // Binding must come before the setOnClickListener calls below, otherwise the bound view
        // fields are still null.
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // MATCH_PARENT for both width and height makes the dialog window cover the whole screen.
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT; // 宽度设置为屏幕
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Touches outside the content do not close it; the cancel icon or a share button does.
        setCanceledOnTouchOutside(false);


        shareWxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same bitmap is passed as both image arguments. bitMap is read at click time,
                // so a setFileName call made after init is still picked up.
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
        // A null result leaves the previous bitMap and preview untouched, so a failed load never
        // clears an image already set.
        Bitmap tempBmp = ImgFileUtils.getImageFromName(filename);
        if (tempBmp != null) {
            bitMap = tempBmp;
            contentIv.setImageBitmap(tempBmp);
        }

    }
}
