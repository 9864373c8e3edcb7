/*
 * RecyclerView adapter base that keeps its items in one list and hands view creation and binding
 * to subclasses. onCreateViewHolder calls createView and then createViewHolder with the same view
 * type. onBindViewHolder passes the position and the whole list to showData. The append, replace
 * and removeAll methods change the list and call notifyDataSetChanged.
 */
package com.belvodex.hmp_023.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类适配器
 */
public abstract class AppBaseGridAdapter<ItemDataType> extends RecyclerView.Adapter<AppBaseViewHolder> {

    protected ArrayList<ItemDataType> mDataList = new ArrayList<>();

    /**
     * Returns the adapter's own list, not a copy; changes made through it are not followed by a
     * notification.
     */
    public ArrayList<ItemDataType> getmDataList() {
        return mDataList;
    }

    public abstract View createView(ViewGroup parent, int viewType);

    @Override
    public AppBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = createView(viewGroup, i);
        AppBaseViewHolder viewHolder = createViewHolder(view, i);
        return viewHolder;
    }

    public abstract void showData(AppBaseViewHolder viewHolder, int position, List<ItemDataType> dataList);

    @Override
    public void onBindViewHolder(AppBaseViewHolder viewHolder, int position) {
        showData(viewHolder, position, mDataList);
    }

    public abstract AppBaseViewHolder createViewHolder(View view, int viewType);

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    public void append(ItemDataType appBaseEntity) {
        if (appBaseEntity != null) {
            mDataList.add(appBaseEntity);
            notifyDataSetChanged();
        }
    }

    /**
     * A null list throws; an empty one leaves the data alone and sends no notification.
     */
    public void append(List<ItemDataType> appBaseEntitys) {
        if (appBaseEntitys.size() > 0) {
            for (ItemDataType itemDataType : appBaseEntitys) {
                mDataList.add(itemDataType);
            }
            notifyDataSetChanged();
        }
    }

    public void replace(List<ItemDataType> itemDataTypes) {
        // Copied first, since the list may be mDataList itself from getmDataList.
        itemDataTypes = new ArrayList<>(itemDataTypes);
        mDataList.clear();
        if (itemDataTypes.size() > 0) {
            mDataList.addAll(itemDataTypes);
        }
        notifyDataSetChanged();
    }

    public void removeAll() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes by index with no notification call; an index outside 0 to size minus one throws.
     */
    public void remove(final int position) {
        mDataList.remove(position);
    }
}
