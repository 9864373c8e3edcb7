/*
 * Holds the item root view in a public field, the same view the superclass stores as itemView.
 */
package com.belvodex.hmp_023.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 基类ViewHolder
 */
public abstract class AppBaseViewHolder extends RecyclerView.ViewHolder {

    public View view;

    public AppBaseViewHolder(View view) {
        super(view);
        this.view = view;
    }
}
