/*
 * Butter Knife binding for SearchResultFragment: the constructor assigns the search RecyclerView
 * and the error layout from the root view to the fragment, and unbind() clears both fields and its
 * own target reference.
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

public class SearchResultFragment_ViewBinding<T extends SearchResultFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SearchResultFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup throws if R.id.search_rv is absent or is not a RecyclerView, so the layout
        // must contain it.
        target.searchRv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'searchRv'", RecyclerView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind(), so a repeated call is reported
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.searchRv = null;
        target.errorLayout = null;

        this.target = null;
    }
}
