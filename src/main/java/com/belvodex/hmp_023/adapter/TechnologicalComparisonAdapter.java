/*
 * Supplies a RecyclerView with a fixed 20 rows, each an inflated item_technological_comparison
 * layout with nothing bound to it. onCreateViewHolder wraps every inflated view in a bare
 * TCOHolder, and onBindViewHolder leaves the layout's static content as it is.
 */
package com.belvodex.hmp_023.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvodex.hmp_023.R;

public class TechnologicalComparisonAdapter extends RecyclerView.Adapter<TechnologicalComparisonAdapter.TCOHolder> {

    private Context context;

    public TechnologicalComparisonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on any data.
        return 20;
    }

    @Override
    public void onBindViewHolder(TCOHolder holder, int position) {

    }

    @Override
    public TCOHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_technological_comparison, parent, false);
        return new TCOHolder(view);
    }

    class TCOHolder extends RecyclerView.ViewHolder{

        public TCOHolder(View itemView) {
            super(itemView);
        }
    }
}
