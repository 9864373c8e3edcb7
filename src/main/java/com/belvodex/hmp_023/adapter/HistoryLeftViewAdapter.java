/*
 * Shows a list of technicians with their last operation time and highlights the selected row in
 * the main red color. Taps on a row reach the adapter itself, which reads the row position from
 * the view's tag and hands it to the OnClick hook. The hook is empty here, so a subclass supplies
 * the action.
 */
package com.belvodex.hmp_023.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.view.vo.entity.OperationUserEntity;

import java.util.List;

public class HistoryLeftViewAdapter extends RecyclerView.Adapter<HistoryLeftViewAdapter.ItemViewHolder>
        implements View.OnClickListener {
    private Context context;
    private List<OperationUserEntity> datalist;
    /**
     * -1 matches no position, so no row is highlighted until this is set and the rows are rebound.
     */
    public int selectposition = -1;//标记点选的位置

    public HistoryLeftViewAdapter(Context context, List<OperationUserEntity> datalist) {
        this.context = context;
        this.datalist = datalist;
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The color is set in both branches because holders are recycled, so a row that was
        // highlighted before goes back to the normal text color.
        if (selectposition == position) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.red_main));
            holder.tv_time.setTextColor(context.getResources().getColor(R.color.red_main));
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.text_color));
            holder.tv_time.setTextColor(context.getResources().getColor(R.color.text_color));
        }
        holder.tv_name.setText("技术员  " + datalist.get(position).getRealName());
        holder.tv_time.setText(datalist.get(position).getLastOperationTime());
        // The tag is rewritten on each bind, so a recycled row reports its current position when
        // tapped.
        holder.rela.setTag(position);
        holder.rela.setOnClickListener(this);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(
                context).inflate(R.layout.item_history_left, viewGroup, false));
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        OnClick(position);
    }

    /**
     * Empty here; overriding it is how a user of this adapter receives the tapped position.
     */
    protected void OnClick(int position) {

    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_time;
        RelativeLayout rela;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rela = (RelativeLayout) itemView.findViewById(R.id.rela);
            tv_name = (TextView) itemView.findViewById(R.id.name);
            tv_time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
