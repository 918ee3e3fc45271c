// Stand-in for BaseBannerAdapter of zhpan's BannerViewPager library, which no registry here serves:
// a RecyclerView adapter over mList that inflates getLayoutId(viewType) for each page and leaves
// the binding to bindData.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    protected List<T> mList = new ArrayList<>();

    public abstract int getLayoutId(int viewType);

    public abstract BaseViewHolder<T> createViewHolder(@NonNull ViewGroup parent, View itemView, int viewType);

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return createViewHolder(parent, itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        bindData(holder, mList.get(position), position, mList.size());
    }

    @Override
    public int getItemCount() {
        // Always the plain list size. The library's adapter reports a far larger count when
        // looping is on and there are several pages.
        return mList.size();
    }

    public List<T> getData() {
        return mList;
    }

    public void setData(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
