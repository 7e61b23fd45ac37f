/*
 * Fills the eight view fields of a ChooseHouseTypeDialog from an inflated view tree and clears
 * them again on unbind, following ButterKnife's Unbinder contract.
 */
package com.zendatec.zhenyz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendatec.zhenyz.R;
import com.weigan.loopview.LoopView;

public class ChooseHouseTypeDialog_ViewBinding<T extends ChooseHouseTypeDialog> implements Unbinder {
    protected T target;

    /**
     * Each lookup requires the id to exist in source with the given type; otherwise ButterKnife
     * throws, naming the quoted field in its message.
     */
    @UiThread
    public ChooseHouseTypeDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.roomNumberLv = Utils.findRequiredViewAsType(source, R.id.room_number_lv, "field 'roomNumberLv'", LoopView.class);
        target.tingNumberLv = Utils.findRequiredViewAsType(source, R.id.ting_number_lv, "field 'tingNumberLv'", LoopView.class);
        target.toiletNumberLv = Utils.findRequiredViewAsType(source, R.id.toilet_number_lv, "field 'toiletNumberLv'", LoopView.class);
        target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        target.nextTv = Utils.findRequiredViewAsType(source, R.id.next_tv, "field 'nextTv'", TextView.class);
        target.choosedItem1Tv = Utils.findRequiredViewAsType(source, R.id.choosed_item1_tv, "field 'choosedItem1Tv'", TextView.class);
        target.choosedItem2Tv = Utils.findRequiredViewAsType(source, R.id.choosed_item2_tv, "field 'choosedItem2Tv'", TextView.class);
        target.choosedItem3Tv = Utils.findRequiredViewAsType(source, R.id.choosed_item3_tv, "field 'choosedItem3Tv'", TextView.class);
    }

    /**
     * Nulls every bound field so the dialog no longer holds its views; a second call finds target
     * already null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.roomNumberLv = null;
        target.tingNumberLv = null;
        target.toiletNumberLv = null;
        target.cancelTv = null;
        target.nextTv = null;
        target.choosedItem1Tv = null;
        target.choosedItem2Tv = null;
        target.choosedItem3Tv = null;

        // Clearing target last is what makes a repeated unbind fail at the check above.
        this.target = null;
    }
}
