/*
 * Shows a bottom-anchored, full-width dialog with two non-looping wheels of the numbers 1 to 100,
 * one for a floor and one for the total floors. The constructors run init, which binds the views,
 * sizes the window, wires the buttons and finally calls setList to fill the wheels. The wheel
 * listeners share the two chosen fields and keep the total from falling below the floor. Next
 * reports the pair to the listener, while cancel or an outside tap dismisses without reporting.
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
import com.zendatec.zhenyz.tools.ToastUtils;
import com.zendatec.zhenyz.tools.Tools;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseFloorNumberDialog extends Dialog {

    @BindView(R.id.floor_number_lv)
    LoopView floorNumberLv;
    @BindView(R.id.total_floornumber_fl)
    LoopView totalFloornumberFl;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.next_tv)
    TextView nextTv;

    /**
     * Filled by setList with "1" to "100", so index i holds value i + 1; both wheels share this
     * list.
     */
    private List<String> numbers = new ArrayList<>();//数字
    private LayoutInflater mInflater;
    /**
     * Both start at 0, but setList sets them from defaultIndex, so confirming without scrolling
     * reports (1, 1).
     */
    private int choosedFloorNumber = 0;
    private int choosedTotalNumber = 0;
    private ChooseFloorNumberListener chooseFloorNumberListener;
    private int defaultIndex = 0;

    public ChooseFloorNumberDialog(@NonNull Context context) {
        super(context);

        init();
    }

    public ChooseFloorNumberDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_choose_floornumbers, null);
        // Views must be bound before anything below touches cancelTv, nextTv or the wheels, or
        // those fields would still be null.
        ButterKnife.bind(this, view);
        setContentView(view);

        // Anchors the dialog at the bottom, fills the width and fixes the height at what
        // Tools.dip2px returns for 302f.
        Window dialogWindow = getWindow();
        //底部显示
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = dialogWindow.getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;// 宽度填充屏幕
        p.height = Tools.dip2px(getContext(), 302f);// 高度
        dialogWindow.setAttributes(p);
        setCanceledOnTouchOutside(true);// 可以点击外部取消

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseFloorNumberDialog.this.dismiss();
            }
        });

        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result goes out only if a listener is set, but the dialog closes either way.
                if (getChooseFloorNumberListener() != null) {
                    getChooseFloorNumberListener().chooseFloorNumberResult(choosedFloorNumber, choosedTotalNumber);
                }
                ChooseFloorNumberDialog.this.dismiss();
            }
        });

        setList();
    }

    private void setList() {
        for (int i = 1; i <= 100; i++) {
            numbers.add(String.valueOf(i));
        }

        floorNumberLv.setNotLoop();
        totalFloornumberFl.setNotLoop();
        floorNumberLv.setTextSize(20);
        totalFloornumberFl.setTextSize(20);

        // defaultIndex 0 gives the value 1 for both fields, matching the wheels' initial position
        // set below.
        choosedFloorNumber = Integer.parseInt(numbers.get(defaultIndex));
        choosedTotalNumber = Integer.parseInt(numbers.get(defaultIndex));

        floorNumberLv.setDividerColor(ContextCompat.getColor(getContext(), R.color.transparent));
        totalFloornumberFl.setDividerColor(ContextCompat.getColor(getContext(), R.color.transparent));
        floorNumberLv.setItems(numbers);
        totalFloornumberFl.setItems(numbers);
        floorNumberLv.setInitPosition(defaultIndex);
        totalFloornumberFl.setInitPosition(defaultIndex);
        floorNumberLv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // If the new floor is above the current total, the total wheel jumps to the same
                // index; e.g. floor 8 over total 5 moves it to index 7, which shows "8".
                choosedFloorNumber = Integer.parseInt(numbers.get(index));
                if (choosedTotalNumber < choosedFloorNumber) {
                    totalFloornumberFl.setCurrentPosition(index);
                }
            }
        });

        totalFloornumberFl.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A total below the floor is refused: with floor 5 and a scroll to "3" (index 2),
                // a message is shown and the wheel is put back to index 4, which shows "5", since
                // value v sits at index v - 1; choosedTotalNumber keeps its earlier value.
                if (Integer.parseInt(numbers.get(index)) < choosedFloorNumber) {
                    ToastUtils.getInstance(getContext()).showMessage("总楼层不能小于选中的楼层");
                    totalFloornumberFl.setCurrentPosition(choosedFloorNumber - 1);
                } else {
                    choosedTotalNumber = Integer.parseInt(numbers.get(index));
                }
            }
        });

    }

    public ChooseFloorNumberListener getChooseFloorNumberListener() {
        return chooseFloorNumberListener;
    }

    public void setChooseFloorNumberListener(ChooseFloorNumberListener chooseFloorNumberListener) {
        this.chooseFloorNumberListener = chooseFloorNumberListener;
    }

    /**
     * Receives values from 1 to 100, not wheel indexes.
     */
    public interface ChooseFloorNumberListener {
        void chooseFloorNumberResult(int floorNumber, int totalNumber);
    }
}
