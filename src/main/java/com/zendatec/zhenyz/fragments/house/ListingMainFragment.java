/*
 * Shows two buttons that open OwnerListingAct with listingType 2 or 1, and rotates an image
 * through four drawables every three seconds. A Timer thread sends message 0 to a Handler, which
 * sets the current drawable and advances currentPos, wrapping to 0 after the last one.
 * onDestroyView cancels the timer and clears queued messages before unbinding the views.
 */
package com.zendatec.zhenyz.fragments.house;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.house.OwnerListingAct;
import com.zendatec.zhenyz.base.BaseFragment;

import java.util.Timer;
import java.util.TimerTask;

public class ListingMainFragment extends BaseFragment {

    @BindView(R.id.listing_cz_tv)
    TextView listingCzTv;
    @BindView(R.id.listing_cs_tv)
    TextView listingCsTv;
    @BindView(R.id.yzs_iv)
    ImageView yzsIv;

    private Timer timer;
    /**
     * Index of the drawable shown on the next tick, which stays within the bounds of drawables.
     */
    private int currentPos = 0;

    private int [] drawables = new int[]{R.drawable.t1,R.drawable.t2,R.drawable.t3,R.drawable.t4};

    Unbinder unbinder;

    /**
     * Handler() uses the looper of the thread that builds the fragment, so handleMessage runs
     * there and not on the Timer thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0 && yzsIv != null) {//视图解绑后到的轮播消息不再处理
                yzsIv.setImageResource(drawables[currentPos]);
                if(currentPos != drawables.length - 1){
                    currentPos ++;
                }else {
                    currentPos = 0;
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listing_main;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        listingCsTv.setOnClickListener(this);
        listingCzTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        timer = new Timer();
        // A delay of 0 shows the first image at once, then a new one every 3000 ms. run executes
        // on the Timer's own thread, so it only sends a message and leaves the view work to
        // mHandler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what=0;
                mHandler.sendMessage(message);
            }
        },0,3000);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.listing_cs_tv:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("listingType",2);
                startActivity(OwnerListingAct.class,bundle1);
                break;
            case R.id.listing_cz_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("listingType",1);
                startActivity(OwnerListingAct.class,bundle);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 停止轮播，避免视图解绑后继续刷新图片
        if (timer != null) {
            timer.cancel();
        }
        // Passing null removes every pending message, including a tick queued just before the
        // timer was cancelled.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }
}
