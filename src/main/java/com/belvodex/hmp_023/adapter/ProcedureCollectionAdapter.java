/*
 * Lists collection entries, each showing a material code, procedure code, work-center code,
 * version date and collection date, with one footer row after the data. Each data row registers
 * the adapter itself as its click and long-click listener and stores its position as the view tag.
 * Both handlers here do nothing.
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

public class ProcedureCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    private Context context;
    private List<CollectionListEntity.ListEntity> dataList;
    /**
     * Defaults to false, so the footer shows the finished text until this is set to true and the
     * footer is rebound.
     */
    public boolean have;

    public ProcedureCollectionAdapter(Context context, List<CollectionListEntity.ListEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows, not even the footer; 4 entries give 5 rows.
        return dataList.size() == 0 ? 0 : dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer, type 2; every data row is type 1.
        return getItemCount() == position + 1 ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1://收藏的工序
                PCHolder pcHolder = (PCHolder) holder;
                pcHolder.tv_materielcode.setText(dataList.get(position).getMaterielCode());
                pcHolder.tv_procedurecode.setText(dataList.get(position).getProcedureCode());
                pcHolder.tv_arbpl.setText(dataList.get(position).getArbpl());
                pcHolder.tv_versiondate.setText(dataList.get(position).getValidDate());
                pcHolder.tv_collectiondate.setText(dataList.get(position).getCollectionDate());
                // The position is stored as the tag on every bind, so a recycled row carries the
                // index of the entry it now shows.
                pcHolder.itemView.setTag(position);
                pcHolder.itemView.setOnClickListener(this);
                pcHolder.itemView.setOnLongClickListener(this);
                break;
            case 2://底部：更多
                FooterViewHolder fholder = (FooterViewHolder) holder;
                fholder.tv_loading.setText(have ? "加载中......" : "已加载完毕");
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type other than 1 or 2, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        switch (viewType) {
            case 1://收藏的工序
                view = inflater.inflate(R.layout.item_procedure_collection, parent, false);
                holder = new PCHolder(view);
                break;
            case 2://底部：更多
                view = inflater.inflate(R.layout.item_footer, parent, false);
                holder = new FooterViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Empty handler: tapping a row currently has no effect.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false marks the long press as not handled.
        return false;
    }

    class PCHolder extends RecyclerView.ViewHolder {
        private TextView tv_materielcode, tv_procedurecode, tv_arbpl, tv_versiondate, tv_collectiondate;

        public PCHolder(View view) {
            super(view);
            tv_materielcode = (TextView) itemView.findViewById(R.id.materielcode);//物料编码
            tv_procedurecode = (TextView) itemView.findViewById(R.id.procedurecode);//加工工序编码
            tv_arbpl = (TextView) itemView.findViewById(R.id.arbpl);//工作中心编码
            tv_versiondate = (TextView) itemView.findViewById(R.id.versiondate);//版本日期
            tv_collectiondate = (TextView) itemView.findViewById(R.id.collectiondate);//采集时间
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
