/*
 * Shows the procedure records of two dates side by side in a two-column grid, with one date
 * spinner for each column. setLayout reads a serialized Technologlist from the intent.
 * initFindViewById builds a shared two-slot data list and one adapter over it. initEvent fills the
 * spinners with the date of each listinfo entry. Choosing a date either copies that entry's cached
 * procedure list into slot 0 or 1 through refreshView, or runs GetProcedureListBaseAsyncTask,
 * which fetches the list by date and matnr, stores it back in the entry and then refreshes. The
 * adapter interleaves the slots: even positions are the left column and odd positions the right.
 */
package com.belvodex.hmp_023.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.anystask.BaseAsyncTask;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.belvodex.hmp_023.base.AppBaseViewHolder;
import com.belvodex.hmp_023.okhttpnetwork.ThgCommonService;
import com.belvodex.hmp_023.view.vo.entity.ProcedureEntity;
import com.belvodex.hmp_023.view.vo.entity.TechnologicalEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;

//工序信息对比
public class TecInfoComparisonActivity extends AppBaseActivity {

    /**
     * Key of the intent extra that holds the serialized Technologlist.
     */
    public static final String technologicalentity = "TechnologicalEntity";
    /**
     * Stays null when the intent has no extra; initEvent then leaves both spinners empty, while
     * the click handlers dereference it without a check.
     */
    private TechnologicalDetailActivity.Technologlist technologlist;
    private Spinner spinnerdata1,spinnerdata2;
    private RecyclerView reView;
    private ArrayAdapter<String> dateadapter1;
    private ArrayAdapter<String> dateadapter2;
    /**
     * Each date sits at the same index as its listinfo entry, so a spinner position maps straight
     * to the entry to show or fetch.
     */
    private ArrayList<String> items = new ArrayList<String>();
    private ProcedurelistAdapter adapter;
    /**
     * Always exactly two slots: index 0 feeds the left column (spinner 1) and index 1 the right
     * column (spinner 2), and refreshView and the adapter both rely on this.
     */
    private ArrayList<ArrayList<ProcedureEntity>> data = new ArrayList<ArrayList<ProcedureEntity>>();

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setLayout() {
        setv7TitleContentView(R.layout.activity_technological_comparison);
        if(getIntent().getSerializableExtra(technologicalentity)!=null){
            technologlist= (TechnologicalDetailActivity.Technologlist) getIntent().getSerializableExtra(technologicalentity);
        }
        hideRightButton();
        hideRightText();
        titleTextView.setText("工艺参数对比");
    }

