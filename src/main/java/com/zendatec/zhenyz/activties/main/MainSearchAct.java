/*
 * Runs the house search screen: a keyword box above two fragments in content_ll, showing saved
 * history while the box is empty and live results otherwise. The chosen trade type, second-hand
 * sale or rental, is changed by the type label and is passed both to the results fragment and to
 * HouseListAct. The search icon saves the keyword to the search_history table, refreshes the
 * history list and opens HouseListAct with searchKey and tradeType. A tapped history entry arrives
 * over EventBus and opens the same screen. The activity registers with EventBus in initView and
 * unregisters in onDestroy.
 */
package com.zendatec.zhenyz.activties.main;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.zhouwei.library.CustomPopWindow;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.house.HouseListAct;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.beans.RefreshHistoryList;
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.beans.eventbeans.SearchHistoryClick;
import com.zendatec.zhenyz.db.DBHelper;
import com.zendatec.zhenyz.fragments.main.SearchHistoryFragment;
import com.zendatec.zhenyz.fragments.main.SearchResultFragment;
import com.zendatec.zhenyz.tools.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*--
* 搜索
* */
public class MainSearchAct extends BaseActivity {
    @BindView(R.id.search_et)
    EditText searchEt;

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.search_type_tv)
    TextView searchTypeTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.search_type_jt_iv)
    ImageView searchTypeJtIv;
    @BindView(R.id.search_iv)
    ImageView searchIv;

    /**
     * Created in doBusiness, so it is null until then; it is used only when the search icon is
     * clicked.
     */
    DBHelper dbHelper;
    private SearchHistoryFragment searchHistoryFragment;//搜索历史片段
    private SearchResultFragment searchResultFragment;//搜索结果片段
    private CustomPopWindow mCustomPopWindow;
    //默认二手房
    private HouseTradeType houseTradeType = HouseTradeType.CHUSHOU;
    private int jumpType=0;//跳转方式  1时隐藏租售切换
    @Override
    public void initParms(Bundle parms) {
        // Overwrites the CHUSHOU default with whatever the caller put under houseTradeType.
        houseTradeType= (HouseTradeType) parms.getSerializable("houseTradeType");
        jumpType=parms.getInt("jumpType",0);
    }

    @Override
    public int getLayout() {
        return R.layout.act_main_search;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        cancelTv.setOnClickListener(this);
        searchIv.setOnClickListener(this);
        searchTypeTv.setOnClickListener(this);

        // With jumpType 1 the caller fixes the trade type, so the label and its arrow are hidden
        // and the type cannot be switched.
        if(jumpType==1){//不做换租售处理
            searchTypeTv.setVisibility(View.GONE);
            searchTypeJtIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        dbHelper = new DBHelper(this);
        searchHistoryFragment = new SearchHistoryFragment();

        searchResultFragment = new SearchResultFragment();

        // Adds both fragments to content_ll at once; index 0 refers to the history fragment, which
        // is listed first.
        loadMultipleRootFragment(R.id.content_ll, 0, searchHistoryFragment, searchResultFragment);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the box itself rather than charSequence. Clearing the box returns to
                // history, and each non-empty keystroke pushes the current key to the results
                // fragment.
                if (TextUtils.isEmpty(searchEt.getText().toString()))
                    showHideFragment(searchHistoryFragment);
                else
                    showSearchResult();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Sets the label from the type given by the caller, so the label and houseTradeType start
        // out matching.
        searchTypeTv.setText(houseTradeType==HouseTradeType.CHUSHOU?"二手房":"租房");
        Tools.showSoftInputFromWindow(searchEt);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.search_type_tv://选择二手房或租房
                // Flips between the two types and keeps the label in step, so CHUSHOU becomes
                // CHUZU with "租房", and the next click switches it back.
                if(houseTradeType==HouseTradeType.CHUSHOU){
                    houseTradeType=HouseTradeType.CHUZU;
                    searchTypeTv.setText("租房");
                }
                else{
                    houseTradeType=HouseTradeType.CHUSHOU;
                    searchTypeTv.setText("二手房");
                }
                // Results are refreshed only when a key is present, because an empty box shows
                // history instead.
                if(!TextUtils.isEmpty(searchEt.getText().toString()))
                    searchResultFragment.setSearchKey(searchEt.getText().toString(), houseTradeType);
                break;

            case R.id.search_iv://搜索
                if(TextUtils.isEmpty(searchEt.getText().toString())) {
                    toast("请输入搜索内容");
                    return;
                }
                //1、保存搜索关键词

                dbHelper.delete("search_history", "search_key", searchEt.getText().toString());
                ContentValues values = new ContentValues();
                values.put("search_key", searchEt.getText().toString());
                dbHelper.add("search_history", values);

                // The history list is reloaded so the saved key appears at once, without waiting
                // for a RefreshHistoryList event.
                if (searchHistoryFragment != null)
                    searchHistoryFragment.refreshList();

                //2、跳转到房源列表
                Bundle bundle = new Bundle();
                bundle.putString("searchKey", searchEt.getText().toString());
                // getTypeId is parsed as an int; a non-numeric id would throw
                // NumberFormatException here.
                bundle.putInt("tradeType", Integer.parseInt(houseTradeType.getTypeId()));
                startActivity(HouseListAct.class, bundle);
                break;

            case R.id.cancel_tv://取消
                // The keyboard is hidden before finishing so the soft input does not stay open
                // over the previous screen.
                hideInput(mContext, searchEt);
                finish();
                break;
        }
    }

    //显示搜索结果
    private void showSearchResult() {
        String searchKey = searchEt.getText().toString();

        //显示片段
        if (searchResultFragment != null) {
            // The key is pushed before the fragment is shown, so the fragment has the current key
            // and trade type when it appears.
            searchResultFragment.setSearchKey(searchKey, houseTradeType);
            showHideFragment(searchResultFragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views; the click listeners and text
        // watcher use those fields.
        ButterKnife.bind(this);
    }

    /**
     * 订阅事件-点击历史搜索记录事件过来触发
     *
     * @param object
     */
    @Subscribe
    public void doEvent(Object object) {
        // The method subscribes to Object, so it receives every posted event and filters them by
        // type. A history click reuses the screen's current trade type.
        if (object instanceof SearchHistoryClick) {
            SearchHistoryClick searchHistoryClick = (SearchHistoryClick) object;
            String name = searchHistoryClick.getName();
            Bundle bundle = new Bundle();
            bundle.putString("searchKey",name);
            bundle.putInt("tradeType", Integer.parseInt(houseTradeType.getTypeId()));
            startActivity(HouseListAct.class, bundle);
        }
        // This check is separate from the first one, so an object that matches both would trigger
        // both actions.
        if (object instanceof RefreshHistoryList)//刷新历史记录事件
            if (searchHistoryFragment != null)
                searchHistoryFragment.refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; the isRegistered guard avoids unregistering an
        // activity that was never registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @SuppressLint("InflateParams")
    private void showChooseTradeTypeDialog() {
        // The popup is built once and reused on later calls.
        if (mCustomPopWindow == null) {
            View contentView = mInflater.inflate(R.layout.pop_menu1, null);
            handleLogic(contentView);
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this).
                    setView(contentView)
                    .enableBackgroundDark(false)
                    .create();
        }

        // The horizontal offset of 0 dp keeps the popup aligned with the label's left edge, and
        // the popup drops 5 dp below it.
        mCustomPopWindow.showAsDropDown(searchTypeTv, -Tools.dip2px(this, 0.0F), Tools.dip2px(this, 5.0F));
    }


    private void handleLogic(View contentView) {
        final TextView csTv = contentView.findViewById(R.id.cs_tv);
        //二手房
        csTv.setText("二手房");
        final TextView czTv = contentView.findViewById(R.id.cz_tv);
        //租房
        czTv.setText("租房");
        TextView allTv = contentView.findViewById(R.id.all_tv);
        View allFg = contentView.findViewById(R.id.all_fg);
        // The "all" option and its divider are hidden, so the menu offers only sale and rental.
        allFg.setVisibility(View.GONE);
        allTv.setVisibility(View.GONE);

        csTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                houseTradeType = HouseTradeType.CHUSHOU;//二手房
                searchTypeTv.setText(csTv.getText().toString());
                if(!TextUtils.isEmpty(searchEt.getText().toString()))
                    searchResultFragment.setSearchKey(searchEt.getText().toString(), houseTradeType);
                // mCustomPopWindow is assigned only after handleLogic returns, but a click can
                // only happen once the popup is showing, so the field is set by then.
                mCustomPopWindow.dissmiss();
            }
        });



        // Mirrors the sale option: it selects CHUZU, copies the option's text to the label,
        // refreshes results when there is a key, and closes the menu.
        czTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                houseTradeType = HouseTradeType.CHUZU;//租房
                searchTypeTv.setText(czTv.getText().toString());
                if(!TextUtils.isEmpty(searchEt.getText().toString()))
                    searchResultFragment.setSearchKey(searchEt.getText().toString(), houseTradeType);
                mCustomPopWindow.dissmiss();
            }
        });
    }

    private void hideInput(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard without extra conditions; the token comes from the search
        // box's window.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
    }
}
