/*
 * Shows a full-width wheel picker anchored to the bottom of the screen for choosing a purchase
 * area, and passes the chosen BuyAreaBean to a listener. setList must be called to fill the wheel.
 * It keeps the beans and their names in two parallel lists, so a wheel index picks the matching
 * bean. Scrolling updates defaultIndex, and the confirm button hands
 * baseAreaBeen.get(defaultIndex) to the listener and closes the dialog.
 */
package com.zendatec.zhenyz.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.beans.BuyAreaBean;
import com.zendatec.zhenyz.tools.ToastUtils;
import com.zendatec.zhenyz.tools.Tools;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域 对话框
 */
public class ChooseAreaWheelDialog extends Dialog {
    private Context context;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.area_lv)
    LoopView areaLv;
    @BindView(R.id.sure_tv)
    TextView sureTv;

    private LayoutInflater mInflater;
    /**
     * Wheel position of the current pick. It starts at 0, is rewritten by the wheel listener, and
     * is reused as the start position the next time setList runs.
     */
    private int defaultIndex = 0;
    /**
     * Names shown on the wheel, in the same order as baseAreaBeen, so index i in one list is index
     * i in the other.
     */
    private List<String> datas = new ArrayList<>();

    private List<BuyAreaBean> baseAreaBeen = new ArrayList<>();

    private ChooseWheelAreaListener chooseWheelAreaListener;

    public ChooseAreaWheelDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ChooseAreaWheelDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_choose_area_wheel, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置

        WindowManager m = dialogWindow.getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The value 302 goes through Tools.dip2px before it becomes the window height, while the
        // width fills the parent.
        p.height = Tools.dip2px(getContext(), 302);
        dialogWindow.setAttributes(p);
        // Taps outside the sheet do not close it; the cancel text does.
        setCanceledOnTouchOutside(false);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no data loaded, the dialog stays open and shows a toast instead of calling
                // the listener, because get(defaultIndex) needs at least one element.
                if (baseAreaBeen.size() > 0) {
                    getChooseWheelAreaListener().chooseAreaResult(baseAreaBeen.get(defaultIndex));
                    dismiss();
                } else {
                    ToastUtils.getInstance(context).showMessage("数据异常");
                }
            }
        });

    }

    public void setList(List<BuyAreaBean> areaBeen) {
        // Replaces the data rather than appending to it. Both lists are cleared first so names and
        // beans stay index-aligned; for example, three beans give wheel indexes 0 to 2, which map
        // to baseAreaBeen entries 0 to 2.
        baseAreaBeen.clear();
        baseAreaBeen.addAll(areaBeen);
        datas.clear();
        for (BuyAreaBean areaBean : areaBeen) {
            datas.add(areaBean.getAreaName());
        }
        areaLv.setNotLoop();
        areaLv.setTextSize(16);
        //设置分割线的颜色
        areaLv.setDividerColor(ContextCompat.getColor(getContext(), R.color.transparent));
        areaLv.setItems(datas);
        //设置初始位置
        areaLv.setInitPosition(defaultIndex);
        //滚动监听
        areaLv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                defaultIndex = index;
            }
        });
    }

    public interface ChooseWheelAreaListener {
        void chooseAreaResult(BuyAreaBean buyAreaBean);
    }

    public ChooseWheelAreaListener getChooseWheelAreaListener() {
        return chooseWheelAreaListener;
    }

    public void setChooseWheelAreaListener(ChooseWheelAreaListener chooseWheelAreaListener) {
        this.chooseWheelAreaListener = chooseWheelAreaListener;
    }
}
