/*
 * Shows the house list for one trade type. initParms reads the HouseTradeType extra, and
 * doBusiness passes it to MyHouseMainFragment, which becomes the root fragment in content_fl. The
 * screen closes itself when a FinishAct event is posted on the default EventBus. It can only
 * receive that event between registration in initView and unregistration in onDestroy.
 */
package com.zendatec.zhenyz.activties.house;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.beans.eventbeans.FinishAct;
import com.zendatec.zhenyz.fragments.house.MyHouseMainFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的售房/我的租房
 */
public class MyHouseListAct extends BaseActivity {
    private HouseTradeType houseTradeType;

    @Override
    public void initParms(Bundle parms) {
        // The extra must be stored under the key "houseTradeType". If it is missing, null is
        // passed on to the fragment.
        houseTradeType = (HouseTradeType) parms.getSerializable("houseTradeType");
    }

    @Override
    public int getLayout() {
        return R.layout.act_my_house_list;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        loadRootFragment(R.id.content_fl, MyHouseMainFragment.newInstance(houseTradeType, true));
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * This receives every posted object, so the type check below picks out FinishAct and ignores
     * everything else.
     */
    @Subscribe
    public void doEvent(Object object) {
        if (object instanceof FinishAct) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
