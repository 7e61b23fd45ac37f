/*
 * Shows a full-width dialog anchored to the bottom of the screen, built from the
 * dialog_listing_success layout, and turns taps on its three text views into calls on a
 * ListingListener. Both constructors run init, which inflates the layout, lets ButterKnife fill
 * the view fields, sizes the window and attaches one click handler per view. Each handler reads
 * the listener only at tap time, so setListingListener may be called before or after show. With no
 * listener set a tap does nothing and the dialog stays open, since no handler dismisses it.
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

public class ListingSuccessDialog extends Dialog {
    /**
     * Null until setListingListener is called; every handler checks it for null on each tap.
     */
    private ListingListener listingListener;

    public ListingListener getListingListener() {
        return listingListener;
    }

    public void setListingListener(ListingListener listingListener) {
        this.listingListener = listingListener;
    }

    public ListingSuccessDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    private LayoutInflater mInflater;
    @BindView(R.id.gp_tv)
    TextView gpTv;
    @BindView(R.id.kf_tv)
    TextView kfTv;
    @BindView(R.id.tomain_tv)
    TextView tomainTv;

    public ListingSuccessDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_listing_success, null);
        // Must run before the click handlers are attached, because gpTv, kfTv and tomainTv stay
        // null until ButterKnife fills them from the inflated view.
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = dialogWindow.getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Outside touches are ignored; setCancelable is left at its default, so the back key can
        // still cancel the dialog.
        setCanceledOnTouchOutside(false);
        tomainTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListingListener() != null) {
                    getListingListener().tomain();
                }
            }
        });
        gpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListingListener() != null) {
                    getListingListener().again();
                }
            }
        });
        kfTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListingListener() != null) {
                    getListingListener().lxkf();
                }
            }
        });
    }

    /**
     * Receives the three taps: tomain from tomainTv, again from gpTv and lxkf from kfTv.
     */
    public interface ListingListener {
        void lxkf();

        void again();

        void tomain();
    }
}
