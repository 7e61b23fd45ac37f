/*
 * Lets the user search for and pick a residential property within a city and district while
 * listing. Each text change and each search-key press sends GetProperty with the current box text,
 * and matching results replace the list. A response whose keyword no longer matches the box is
 * dropped. When nothing matches a non-empty search, one placeholder entry with ID "-1" holds the
 * typed name so the user can continue. Tapping a row posts a ChooseProertyEvent on the default
 * EventBus, hides the keyboard and closes, which is the only way a choice leaves this screen.
 */
package com.zendatec.zhenyz.activties.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.cretin.www.clearedittext.view.ClearEditText;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.beans.PropertyBean;
import com.zendatec.zhenyz.beans.PropertyListResult;
import com.zendatec.zhenyz.beans.eventbeans.ChooseProertyEvent;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.Tools;
import com.zendatec.zhenyz.ui.CommonAdapter;
import com.zendatec.zhenyz.ui.DefineErrorLayout;
import com.zendatec.zhenyz.ui.ItemDecoration;
import com.zendatec.zhenyz.ui.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 挂牌选择小区
 */
public class OwnerListingChoosePropertyListAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.search_et)
    ClearEditText searchEt;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    //城市编码
    private String cityCode;
    //区编码
    private String areaCode;
    /**
     * Used only to fill the placeholder entry built when a search finds nothing.
     */
    private String areaName;

    //存放小区列表的集合
    private List<PropertyBean> datas = new ArrayList<>();
    //小区列表适配器
    private CommonAdapter<PropertyBean> commonAdapter;

    @Override
    public void initParms(Bundle parms) {
        areaCode = parms.getString("areaCode");
        areaName = parms.getString("areaName");
        cityCode = parms.getString("cityCode");
    }

    @Override
    public int getLayout() {
        return R.layout.act_property_list;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        titleTv.setText("选择小区");
        backIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        //绑定自定义错误布局
        errorLayout.bindView(rv);
        //设置 layoutManager 布局管理器，默认使用 LinearLayoutManager
        rv.setLayoutManager(new LinearLayoutManager(this));
        //设置分割线
        rv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.color_e0e0e0), 1));
        //设置Adapter
        commonAdapter = new CommonAdapter<PropertyBean>(OwnerListingChoosePropertyListAct.this, R.layout.item_choose_property, datas) {
            @Override
            public void convert(ViewHolder holder, final PropertyBean propertyBean) {
                holder.setText(R.id.name_tv, propertyBean.getProperty_name());
                holder.setText(R.id.address_tv, propertyBean.getProperty_address());
                holder.setText(R.id.area_tv, propertyBean.getAreaName());
                // The address line is hidden when empty. The placeholder entry always has one,
                // because it carries the "not found, tap to continue" text.
                holder.setVisible(R.id.address_tv, !TextUtils.isEmpty(propertyBean.getProperty_address()));
                //点击子项回传所选小区并关闭页面
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The posted bean is either a server result or the placeholder with ID
                        // "-1", so subscribers must handle both.
                        EventBus.getDefault().post(new ChooseProertyEvent(propertyBean));
                        // The keyboard is hidden before finish so it does not stay open over the
                        // previous screen.
                        hideInput(mContext, searchEt);
                        finish();
                    }
                });
            }
        };
        rv.setAdapter(commonAdapter);

        initListener();
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including deletions and clearing the box, without a loading
                // indicator. Rapid typing therefore sends one request per keystroke, and the
                // stale-result check in success keeps only the latest.
                getPropertyList(false);
            }
        });
        // The first load uses the empty search key and shows the loading indicator.
        getPropertyList(true);

        // The keyboard is shown after a 300 ms delay, once the window can take input focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Tools.showSoftInputFromWindow(searchEt);
            }
        }, 300);
    }

    /**
     * @方法名称 initListener()
     * @功能描述 设置监听
     */
    private void initListener() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //软键盘的搜索动作可能不带按键事件
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // IME_ACTION_SEARCH covers the keyboard's search key and KEYCODE_ENTER covers
                    // a physical Enter; either reloads with the loading indicator.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        getPropertyList(true);
                        //处理事件
                        return true;
                    }
                }
                // Other actions are not consumed, so default editor handling still applies.
                return false;
            }
        });

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                hideInput(mContext, searchEt);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定 ButterKnife
        ButterKnife.bind(this);
    }


    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    /**
     * 根据view隐藏键盘
     */
    final void hideInput(Context context, View view) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A window token of a view no longer attached makes this call do nothing rather than fail.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * @方法名称 getPropertyList(boolean isShowLoading)
     * @功能描述 获取小区
     */
    private void getPropertyList(final boolean isShowLoading) {
        Map<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);
        params.put("areacode", areaCode);
        // Captured when the request is sent so success can compare it with the box text at
        // response time.
        final String searchKey = searchEt.getText().toString();
        params.put("SearchKey", searchKey);
        OkHttpUtils.getInstance().doGetWithHeader("GetProperty", params, new OkHttpListener() {
            @Override
            public void start() {
                if (isShowLoading) {
                    showLoading();
                }
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                //输入已变, 这是旧关键字的结果
                if (!searchKey.equals(searchEt.getText().toString())) {
                    return;
                }
                PropertyListResult propertyListResult = JSON.parseObject(rv, PropertyListResult.class);
                // Old results are always cleared, so an empty response with an empty box leaves
                // the list blank.
                datas.clear();
                if (propertyListResult.getData() != null && propertyListResult.getData().size() > 0) {
                    datas.addAll(propertyListResult.getData());
                } else {
                    //没有搜索结果时，加入一条可继续挂牌的条目
                    if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                        PropertyBean propertyBean = new PropertyBean();
                        propertyBean.setProperty_address("系统未找到" + searchEt.getText().toString() + "，点击继续挂牌");
                        // "-1" marks a property that is not in the system and must be told apart
                        // from real IDs by whoever handles the event.
                        propertyBean.setProperty_ID("-1");
                        propertyBean.setPropertyType(1);
                        propertyBean.setProperty_name(searchEt.getText().toString());
                        propertyBean.setAreaCode(areaCode);
                        propertyBean.setAreaName(areaName);
                        datas.add(propertyBean);
                    }
                }
                // The adapter is given the same list object it already holds, so the change comes
                // from the in-place refill plus notifyDataSetChanged.
                commonAdapter.setDatas(datas);
                commonAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String code, String failReason) {
                toast(failReason);
            }

            @Override
            public void end() {
                // Called after every request, including keystroke searches that never showed the
                // loading indicator.
                hideLoading();
            }
        });
    }
}
