/*
 * Shows a bottom-anchored, full-width dialog for choosing three counts, each from a non-looping
 * wheel of 1 to 10, plus three preset buttons with fixed combinations. The constructors run init,
 * which binds the views, sizes the window, wires the buttons and labels, then calls setList. The
 * wheels only update the three chosen fields, and the next button sends those fields to the
 * listener and dismisses. A preset button instead overwrites the three fields with its own array
 * and reports at once, so it never depends on the wheel positions and does not move the wheels.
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
import com.zendatec.zhenyz.tools.Tools;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseHouseTypeDialog extends Dialog {

    @BindView(R.id.room_number_lv)
    LoopView roomNumberLv;
    @BindView(R.id.ting_number_lv)
    LoopView tingNumberLv;
    @BindView(R.id.toilet_number_lv)
    LoopView toiletNumberLv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.next_tv)
    TextView nextTv;
    @BindView(R.id.choosed_item1_tv)
    TextView choosedItem1Tv;
    @BindView(R.id.choosed_item2_tv)
    TextView choosedItem2Tv;
    @BindView(R.id.choosed_item3_tv)
    TextView choosedItem3Tv;

    /**
     * Filled by setList with "1" to "10", so index i holds value i + 1; all three wheels share
     * this list.
     */
    private List<String> numbers = new ArrayList<>();//数字
    private LayoutInflater mInflater;
    /**
     * These start at 0, but setList resets all three to 1 via defaultIndex, so confirming without
     * scrolling reports (1, 1, 1).
     */
    private int choosedRoomNumber = 0;
    private int choosedTingNumber = 0;
    private int choosedToiletNumber = 0;
    private ChooseHouseTypeListener chooseHouseTypeListener;
    private int defaultIndex = 0;
    /**
     * Each preset is ordered {rooms, ting, toilets}, the same order as the listener arguments;
     * each array feeds both its button label and the reported values.
     */
    private int[] defalutItem1 = new int[]{2, 1, 1};
    private int[] defalutItem2 = new int[]{2, 2, 1};
    private int[] defalutItem3 = new int[]{3, 2, 2};

    public ChooseHouseTypeDialog(@NonNull Context context) {
        super(context);

        init();
    }

    public ChooseHouseTypeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_choose_housetype, null);
        // Views must be bound before any of the listeners and labels below are set, or those
        // fields would still be null.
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
                ChooseHouseTypeDialog.this.dismiss();
            }
        });

        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the wheel choices only if a listener is set; the dialog closes either
                // way.
                if (getChooseHouseTypeListener() != null) {
                    getChooseHouseTypeListener().chooseHouseTypeResult(choosedRoomNumber, choosedTingNumber, choosedToiletNumber);
                }
                ChooseHouseTypeDialog.this.dismiss();
            }
        });

        // Labels join each preset's numbers with the suffixes 室, 厅 and 卫, so {3, 2, 2} shows as
        // 3室2厅2卫.
        choosedItem1Tv.setText(defalutItem1[0] + "室" + defalutItem1[1] + "厅" + defalutItem1[2] + "卫");
        choosedItem2Tv.setText(defalutItem2[0] + "室" + defalutItem2[1] + "厅" + defalutItem2[2] + "卫");
        choosedItem3Tv.setText(defalutItem3[0] + "室" + defalutItem3[1] + "厅" + defalutItem3[2] + "卫");

        choosedItem1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A preset replaces all three chosen fields and discards any wheel choice, then
                // reports and closes; this one reports (2, 1, 1) whatever the wheels show.
                choosedRoomNumber = defalutItem1[0];
                choosedTingNumber = defalutItem1[1];
                choosedToiletNumber = defalutItem1[2];
                if (getChooseHouseTypeListener() != null) {
                    getChooseHouseTypeListener().chooseHouseTypeResult(choosedRoomNumber, choosedTingNumber, choosedToiletNumber);
                }
                ChooseHouseTypeDialog.this.dismiss();
            }
        });

        choosedItem2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same steps as the first preset, so this one reports (2, 2, 1).
                choosedRoomNumber = defalutItem2[0];
                choosedTingNumber = defalutItem2[1];
                choosedToiletNumber = defalutItem2[2];
                if (getChooseHouseTypeListener() != null) {
                    getChooseHouseTypeListener().chooseHouseTypeResult(choosedRoomNumber, choosedTingNumber, choosedToiletNumber);
                }
                ChooseHouseTypeDialog.this.dismiss();
            }
        });

        choosedItem3Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps again, reporting (3, 2, 2).
                choosedRoomNumber = defalutItem3[0];
                choosedTingNumber = defalutItem3[1];
                choosedToiletNumber = defalutItem3[2];
                if (getChooseHouseTypeListener() != null) {
                    getChooseHouseTypeListener().chooseHouseTypeResult(choosedRoomNumber, choosedTingNumber, choosedToiletNumber);
                }
                ChooseHouseTypeDialog.this.dismiss();
            }
        });

        setList();
    }

    private void setList() {
        // The wheels offer only 1 to 10, so any count above 10 can come only from a preset array.
        for (int i = 1; i <= 10; i++) {
            numbers.add(String.valueOf(i));
        }

        roomNumberLv.setNotLoop();
        tingNumberLv.setNotLoop();
        toiletNumberLv.setNotLoop();
        roomNumberLv.setTextSize(20);
        tingNumberLv.setTextSize(20);
        toiletNumberLv.setTextSize(20);

        roomNumberLv.setDividerColor(ContextCompat.getColor(getContext(), R.color.transparent));
        tingNumberLv.setDividerColor(ContextCompat.getColor(getContext(), R.color.transparent));
        toiletNumberLv.setDividerColor(ContextCompat.getColor(getContext(), R.color.transparent));
        roomNumberLv.setItems(numbers);
        tingNumberLv.setItems(numbers);
        toiletNumberLv.setItems(numbers);
        // Wheels open at index 0, and the fields below take the value there so they agree with
        // what is shown before any scroll.
        roomNumberLv.setInitPosition(defaultIndex);
        tingNumberLv.setInitPosition(defaultIndex);
        toiletNumberLv.setInitPosition(defaultIndex);
        choosedRoomNumber = Integer.parseInt(numbers.get(defaultIndex));
        choosedTingNumber = Integer.parseInt(numbers.get(defaultIndex));
        choosedToiletNumber = Integer.parseInt(numbers.get(defaultIndex));
        roomNumberLv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Each wheel writes only its own field from the index, e.g. index 3 gives 4; the
                // three counts are never checked against each other.
                choosedRoomNumber = Integer.parseInt(numbers.get(index));
            }
        });

        tingNumberLv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                choosedTingNumber = Integer.parseInt(numbers.get(index));
            }
        });

        toiletNumberLv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                choosedToiletNumber = Integer.parseInt(numbers.get(index));
            }
        });
    }

    public ChooseHouseTypeListener getChooseHouseTypeListener() {
        return chooseHouseTypeListener;
    }

    public void setChooseHouseTypeListener(ChooseHouseTypeListener chooseHouseTypeListener) {
        this.chooseHouseTypeListener = chooseHouseTypeListener;
    }

    public interface ChooseHouseTypeListener {
        /**
         * Values come either from the wheels (1 to 10) or from a preset array, always in the order
         * rooms, ting, toilets.
         */
        void chooseHouseTypeResult(int roomNumber, int tingNumber, int toiletNumber);
    }
}
