/*
 * Shows a bottom sheet grid of purchasable areas from which exactly one is picked and returned as
 * a BuyAreaBean. setData fills datas and hands the list to the adapter, and currentCheck holds the
 * adapter position of the highlighted cell. Tapping a cell moves currentCheck and redraws the
 * grid. The confirm button reads the bean at currentCheck, passes it to the ChooseVipAreaListener
 * if one is set, and dismisses.
 */
package com.zendatec.zhenyz.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.beans.BuyAreaBean;
import com.zendatec.zhenyz.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class ChooseVipAreaDialog extends Dialog {

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.area_rv)
    RecyclerView areaRv;
    @BindView(R.id.sure_tv)
    TextView sureTv;

    private LayoutInflater mInflater;
    private List<BuyAreaBean> datas = new ArrayList<>();
    private CommonAdapter<BuyAreaBean> commonAdapter;
    /**
     * Position of the selected area in the adapter's data. It starts at 0, so the first area shows
     * as chosen until the user taps another.
     */
    private int currentCheck = 0;

    public ChooseVipAreaDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public ChooseVipAreaDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_choose_area, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        //获得dialog的window窗口
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得window窗口的属性
        WindowManager m = dialogWindow.getWindowManager();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        m.getDefaultDisplay();
        lp.width = (WindowManager.LayoutParams.MATCH_PARENT); // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(false);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the bean at the highlighted position from the adapter's list, which is the
                // list passed to setData.
                BuyAreaBean buyAreaBean = commonAdapter.getDatas().get(currentCheck);
                if (chooseVipAreaListener != null) {
                    chooseVipAreaListener.vipAreaResult(buyAreaBean);
                }
                dismiss();
            }
        });

        // The adapter is built at the end of init, so setData may be called any time after
        // construction.
        initReasons();
    }

    private void initReasons() {
        areaRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Gaps of 15 dp across the same three columns the layout manager uses.
        areaRv.addItemDecoration(new GridSpacingItemDecoration(3, Tools.dip2px(getContext(), 15), false));
        commonAdapter = new CommonAdapter<BuyAreaBean>(getContext(), R.layout.item_filter, datas) {
            @Override
            public void convert(final ViewHolder holder, BuyAreaBean areaBean) {
                holder.setText(R.id.filter_name_tv, areaBean.getAreaName());
                // The highlight compares currentCheck with the row's adapter position rather than
                // with the bean, so the selection follows the index. With currentCheck 2, only the
                // third cell gets the edf6ff background and 00b7ee text.
                if (currentCheck == holder.getAdapterPosition()) {
                    holder.setBackgroundRes(R.id.filter_name_tv, R.drawable.shape_round2_edf6ff_bg);
                    holder.setTextColor(R.id.filter_name_tv, ContextCompat.getColor(mContext, R.color.color_00b7ee));
                } else {
                    holder.setBackgroundRes(R.id.filter_name_tv, R.drawable.shape_round2_ffffff_bg);
                    holder.setTextColor(R.id.filter_name_tv, ContextCompat.getColor(mContext, R.color.color_333333));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the position at tap time rather than capturing it in convert, and
                        // the full redraw clears the old highlight and draws the new one.
                        currentCheck = holder.getAdapterPosition();
                        commonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        areaRv.setAdapter(commonAdapter);
    }

    /**
     * Replaces the shown areas and redraws. datas receives the entries, while the adapter is given
     * the caller's list object itself.
     */
    public void setData(List<BuyAreaBean> areas) {
        datas.clear();
        datas.addAll(areas);
        commonAdapter.setDatas(areas);
        commonAdapter.notifyDataSetChanged();
    }

    private ChooseVipAreaListener chooseVipAreaListener;

    public ChooseVipAreaListener getChooseVipAreaListener() {
        return chooseVipAreaListener;
    }

    public void setChooseVipAreaListener(ChooseVipAreaListener chooseVipAreaListener) {
        this.chooseVipAreaListener = chooseVipAreaListener;
    }

    public interface ChooseVipAreaListener {
        void vipAreaResult(BuyAreaBean area);
    }
}