    @Override
    protected void initFindViewById() {
        spinnerdata1=(Spinner) findViewById(R.id.date1);
        spinnerdata2=(Spinner)findViewById(R.id.date2);
        reView=(RecyclerView) findViewById(R.id.recycle);
        // The slots are rebuilt before the adapter is created, because getItemCount returns 0
        // unless the list has exactly two slots.
        data.clear();
        data.add(new ArrayList<ProcedureEntity>());
        data.add(new ArrayList<ProcedureEntity>());
        // Two columns match the adapter's interleaving, so each grid row pairs the same procedure
        // index from both dates.
        reView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ProcedurelistAdapter(this,data);
        reView.setAdapter(adapter);
        reView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Pixel offsets leave a gap under each cell and between the two columns.
                outRect.bottom =10;
                outRect.right=5;
                outRect.left=5;
            }
        });
        //设置动画
        reView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    protected void initEvent() {
        // Rebuilt from listinfo, so it holds one date for each entry, in the same order.
        items=new ArrayList<String>();
        if(technologlist!=null&&technologlist.listinfo!=null&&technologlist.listinfo.size() > 0) {
            for (int i = 0; i < technologlist.listinfo.size(); i++) {
                items.add(technologlist.listinfo.get(i).getDate());
            }
        }
        dateadapter1 = new ArrayAdapter<String>(this, R.layout.row_spn3, items);
        dateadapter1.setDropDownViewResource(R.layout.row_spn_dropdown3);
        spinnerdata1.setAdapter(dateadapter1);
        spinnerdata1.setOnItemClickListener(new Spinner.OnItemClickListener() {
            @Override
            public boolean onItemClick(Spinner parent, View view, int position, long id) {
                spinnerdata1.setSelection(position);
                // A non-empty cached list is shown at once; a null or empty list triggers a fetch.
                // For example, picking position 2 with a cached list of 4 procedures fills the
                // left column with those 4 without a network call.
                if(technologlist.listinfo.get(position).getProcedurelist()!=null&&technologlist.listinfo.get(position).getProcedurelist().size()>0) {
                    refreshView(position, 0);
                }else{
                    // Index 0 targets the left column; the task's parameters are the date and then
                    // the matnr of the same entry, and true is passed on as the waitLayer flag.
                    new GetProcedureListBaseAsyncTask(0,TecInfoComparisonActivity.this,true,position).execute(items.get(position),technologlist.listinfo.get(position).getMatnr());
                }
                return false;
            }
        });
        dateadapter2 = new ArrayAdapter<String>(this, R.layout.row_spn3, items);
        dateadapter2.setDropDownViewResource(R.layout.row_spn_dropdown3);
        spinnerdata2.setAdapter(dateadapter1);
        spinnerdata2.setOnItemClickListener(new Spinner.OnItemClickListener() {
            @Override
            public boolean onItemClick(Spinner parent, View view, int position, long id) {
                spinnerdata2.setSelection(position);
                // Same as the first spinner, but it writes to slot 1, the right column.
                if(technologlist.listinfo.get(position).getProcedurelist()!=null&&technologlist.listinfo.get(position).getProcedurelist().size()>0) {
                    refreshView(position, 1);
                }else{
                    new GetProcedureListBaseAsyncTask(1,TecInfoComparisonActivity.this,true,position).execute(items.get(position),technologlist.listinfo.get(position).getMatnr());
                }
                return false;
            }
        });

    }

    /**
     * Replaces one slot with a copy of the entry's procedure list; the whole grid is notified
     * because cells of both columns are interleaved and the row count can change.
     */
    protected void refreshView(int position,int index){
        data.get(index).clear();
        data.get(index).addAll(technologlist.listinfo.get(position).getProcedurelist());
        adapter.notifyDataSetChanged();
    }

    public class ProcedurelistAdapter extends RecyclerView.Adapter<ProcedureViewholder>{
        private Context context;
        private ArrayList<ArrayList<ProcedureEntity>> listinfo;
        /**
         * One shared LayoutParams instance is reused by every row view made in addnewTextView.
         */
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        public ProcedurelistAdapter(Context context,ArrayList<ArrayList<ProcedureEntity>> listinfo){
            this.context=context;
            this.listinfo=listinfo;
        }

        @Override
        public ProcedureViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=LayoutInflater.from(context).inflate(R.layout.gongxuitem2,parent,false);
            return new ProcedureViewholder(view);
        }

        @Override
        public void onBindViewHolder(ProcedureViewholder holder, int position) {
            ProcedureEntity entity=null;
            // The bounds check turns cells past the end of the shorter list into blanks. With 3
            // left and 5 right items, position 6 maps to slot 0, index 3, which is past the end,
            // so the cell is blank; position 7 maps to slot 1, index 3 and is shown.
            if(listinfo.get(getdatablong(position))!=null&&getindex(position)<listinfo.get(getdatablong(position)).size()){
                entity=listinfo.get(getdatablong(position)).get(getindex(position));
            }
            // Holders are recycled, so rows left over from an earlier binding must go before new
            // ones are added.
            holder.layinfo.removeAllViews();
            if(entity!=null){
                holder.Dateindex.setText("生效日期："+entity.getDate());
                holder.layinfo.addView(addnewTextView("操作/活动编号："+entity.getVornr()));
                holder.layinfo.addView(addnewTextView("工作中心："+entity.getArbpl()));
                holder.layinfo.addView(addnewTextView("控制码："+entity.getSteus()));
                holder.layinfo.addView(addnewTextView("工装编号："+entity.getGongzh()));
                holder.layinfo.addView(addnewTextView("工时："+entity.getVgw03()+"  "+entity.getVge03()));
                holder.layinfo.addView(addnewTextView("机器时间："+entity.getVgw04()+"  "+entity.getVge04()));
                holder.layinfo.addView(addnewTextView("使用设备："+entity.getShebei()));
                holder.layinfo.addView(addnewTextView("编制人："+entity.getCompilePerson()));
                holder.layinfo.addView(addnewTextView("工序文本："+entity.getLtxa1()));
            }else{
                // A blank cell also clears the date label left from the previous binding.
                holder.Dateindex.setText("");
            }
        }

        /**
         * Builds one 18sp text row in the app's text colour with 10px padding on every side.
         */
        private TextView addnewTextView(String info){
            TextView view=new TextView(context);
            view.setLayoutParams(layoutParams);
            view.setText(info);
            view.setTextSize(18);
            view.setTextColor(getResources().getColor(R.color.text_color));
            view.setPadding(10,10,10,10);
            return view;
        }

        /**
         * Even positions map to slot 0 (left column) and odd positions to slot 1 (right column).
         */
        private int getdatablong(int position){
            return position%2;
        }

        /**
         * Row number within the column: positions 6 and 7 both map to index 3.
         */
        private int getindex(int position){
            return position/2;
        }

        @Override
        public int getItemCount() {
            // Twice the longer list, so both columns get the same number of rows; 3 and 5 items
            // give 10 cells.
            return listinfo.size()==2?Math.max(listinfo.get(0).size(),listinfo.get(1).size())*2:0;
        }
    }

    public class ProcedureViewholder extends AppBaseViewHolder {

        TextView Dateindex;
        LinearLayout layinfo;

        public ProcedureViewholder(View itemView) {
            super(itemView);
            Dateindex=(TextView)itemView.findViewById(R.id.tn_index);
            layinfo=(LinearLayout)itemView.findViewById(R.id.infolist);
        }
    }

    //获取
    public class GetProcedureListBaseAsyncTask extends BaseAsyncTask<String, ArrayList<ProcedureEntity>> {


        /**
         * Index into technologlist.listinfo of the entry being fetched.
         */
        private int position;
        /**
         * Target slot (0 = left, 1 = right) passed on to refreshView.
         */
        private int index;
        /**
         * This constructor leaves position and index at 0, so a result always goes to the first
         * entry and the left column.
         */
        public GetProcedureListBaseAsyncTask(Context context, Boolean waitLayer) {
            super(context, waitLayer);
        }

        public GetProcedureListBaseAsyncTask(int index,Context context, Boolean waitLayer,int position) {
            super(context, waitLayer);
            this.position=position;
            this.index=index;
        }
        @Override
        protected BaseInputEntity<ArrayList<ProcedureEntity>> doBack(ThgCommonService commonService, String... params) {

            // The parameters are passed through unchanged; initEvent supplies the date first and
            // then the matnr.
            return commonService.GetProcedureList(params);
        }

        @Override
        protected void OnpostEx(BaseInputEntity<ArrayList<ProcedureEntity>> result) {
            // A null result leaves both the cache and the column unchanged. Otherwise the fetched
            // list replaces the entry's cached list, so choosing the same date again is served
            // from the cache.
            if(result!=null){
                technologlist.listinfo.get(position).getProcedurelist().clear();
                technologlist.listinfo.get(position).getProcedurelist().addAll(result.getResult());
                refreshView(position,index);
            }

        }
    }


}
