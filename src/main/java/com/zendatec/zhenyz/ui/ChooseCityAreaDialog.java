/*
 * Two-pane dialog anchored to the bottom for picking a city and then one of its districts, both
 * fetched from the GetAddress endpoint. Construction runs init, which wires the buttons, builds
 * both RecyclerView adapters and immediately requests the city list with level 2. Each city reply
 * then triggers a level 3 area request for the selected city. The selection lives in four fields,
 * a code and an index for each level: the codes decide which row is highlighted, and the indexes
 * are what the next button uses to pull beans out of cityBeen and areaBeen.
 */
package com.zendatec.zhenyz.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.AreaBean;
import com.zendatec.zhenyz.beans.AreaListResult;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.ToastUtils;
import com.zendatec.zhenyz.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCityAreaDialog extends Dialog {
    private Context context;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.area_rv)
    RecyclerView areaRv;

    @BindView(R.id.next_tv)
    TextView nextTv;
    private LayoutInflater mInflater;
    private ChooseCityAreaListener chooseCityAreaListener;
    @BindView(R.id.city_rv)
    RecyclerView cityRv;

    /**
     * Both adapters are built over cityBeen and areaBeen, which are cleared and refilled in place.
     * Each change is followed by setDatas and/or notifyDataSetChanged so the rows redraw.
     */
    private CommonAdapter<AreaBean> cityCommonAdapter;
    private CommonAdapter<AreaBean> areaCommonAdapter;

    private List<AreaBean> cityBeen = new ArrayList<>();
    private List<AreaBean> areaBeen = new ArrayList<>();

    /**
     * An empty string means no preselection, and the loaders then pick the first entry. Rows
     * compare these codes with equals to decide highlighting.
     */
    private String choosedCityCode = "";
    private String choosedAreaCode = "";
    /**
     * Positions in cityBeen and areaBeen, or -1 while no matching row has been found. The next
     * button refuses to proceed while either is negative, so a preset code that is absent from the
     * list blocks confirmation until the user taps a row.
     */
    private int choosedCityIndex = -1;
    private int choosedAreaIndex = -1;

    public ChooseCityAreaDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ChooseCityAreaDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_choose_cityarea, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置

        WindowManager m = dialogWindow.getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = Tools.dip2px(getContext(), 348);
        dialogWindow.setAttributes(p);
        setCanceledOnTouchOutside(false);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indexes are used directly on cityBeen and areaBeen below, so this guard is
                // what keeps get from being called with -1.
                if (choosedCityIndex < 0 || choosedAreaIndex < 0) {//城市或区域还未选定(未加载完或预选的不在列表中)
                    ToastUtils.getInstance(context).showMessage("请选择所在区域");
                    return;
                }
                AreaBean choosedCity = cityBeen.get(choosedCityIndex);
                AreaBean choosedArea = areaBeen.get(choosedAreaIndex);
                chooseCityAreaListener.chooseCityAreaResult(choosedCity, choosedArea);
                dismiss();
            }
        });
        initData();
    }

    private void initData() {
        // The default selection comes from ContactUtils.baseUserBean when it is set;
        // setChoosedInfo can replace it afterwards.
        if (ContactUtils.baseUserBean != null){
            choosedCityCode = ContactUtils.baseUserBean.getCityCode();
            choosedAreaCode = ContactUtils.baseUserBean.getAreaCode();
        }
        cityRv.setLayoutManager(new LinearLayoutManager(context));
        cityRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(context, R.color.color_ededed), 1));

        cityCommonAdapter = new CommonAdapter<AreaBean>(context, R.layout.item_areabean, cityBeen) {
            @Override
            public void convert(ViewHolder holder, final AreaBean areaBean) {
                holder.setText(R.id.area_name_tv, areaBean.getName());

                // Binding the row whose code matches the selected city also records its adapter
                // position, so the index follows the highlighted row after any refresh.
                if (choosedCityCode.equals(areaBean.getCode())) {
                    choosedCityIndex = holder.getAdapterPosition();
                    holder.setBackgroundColor(R.id.area_name_tv, ContextCompat.getColor(mContext, R.color.color_f2f2f2));
                } else {
                    holder.setBackgroundColor(R.id.area_name_tv, ContextCompat.getColor(mContext, R.color.color_ffffff));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching city resets the area selection and empties the area grid
                        // before requesting the new city's areas, so no area from the old city can
                        // be confirmed. The city list is refreshed last to move the highlight.
                        choosedCityCode = areaBean.getCode();
                        choosedCityIndex = holder.getAdapterPosition();
                        choosedAreaCode = "";
                        choosedAreaIndex = -1;//区域列表换成新城市的之前, 不能再选上一个城市的区域
                        areaBeen.clear();
                        areaCommonAdapter.notifyDataSetChanged();
                        getAreaList(areaBean.getCode());
                        cityCommonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        cityRv.setAdapter(cityCommonAdapter);

        areaRv.setLayoutManager(new GridLayoutManager(context, 2));
        areaRv.addItemDecoration(new GridSpacingItemDecoration(2, Tools.dip2px(context, 15), false));
        areaCommonAdapter = new CommonAdapter<AreaBean>(context, R.layout.item_filter, areaBeen) {
            @Override
            public void convert(ViewHolder holder, final AreaBean areaBean) {
                holder.setText(R.id.filter_name_tv, areaBean.getName());
                // Same pairing of code and index as the city rows: the matching area row sets
                // choosedAreaIndex when it is bound and is drawn with the highlighted background
                // and text colour.
                if (choosedAreaCode.equals(areaBean.getCode())) {
                    choosedAreaIndex = holder.getAdapterPosition();
                    holder.setBackgroundRes(R.id.filter_name_tv, R.drawable.shape_round2_edf6ff_bg);
                    holder.setTextColor(R.id.filter_name_tv, ContextCompat.getColor(mContext, R.color.color_00b7ee));
                } else {
                    holder.setBackgroundRes(R.id.filter_name_tv, R.drawable.shape_round2_ffffff_bg);
                    holder.setTextColor(R.id.filter_name_tv, ContextCompat.getColor(mContext, R.color.color_333333));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking an area changes only the area selection, and a full refresh
                        // redraws both the old and the new highlight.
                        choosedAreaCode = areaBean.getCode();
                        choosedAreaIndex = holder.getAdapterPosition();
                        areaCommonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        areaRv.setAdapter(areaCommonAdapter);

        getCityList();
    }

    /**
     * 获取市数据
     */
    private void getCityList() {
        // Request parameters for the city list: level "2" with an empty parentcode and querycode.
        Map<String, String> params = new HashMap<>();
        params.put("parentcode", "");
        params.put("level", "2");
        params.put("querycode", "");
        OkHttpUtils.getInstance().doGetWithHeader("GetAddress", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String result) {
                AreaListResult areaListResult = JSON.parseObject(result, AreaListResult.class);
                // A null result, missing data or an empty list changes nothing. On first load this
                // leaves choosedCityIndex at -1, so confirmation stays blocked.
                if (areaListResult != null && areaListResult.getData() != null && areaListResult.getData().size() > 0) {
                    cityBeen.clear();
                    cityBeen.addAll(areaListResult.getData());
                    cityCommonAdapter.setDatas(cityBeen);
                    cityCommonAdapter.notifyDataSetChanged();
                    // For example, cities [C1, C2] with no preset give index 0 and code C1, and
                    // C1's areas are requested next.
                    if(TextUtils.isEmpty(choosedCityCode)){//没有默认预选城市，则默认第一个
                        choosedCityIndex = 0;
                        choosedCityCode = cityBeen.get(0).getCode();
                        getAreaList(choosedCityCode);
                    }else{
                        // The loop does not stop at a match, so with duplicate codes the last one
                        // wins. With no match the index keeps its old value, while areas for the
                        // preset code are still requested.
                        for (int i = 0;i<cityBeen.size();i++){
                            AreaBean areaBean = cityBeen.get(i);
                            if(areaBean.getCode().equals(choosedCityCode)){
                                choosedCityIndex = i;
                            }
                        }
                        getAreaList(choosedCityCode);
                    }
                }
            }

            @Override
            public void fail(String errorCode, String failReason) {
                ToastUtils.getInstance(context).showMessage(failReason);
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * 获取区数据
     *
     * @param cityCode
     */
    private void getAreaList(String cityCode) {
        Map<String, String> params = new HashMap<>();
        // Areas are requested as level "3" children of the given city code.
        params.put("parentcode", cityCode);
        params.put("level", "3");
        params.put("querycode", "");
        OkHttpUtils.getInstance().doGetWithHeader("GetAddress", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String result) {
                // cityCode is captured for each request, so every reply is checked against the
                // city selected now, and an older reply cannot overwrite the newer city's grid.
                if (!cityCode.equals(choosedCityCode)) {//已换了城市, 丢掉上一个城市的区域
                    return;
                }
                AreaListResult areaListResult = JSON.parseObject(result, AreaListResult.class);
                if (areaListResult != null && areaListResult.getData() != null && areaListResult.getData().size() > 0) {
                    areaBeen.clear();
                    areaBeen.addAll(areaListResult.getData());
                    // For example, after a city tap the area code is empty, so the first area
                    // becomes selected. A preset code, such as one from the user bean, is searched
                    // for instead, and the last match wins.
                    if(TextUtils.isEmpty(choosedAreaCode)){//没有默认预选区域，则默认第一个
                        choosedAreaIndex = 0;
                        choosedAreaCode = areaBeen.get(0).getCode();
                    }else{
                        for (int i = 0;i<areaBeen.size();i++){
                            AreaBean areaBean = areaBeen.get(i);
                            if(areaBean.getCode().equals(choosedAreaCode)){
                                choosedAreaIndex = i;
                            }
                        }
                    }
                    // setDatas and the notify come after the index is chosen, so the rebind draws
                    // the highlight on the selected area.
                    areaCommonAdapter.setDatas(areaBeen);
                    areaCommonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(String errorCode, String failReason) {
                // Failures only show the reason in a toast; the lists and the selection are left
                // as they were.
                ToastUtils.getInstance(context).showMessage(failReason);
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Receives the beans at the confirmed indexes. The next button calls it directly, so it must
     * be set before the user confirms.
     */
    public interface ChooseCityAreaListener {
        void chooseCityAreaResult(AreaBean city, AreaBean area);
    }

    public ChooseCityAreaListener getChooseCityAreaListener() {
        return chooseCityAreaListener;
    }

    public void setChooseCityAreaListener(ChooseCityAreaListener chooseCityAreaListener) {
        this.chooseCityAreaListener = chooseCityAreaListener;
    }

    /**
     * 设置默认选择数据
     * @param choosedCityCode
     * @param choosedAreaCode
     */
    public void setChoosedInfo(String choosedCityCode,String choosedAreaCode){
        // Only non-empty codes overwrite the current ones, so passing an empty string keeps the
        // default taken from baseUserBean. The city request starts in the constructor, so these
        // codes are used only by loader replies and row binds that happen after this call.
        if(!TextUtils.isEmpty(choosedCityCode)){
            this.choosedCityCode = choosedCityCode;
        }
        if(!TextUtils.isEmpty(choosedAreaCode)){
            this.choosedAreaCode = choosedAreaCode;
        }
    }
}
