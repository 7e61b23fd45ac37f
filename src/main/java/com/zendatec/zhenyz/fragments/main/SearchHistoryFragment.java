/*
 * Lists saved search keys from the local database in a RecyclerView. Tapping a row posts a
 * SearchHistoryClick with that key on the default EventBus. Tapping its delete icon removes the
 * key from the search_history table and reloads the list. The datas list is shared with the
 * adapter: getList refills it from DBHelper and switches the error layout between its success and
 * empty states. refreshList lets other code trigger the same reload, but only after initData has
 * created the helper and adapter.
 */
package com.zendatec.zhenyz.fragments.main;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.BaseFragment;
import com.zendatec.zhenyz.beans.eventbeans.SearchHistoryClick;
import com.zendatec.zhenyz.db.DBHelper;
import com.zendatec.zhenyz.ui.CommonAdapter;
import com.zendatec.zhenyz.ui.DefineErrorLayout;
import com.zendatec.zhenyz.ui.ItemDecoration;
import com.zendatec.zhenyz.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索历史
 */

public class SearchHistoryFragment extends BaseFragment {
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.history_rv)
    RecyclerView historyRv;
    Unbinder unbinder;
    /**
     * Created in initData; getList and the delete handler both need it, so neither may run before
     * initData.
     */
    private DBHelper dbHelper;
    /**
     * The same list instance is handed to the adapter and refilled in place by getList.
     */
    private List<String> datas = new ArrayList<>();
    private CommonAdapter<String> commonAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_history;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        errorLayout.bindView(historyRv);
    }

    @Override
    protected void initData() {
        // Must be created before getList at the end of initData, which reads from it.
        dbHelper = new DBHelper(mContext);
        historyRv.setLayoutManager(new LinearLayoutManager(mContext));
        historyRv.addItemDecoration(new ItemDecoration
                (1, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        commonAdapter = new CommonAdapter<String>(mContext, R.layout.item_search_his, datas) {
            @Override
            public void convert(ViewHolder holder, final String s) {
                holder.setText(R.id.name_tv, s);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the tapped key to whichever EventBus subscribers are registered.
                        EventBus.getDefault().post(new SearchHistoryClick(s));
                    }
                });
                holder.setOnClickListener(R.id.del_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes rows whose search_key equals s, then reloads the whole list from
                        // the database rather than removing just this row.
                        dbHelper.delete("search_history", "search_key", s);
                        getList();
                    }
                });
            }

        };
        historyRv.setAdapter(commonAdapter);
        getList();

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Clears and refills the shared list, then redraws every row. Example: with three keys,
     * deleting one reloads two and shows success; deleting the last leaves zero and shows the
     * empty state.
     */
    private void getList() {
        List<String> searchDatas = dbHelper.getSearchHistoryData();
        datas.clear();
        datas.addAll(searchDatas);
        commonAdapter.setDatas(datas);
        commonAdapter.notifyDataSetChanged();
        if (datas.size() > 0 ){
            errorLayout.showSuccess();
        }else {
            errorLayout.showEmpty();
        }
    }

    /**
     * Public entry for reloading after searches are saved elsewhere; it needs dbHelper and
     * commonAdapter, so it only works once initData has run.
     */
    public void refreshList() {
        getList();
    }
}
