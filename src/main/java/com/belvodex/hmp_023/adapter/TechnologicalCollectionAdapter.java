/*
 * Feeds a RecyclerView with collected items, each shown as five text fields, followed by one
 * footer row whose text reports whether more items are loading. getItemCount adds the footer slot,
 * and getItemViewType marks the last position as the footer. onCreateViewHolder and
 * onBindViewHolder switch on those two type values to inflate and fill the matching holder. The
 * public have flag is read only when the footer is bound, so it must be set before a refresh to
 * change the footer text.
 */
package com.belvodex.hmp_023.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.view.vo.entity.CollectionListEntity;

import java.util.List;

public class TechnologicalCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private Context context;
    private List<CollectionListEntity.ListEntity> dataList;
    /**
     * These are the view type values, and the switches below use the literals 1 and 2, so the two
     * must keep those values.
     */
    private int TC = 1;
    private int FOOTER = 2;
    public boolean have;

    public TechnologicalCollectionAdapter(Context context, List<CollectionListEntity.ListEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {

        // An empty list yields no rows at all, not a lone footer. Otherwise one extra slot holds
        // the footer, so 3 items give 4 rows.
        return dataList.size() == 0 ? 0 : dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Only the final position is the footer, such as position 3 of 4; every earlier position
        // indexes dataList directly.
        return getItemCount() == position + 1 ? FOOTER : TC;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                TCHolder tcHolder = (TCHolder) viewHolder;
                tcHolder.tv_materielcode.setText(dataList.get(position).getMaterielCode());
                tcHolder.tv_aennr.setText(dataList.get(position).getAennr());
                tcHolder.tv_factorycode.setText(dataList.get(position).getFactoryCode());
                tcHolder.tv_versiondate.setText(dataList.get(position).getValidDate());
                tcHolder.tv_collectiondate.setText(dataList.get(position).getCollectionDate());
                // The position is stored as the tag so the click handlers registered next can find
                // their item.
                tcHolder.itemView.setTag(position);
                tcHolder.itemView.setOnClickListener(this);
                tcHolder.itemView.setOnLongClickListener(this);
                break;
            case 2:
                FooterViewHolder holder = (FooterViewHolder) viewHolder;
                // True shows the loading text, and false shows the all-loaded text.
                holder.tv_loading.setText(have ? "加载中......":"已加载完毕");
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_technologicalcollection, parent, false);
                holder = new TCHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_footer, parent, false);
                holder = new FooterViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Holds the five text views of one item layout, looked up once per inflate.
     */
    class TCHolder extends RecyclerView.ViewHolder {
        TextView tv_materielcode;
        TextView tv_aennr;
        TextView tv_factorycode;
        TextView tv_versiondate;
        TextView tv_collectiondate;

        public TCHolder(View itemView) {
            super(itemView);
            tv_materielcode = (TextView) itemView.findViewById(R.id.materielcode);
            tv_aennr = (TextView) itemView.findViewById(R.id.aennr);
            tv_factorycode = (TextView) itemView.findViewById(R.id.factorycode);
            tv_versiondate = (TextView) itemView.findViewById(R.id.versiondate);
            tv_collectiondate = (TextView) itemView.findViewById(R.id.collectiondate);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tv_loading;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tv_loading = (TextView) itemView.findViewById(R.id.tv_loading);
        }
    }
}
