/*
 * Hosts the owner-listing entry screen: a titled page whose content_ll container holds a
 * ListingMainFragment. The back icon is its only handled click.
 */
package com.zendatec.zhenyz.activties.house;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.fragments.house.ListingMainFragment;

public class OwnerListingMainAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;


    /**
     * Created in doBusiness and kept so the activity holds the fragment it placed in content_ll.
     */
    ListingMainFragment listingMainFragment;

    @Override
    public void initParms(Bundle parms) {
    }


    @Override
    public int getLayout() {
        return R.layout.act_owner_listing_main;
    }

    @Override
    public void initView(View view) {

        setWhiteBar();

        titleTv.setText("业主挂牌");

        // The back icon is the only view given this listener, so widgetClick needs just the
        // back_iv case.
        backIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        listingMainFragment = new ListingMainFragment();
        // Places the fragment in the content_ll container as the root of this screen.
        loadRootFragment(R.id.content_ll,listingMainFragment);

    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv://返回
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields once super.onCreate has returned.
        ButterKnife.bind(this);
    }
}
