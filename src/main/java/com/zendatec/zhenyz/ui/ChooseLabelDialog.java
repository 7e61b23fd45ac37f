/*
 * Shows a bottom sheet of label chips in a three-column grid, where the user picks up to three
 * labels and confirms them as one comma-joined string. getLabelDatas fetches the labels with a GET
 * request keyed by city and ftype, splits the reply's msg on commas, and refills the shared datas
 * list that the adapter renders. Each chip's checked flag lives on its LabelBean, so a tap toggles
 * the flag and redraws the whole grid, and the limit is enforced by counting flags across the
 * adapter's data. The next button gathers the checked beans in list order, hands the joined string
 * to the ChooseLabelListener if one is set, and dismisses.
 */
package com.zendatec.zhenyz.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.LabelBean;
import com.zendatec.zhenyz.beans.ResultModel;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.ToastUtils;
import com.zendatec.zhenyz.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseLabelDialog extends Dialog {

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.label_rv)
    RecyclerView labelRv;
    @BindView(R.id.next_tv)
    TextView nextTv;

    private LayoutInflater mInflater;
    private CommonAdapter<LabelBean> commonAdapter;
    /**
     * Backing list given to the adapter at construction, then cleared and refilled in place by
     * getLabelDatas.
     */
    private List<LabelBean> datas = new ArrayList<>();

    public ChooseLabelDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public ChooseLabelDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_choose_label, null);
        // Views are bound from the inflated tree before any field below is used, because the
        // listeners attached later in init would otherwise hit null fields.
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
        // Fixed height of 302 dp, converted to pixels for the screen density, instead of wrap
        // content, while the width fills the screen.
        lp.height = Tools.dip2px(getContext(), 302);
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(true);

        labelRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The column count given to the spacing decoration matches the layout manager's 3 columns,
        // with 10 dp gaps.
        labelRv.addItemDecoration(new GridSpacingItemDecoration(3, Tools.dip2px(getContext(), 10), false));

        commonAdapter = new CommonAdapter<LabelBean>(getContext(), R.layout.item_label, datas) {
            @Override
            public void convert(final ViewHolder holder, final LabelBean labelBean) {
                // convert reruns for every row on notifyDataSetChanged, so each chip's look always
                // follows its bean's flag: checked chips get the edf6ff background and 00b7ee
                // text, and the others get the f3f4f5 background and 333333 text.
                if (labelBean.isChecked()) {
                    holder.setBackgroundRes(R.id.label_tv, R.drawable.shape_round2_edf6ff_bg);
                    holder.setTextColor(R.id.label_tv, ContextCompat.getColor(mContext, R.color.color_00b7ee));
                } else {
                    holder.setBackgroundRes(R.id.label_tv, R.drawable.shape_round2_f3f4f5_bg);
                    holder.setTextColor(R.id.label_tv, ContextCompat.getColor(mContext, R.color.color_333333));
                }
                holder.setText(R.id.label_tv, labelBean.getLabelName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unchecking is always allowed, and checking is allowed only while fewer
                        // than three chips are checked. With two checked, a third tap checks it (2
                        // < 3); with three checked, a fourth tap leaves it unchecked and shows the
                        // toast saying at most 3 labels.
                        if (labelBean.isChecked()) {
                            labelBean.setChecked(false);
                            notifyDataSetChanged();
                        } else {
                            if (ChooseLabelDialog.this.getCheckedNumber() < 3) {
                                labelBean.setChecked(true);
                                notifyDataSetChanged();
                            } else {
                                ToastUtils.getInstance(ChooseLabelDialog.this.getContext()).showMessage("最多选择3个标签");
                            }
                        }
                    }
                });
            }
        };
        labelRv.setAdapter(commonAdapter);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuffer labelSb = new StringBuffer();
                List<LabelBean> checkedBeen = new ArrayList<>();
                // Collects the checked beans in the adapter's list order, which sets the order of
                // the names in the result.
                for (int i = 0; i < commonAdapter.getDatas().size(); i++) {
                    LabelBean labelBean = commonAdapter.getDatas().get(i);
                    if (labelBean.isChecked()) {
                        checkedBeen.add(labelBean);
                    }
                }
                if (checkedBeen.size() > 0) {
                    // Puts a comma between each pair of names and none at the end, so checked A
                    // and C give "A,C".
                    for (int i = 0; i < checkedBeen.size(); i++) {
                        labelSb.append(checkedBeen.get(i).getLabelName());
                        if (i != checkedBeen.size() - 1) {
                            labelSb.append(",");
                        }
                    }
                    if (getChooseLabelListener() != null) {
                        getChooseLabelListener().chooseLabelResult(labelSb.toString());
                    }
                    // With at least one label, the dialog closes even when no listener is set;
                    // with nothing checked, it stays open and a toast asks the user to pick a
                    // label.
                    dismiss();
                } else {
                    ToastUtils.getInstance(getContext()).showMessage("请选择房源标签");
                }
            }
        });
    }

    /**
     * Recounts the checked beans in the adapter's current data on every tap, so the count never
     * goes stale after the list is reloaded.
     */
    private int getCheckedNumber() {
        int checkedNumber = 0;
        for (LabelBean labelBean : commonAdapter.getDatas()) {
            if (labelBean.isChecked()) {
                checkedNumber++;
            }
        }
        return checkedNumber;
    }

    /**
     * Requests the labels for ftype in the base city and replaces the grid content when the reply
     * arrives. Only success does anything, so a failed request leaves the previous labels shown.
     */
    public void getLabelDatas(int ftype) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("cityCode", ContactUtils.baseCityCode);
        params.put("ftype", String.valueOf(ftype));

        OkHttpUtils.getInstance().doGetWithHeader("GetLabel", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void success(String response) {
                // The labels arrive as one string in the result's msg field.
                ResultModel resultModel = JSON.parseObject(response, ResultModel.class);
                // Clears the list before parsing, so an empty msg leaves an empty grid, and the
                // old beans, along with their checked flags, are replaced by new ones.
                datas.clear();
                if (!TextUtils.isEmpty(resultModel.getMsg())) {
                    String labels = resultModel.getMsg();
                    if (labels.contains(",")) {
                        // String.split drops trailing empty pieces, so "A,B," yields two labels,
                        // while "A,,B" keeps an empty label in the middle.
                        String[] strs = labels.split(",");
                        for (String label : strs) {
                            LabelBean labelBean = new LabelBean();
                            labelBean.setLabelName(label);
                            datas.add(labelBean);
                        }
                    } else {
                        LabelBean labelBean = new LabelBean();
                        labelBean.setLabelName(labels);
                        datas.add(labelBean);
                    }
                }
                commonAdapter.setDatas(datas);
                commonAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String code, String failReason) {
            }

            @Override
            public void end() {

            }

            @Override
            public void logout() {

            }
        });

    }

    /**
     * Optional receiver of the comma-joined result; when it is null, confirming only closes the
     * dialog.
     */
    private ChooseLabelListener chooseLabelListener;

    public ChooseLabelListener getChooseLabelListener() {
        return chooseLabelListener;
    }

    public void setChooseLabelListener(ChooseLabelListener chooseLabelListener) {
        this.chooseLabelListener = chooseLabelListener;
    }

    public interface ChooseLabelListener {
        void chooseLabelResult(String label);
    }
}
