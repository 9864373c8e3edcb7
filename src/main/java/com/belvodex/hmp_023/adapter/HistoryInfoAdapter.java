/*
 * Lists operation log entries in a RecyclerView, followed by one footer row whose text shows
 * whether more pages are loading. Every data row uses the same holder, but its layout is chosen
 * from the isCommon flag given at construction: one layout for the common view and another for the
 * admin view.
 */
package com.belvodex.hmp_023.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.view.vo.entity.OperationlogListEntity;

import java.util.List;

public class HistoryInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<OperationlogListEntity.ListEntity> dataList;
    /**
     * Read only when the footer binds: true shows the loading text, false shows the finished text.
     */
    public boolean have = false;//是否还有
    /**
     * Fixed for the adapter's life; it selects which item layout onCreateViewHolder inflates, and
     * both layouts are read through the four ids ItemViewHolder looks up.
     */
    private boolean isCommon;

    public HistoryInfoAdapter(Context context, List<OperationlogListEntity.ListEntity> dataList, boolean isCommon) {
        this.context = context;
        this.dataList = dataList;
        this.isCommon = isCommon;
    }

    @Override
    public int getItemCount() {
        // No rows for an empty list; otherwise one extra row for the footer, so 10 entries give 11
        // rows.
        return dataList.size() == 0 ? 0 : dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 10 entries, position 10 gives 11 == 10 + 1
        // and type 2, and every other position gives type 1.
        return getItemCount() == position + 1 ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                ItemViewHolder aHolder = (ItemViewHolder) holder;
                aHolder.tv_date.setText(dataList.get(position).getDisplayDate());
                aHolder.tv_operate_time.setText(dataList.get(position).getOperationTime());
                aHolder.tv_search_type.setText(dataList.get(position).getOperationName());
                aHolder.tv_search_record.setText(dataList.get(position).getOperationContent());
                break;
            case 2:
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
            case 1:
                if (isCommon) {
                    view = inflater.inflate(R.layout.item_history, parent, false);
                } else {
                    view = inflater.inflate(R.layout.item_history_admin, parent, false);
                }
                holder = new ItemViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_footer, parent, false);
                holder = new FooterViewHolder(view);
                break;
        }
        return holder;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_operate_time, tv_search_type, tv_search_record;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_operate_time = (TextView) itemView.findViewById(R.id.tv_operate_time);
            tv_search_type = (TextView) itemView.findViewById(R.id.tv_search_type);
            tv_search_record = (TextView) itemView.findViewById(R.id.tv_search_record);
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
