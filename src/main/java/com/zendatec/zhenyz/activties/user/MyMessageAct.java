/*
 * Lists the signed-in user's messages one page at a time, with pull-to-refresh and load-more.
 * getMyMessage requests one page from MyMessage: a refresh asks for page 1 and replaces the list,
 * a load-more asks for pageIndex and appends to it. On success the adapter is redrawn and the
 * error layout shows either the list or its empty state. end stops the loading indicator and both
 * refresh animations.
 */
package com.zendatec.zhenyz.activties.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.MessageBean;
import com.zendatec.zhenyz.beans.MessageListResult;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.Tools;
import com.zendatec.zhenyz.ui.CommonAdapter;
import com.zendatec.zhenyz.ui.DefineErrorLayout;
import com.zendatec.zhenyz.ui.ItemDecoration;
import com.zendatec.zhenyz.ui.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    private List<MessageBean> datas = new ArrayList<>();
    private CommonAdapter<MessageBean> commonAdapter;
    /**
     * Next page for load-more; it starts at 1 and moves forward only when a page comes back with
     * items.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_my_message;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        titleTv.setText("我的消息");
        // The first load counts as a refresh and shows the loading dialog; later pulls pass false,
        // so no dialog appears over the refresh view.
        getMyMessage(true,true);

    }

    @Override
    public void doBusiness(Context mContext) {
        backIv.setOnClickListener(this);
        errorLayout.bindView(rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // A transparent divider 10dp tall, which only leaves vertical space between message items.
        rv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.transparent), Tools.dip2px(this, 10)));
        commonAdapter = new CommonAdapter<MessageBean>(this, R.layout.item_message, datas) {
            @Override
            public void convert(ViewHolder holder, MessageBean messageBean) {
                holder.setText(R.id.title_tv,messageBean.getTitle());
                holder.setText(R.id.time_tv,messageBean.getCreateTime());
                holder.setText(R.id.content_tv,messageBean.getContents());
            }
        };
        rv.setAdapter(commonAdapter);
        // With auto load-more off, the next page is fetched only when the user pulls up.
        refreshView.setEnableAutoLoadmore(false);
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getMyMessage(false,false);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getMyMessage(true,false);
            }
        });

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 获取我的消息
     */
    private void getMyMessage(boolean isRefresh,boolean isShowLoading){
        Map<String,String> params = new HashMap<>();
        params.put("Type","0");
        // baseUserBean is set by the success handler in LoginAct; if it is null, this line throws
        // a NullPointerException.
        params.put("fuserid", ContactUtils.baseUserBean.getFuserid());
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(isRefresh ? 1 : pageIndex));
        OkHttpUtils.getInstance().doGetWithHeader("MyMessage", params, new OkHttpListener() {
            @Override
            public void start() {
                if(isShowLoading){
                    showLoading();
                }
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                MessageListResult messageListResult = JSON.parseObject(rv,MessageListResult.class);
                // Trace: a refresh returns 20 items and pageIndex becomes 2; load-more gets 5 from
                // page 2, and pageIndex becomes 3; another load-more gets none, so nothing is
                // added and page 3 is asked for again next time. A refresh clears the list only
                // once the new page arrives, so a failed refresh keeps the old items.
                if(isRefresh){
                    pageIndex = 1;
                    datas.clear();
                }
                if(messageListResult.getData()!=null && messageListResult.getData().size()>0){
                    datas.addAll(messageListResult.getData());
                    pageIndex++;
                }

                commonAdapter.setDatas(datas);
                commonAdapter.notifyDataSetChanged();
                if(commonAdapter.getDatas().size()>0){
                    errorLayout.showSuccess();
                } else {
                    errorLayout.showEmpty();
                }
            }

            @Override
            public void fail(String code, String failReason) {
                toast(failReason);
                // On failure the empty state appears only when nothing is listed yet; items
                // already loaded stay visible.
                if(commonAdapter.getDatas().size()==0){
                    errorLayout.showEmpty();
                }
            }

            @Override
            public void end() {
                // hideLoading runs even when no loading dialog was shown, and both animations are
                // finished whichever gesture started the request.
                hideLoading();
                refreshView.finishLoadmore();
                refreshView.finishRefresh();
            }
        });
    }
}
