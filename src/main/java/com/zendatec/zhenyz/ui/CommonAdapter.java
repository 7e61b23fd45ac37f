/*
 * RecyclerView adapter that inflates one layout for every row and leaves filling each row to the
 * subclass's convert. It holds the caller's list by reference, so setDatas and remove change what
 * the adapter shows and then redraw every row.
 */
package com.zendatec.zhenyz.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用的RecyclerView适配器, 子类在convert里填充每一项
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params without adding
        // the view. RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(ViewHolder holder, T t);

    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        mDatas = datas;
        // Redraws every row because the whole list reference was replaced.
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // The list must be non-null and position in range. The item is removed from the shared
        // list itself, not from a copy.
        mDatas.remove(position);
        notifyDataSetChanged();
    }
}
