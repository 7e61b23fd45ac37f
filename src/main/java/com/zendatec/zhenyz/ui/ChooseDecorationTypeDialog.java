/*
 * Wheel picker anchored to the bottom for a decoration style, filled from the GetItem endpoint
 * with ItemGroupCode "IG008". The init call in the constructor wires the buttons and starts the
 * request. A non-empty reply goes to setList, which fills the wheel, preselects the first item and
 * keeps choosedReasonBean in step with scrolling. The next button passes choosedReasonBean to the
 * listener if one is set, and always dismisses the dialog.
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

import com.alibaba.fastjson.JSON;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.beans.ReasonBean;
import com.zendatec.zhenyz.beans.ReasonListResult;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.ToastUtils;
import com.zendatec.zhenyz.tools.Tools;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择装修风格对话框
 */
public class ChooseDecorationTypeDialog extends Dialog {

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.next_tv)
    TextView nextTv;
    @BindView(R.id.decoration_type_lv)
    LoopView decorationTypeLv;
    private LayoutInflater mInflater;
    /**
     * Item names for the wheel, parallel to baseDatas, so a wheel index selects the matching
     * ReasonBean.
     */
    private List<String> datas = new ArrayList<>();
    private List<ReasonBean> baseDatas = new ArrayList<>();
    private ChooseDecorationTypeListener chooseDecorationTypeListener;
    /**
     * Never changed after its declaration, so the wheel always starts on the first item.
     */
    private int defaultIndex = 0;
    /**
     * Null until the item list has loaded, so confirming before then hands null to the listener.
     */
    private ReasonBean choosedReasonBean;

    public ChooseDecorationTypeDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public ChooseDecorationTypeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_choose_decorationtype, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置

        WindowManager m = dialogWindow.getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = Tools.dip2px(getContext(), 302);
        dialogWindow.setAttributes(p);
        // A tap outside closes the dialog without notifying the listener, unlike the confirm path.
        setCanceledOnTouchOutside(true);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the dialog dismisses even when none is set.
                if (getChooseDecorationTypeListener() != null) {
                    getChooseDecorationTypeListener().chooseDecorationResult(choosedReasonBean);
                }
                dismiss();
            }
        });
        getDataBeen();
    }

    private void setList(List<ReasonBean> reasonBeen) {
        // Appends to both lists without clearing them. The only caller is the success branch of
        // the single request made in init.
        baseDatas.addAll(reasonBeen);
        for (ReasonBean reasonBean : reasonBeen) {
            datas.add(reasonBean.getItemName());
        }
        decorationTypeLv.setNotLoop();
        decorationTypeLv.setTextSize(20);
        //设置分割线的颜色
        decorationTypeLv.setDividerColor(ContextCompat.getColor(getContext(), R.color.transparent));
        decorationTypeLv.setItems(datas);
        //设置初始位置
        decorationTypeLv.setInitPosition(defaultIndex);
        // Seeds the selection so that confirming without scrolling returns the first item.
        // baseDatas is non-empty here because the caller checked size > 0.
        choosedReasonBean = baseDatas.get(defaultIndex);
        //滚动监听
        decorationTypeLv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The wheel index maps straight into baseDatas because the lists are parallel; for
                // example, scrolling to the third name selects baseDatas.get(2).
                choosedReasonBean = baseDatas.get(index);
            }
        });
    }

    public interface ChooseDecorationTypeListener {
        void chooseDecorationResult(ReasonBean reasonBean);
    }

    public ChooseDecorationTypeListener getChooseDecorationTypeListener() {
        return chooseDecorationTypeListener;
    }

    public void setChooseDecorationTypeListener(ChooseDecorationTypeListener chooseDecorationTypeListener) {
        this.chooseDecorationTypeListener = chooseDecorationTypeListener;
    }

    /**
     * 获取装修风格数据
     */
    private void getDataBeen() {
        Map<String, String> params = new HashMap<>();
        params.put("ItemGroupCode", "IG008");
        OkHttpUtils.getInstance().doGetWithHeader("GetItem", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String result) {
                ReasonListResult reasonListResult = JSON.parseObject(result, ReasonListResult.class);
                // Only a parsed reply with at least one item fills the wheel. Otherwise a toast is
                // shown and choosedReasonBean stays null.
                if (reasonListResult != null && reasonListResult.getData() != null && reasonListResult.getData().size() > 0) {
                    setList(reasonListResult.getData());
                } else {
                    ToastUtils.getInstance(getContext()).showMessage("获取举报理由失败");
                }
            }

            @Override
            public void fail(String errorCode, String failReason) {
                // On request failure the failReason text is shown in a toast and the wheel stays
                // empty.
                ToastUtils.getInstance(getContext()).showMessage(failReason);
            }

            @Override
            public void end() {

            }
        });
    }
}
