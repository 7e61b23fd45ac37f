/*
 * Butter Knife binding for SearchHistoryFragment: the constructor copies the history RecyclerView
 * and the error layout from the inflated view into the fragment's fields, and unbind() nulls them
 * again. Unbinding is allowed once per binding.
 */
package com.zendatec.zhenyz.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.ui.DefineErrorLayout;

public class SearchHistoryFragment_ViewBinding<T extends SearchHistoryFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SearchHistoryFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing
        // from the layout or the view has the wrong type.
        target.historyRv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'historyRv'", RecyclerView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() is refused because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.historyRv = null;
        target.errorLayout = null;

        this.target = null;
    }
}
