/*
 * Shows a full-width list of PaiXuItem choices at the bottom of the screen and reports the tapped
 * one to a ChoosePaixuListener. init inflates dialog_paixu, binds paixuRv, sizes the window and
 * then fills the list, so houseTradeType must be set before init runs, as the three-argument
 * constructor does. Each row's text colour comes from comparing its item with choosedPaixuItem; a
 * tap updates that field, redraws every row, calls the listener and dismisses. The choice lives in
 * the dialog instance, so showing the same dialog again keeps the last highlight.
 */
package com.zendatec.zhenyz.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.beans.enumbeans.PaiXuItem;

import java.util.ArrayList;
import java.util.List;

public class PaixuDialog extends Dialog {
    private LayoutInflater mInflater;
    @BindView(R.id.paixu_rv)
    RecyclerView paixuRv;
    /**
     * Row items in display order, filled by initRv.
     */
    private List<PaiXuItem> datas = new ArrayList<>();
    private HouseTradeType houseTradeType;

    public ChoosePaixuListener getChoosePaixuListener() {
        return choosePaixuListener;
    }

    public void setChoosePaixuListener(ChoosePaixuListener choosePaixuListener) {
        this.choosePaixuListener = choosePaixuListener;
    }

    private ChoosePaixuListener choosePaixuListener;
    /**
     * Starts as MOREN, so that row is highlighted before any tap.
     */
    private PaiXuItem choosedPaixuItem = PaiXuItem.MOREN;
    private CommonAdapter<PaiXuItem> commonAdapter;

    /**
     * Leaves houseTradeType null, which is not CHUSHOU, so the list gets the ZUJINUP and ZUJINDOWN
     * rows.
     */
    public PaixuDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public PaixuDialog(@NonNull Context context, @StyleRes int themeResId, HouseTradeType houseTradeType) {
        super(context, themeResId);
        this.houseTradeType = houseTradeType;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_paixu, null);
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
        // An outside touch dismisses the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        initRv();
    }

    /**
     * Adds seven rows per call: MOREN, DANJIAUP and DANJIADOWN, then ZONGJIAUP and ZONGJIADOWN for
     * CHUSHOU or ZUJINUP and ZUJINDOWN otherwise, then MIANJIDOWN before MIANJIUP. A second call
     * would append seven more, and it is called only from init.
     */
    private void initRv() {
        datas.add(PaiXuItem.MOREN);
        datas.add(PaiXuItem.DANJIAUP);
        datas.add(PaiXuItem.DANJIADOWN);
        if (houseTradeType == HouseTradeType.CHUSHOU) {
            datas.add(PaiXuItem.ZONGJIAUP);
            datas.add(PaiXuItem.ZONGJIADOWN);
        } else {
            datas.add(PaiXuItem.ZUJINUP);
            datas.add(PaiXuItem.ZUJINDOWN);
        }
        datas.add(PaiXuItem.MIANJIDOWN);
        datas.add(PaiXuItem.MIANJIUP);
        paixuRv.setLayoutManager(new LinearLayoutManager(getContext()));
        paixuRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(getContext(), R.color.color_ededed), 1));
        commonAdapter = new CommonAdapter<PaiXuItem>(getContext(), R.layout.item_paixu, datas) {
            @Override
            public void convert(ViewHolder holder, final PaiXuItem paiXuItem) {
                TextView itemTv = holder.getView(R.id.item_tv);
                itemTv.setText(paiXuItem.getItemName());
                if (choosedPaixuItem == paiXuItem) {
                    itemTv.setTextColor(ContextCompat.getColor(PaixuDialog.this.getContext(), R.color.color_00b7ee));
                } else {
                    itemTv.setTextColor(ContextCompat.getColor(PaixuDialog.this.getContext(), R.color.color_606060));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        choosedPaixuItem = paiXuItem;
                        // Redraws all rows so the previous choice loses its highlight colour
                        // before the dialog closes.
                        commonAdapter.notifyDataSetChanged();
                        choosePaixuListener.choosePaixuResult(choosedPaixuItem);
                        dismiss();
                    }
                });
            }
        };
        paixuRv.setAdapter(commonAdapter);
    }

    public interface ChoosePaixuListener {
        void choosePaixuResult(PaiXuItem paiXuItem);
    }
}
