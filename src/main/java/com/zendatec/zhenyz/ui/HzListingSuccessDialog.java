/*
 * Presents a bottom dialog of follow-up choices and forwards every tap to a caller-supplied
 * ListingListener instead of acting itself. init inflates and binds the views, sizes the window as
 * a full-width sheet and gives each of the six buttons its own click handler. setListingListener
 * supplies the callback, and setListingType decides whether the poster, copy and share buttons
 * appear. No click here dismisses the dialog and outside touches do not cancel it, so closing is
 * left to the listener or caller.
 */
package com.zendatec.zhenyz.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendatec.zhenyz.R;

public class HzListingSuccessDialog extends Dialog {
    private LayoutInflater mInflater;
    /**
     * Read through the getter at click time, so it can be set after construction; while it is
     * null, every tap does nothing.
     */
    private ListingListener listingListener;

    @BindView(R.id.gp_tv)
    TextView gpTv;
    @BindView(R.id.hb_tv)//海报
    TextView hbTv;
    @BindView(R.id.copy_tv)//复制
    TextView copyTv;
    @BindView(R.id.share_tv)//分享
    TextView shareTv;
    @BindView(R.id.tomain_tv)
    TextView tomainTv;
    @BindView(R.id.tolist_tv)
    TextView tolistTv;

    public HzListingSuccessDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    public HzListingSuccessDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_hz_listing_success, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = this.getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = dialogWindow.getWindowManager();
        m.getDefaultDisplay();//获取屏幕解析度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Unlike the sheet in HouseOperationDialog, touching outside does not close this dialog.
        setCanceledOnTouchOutside(false);

        // Each button calls one listener method: hbTv calls hb, copyTv calls copy, shareTv calls
        // share, tomainTv calls tomain, gpTv calls again and tolistTv calls tolist.
        hbTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListingListener() != null) {
                    getListingListener().hb();
                }
            }
        });
        copyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListingListener() != null) {
                    getListingListener().copy();
                }
            }
        });
        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListingListener() != null) {
                    getListingListener().share();
                }
            }
        });
        tomainTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListingListener() != null) {
                    getListingListener().tomain();
                }
            }
        });
        gpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListingListener() != null) {
                    getListingListener().again();
                }
            }
        });
        tolistTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListingListener() != null) {
                    getListingListener().tolist();
                }
            }
        });
    }

    public HzListingSuccessDialog.ListingListener getListingListener() {
        return listingListener;
    }

    public void setListingListener(HzListingSuccessDialog.ListingListener listingListener) {
        this.listingListener = listingListener;
    }

    /**
     * A type of 4 hides the poster, copy and share buttons, and any other value shows them. Both
     * branches set all three buttons, so calling this again fully replaces the earlier choice.
     */
    public void setListingType(int listingType) {
        if (listingType == 4) {
            hbTv.setVisibility(View.GONE);
            copyTv.setVisibility(View.GONE);
            shareTv.setVisibility(View.GONE);
        } else {
            hbTv.setVisibility(View.VISIBLE);
            copyTv.setVisibility(View.VISIBLE);
            shareTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks for the six buttons; each method takes no argument and runs when its button is
     * tapped and a listener is set.
     */
    public interface ListingListener {
        void hb();

        void copy();

        void share();

        void tomain();

        void again();

        void tolist();
    }
}
