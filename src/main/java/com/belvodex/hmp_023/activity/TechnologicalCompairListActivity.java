/*
 * Lists saved drawing entries as checkbox rows, newest first, and lets the user open exactly two
 * of them for comparison or delete the checked ones. setLayout creates the preference store and
 * the compare-button handler, initFindViewById creates datalist and the adapter, and initData
 * loads the stored list into datalist. The checked state lives in each entity's ischecked field:
 * the row checkboxes write it, and the compare and delete handlers read it.
 */
package com.belvodex.hmp_023.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.belvodex.hmp_023.base.AppBaseGridAdapter;
import com.belvodex.hmp_023.base.AppBaseViewHolder;
import com.belvodex.hmp_023.view.tool.TTSharedPreferences;
import com.belvodex.hmp_023.view.vo.entity.TechnologicalEntity;
import com.rey.material.widget.CheckBox;
import com.tt.android.util.TTDialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TechnologicalCompairListActivity extends AppBaseActivity  {

    private RecyclerView recycle_filelist;
    private TechnologCompairAdapter adapter;
    /**
     * The adapter holds this same list object, so in-place changes followed by
     * notifyDataSetChanged show up on screen; its order is the reverse of the stored order.
     */
    private ArrayList<TechnologicalEntity> datalist;
    private ImageView deleteinfo;
    /**
     * Reads and writes the list under TechnologicalPDFActivity.tecollectionlistname, the same key
     * used when loading and when saving.
     */
    private TTSharedPreferences<TechnologicalEntity> SPsaveTechological;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Needs datalist, the adapter and SPsaveTechological to exist already, or it throws a
        // NullPointerException.
        datalist.addAll(SPsaveTechological .getListObject(TechnologicalPDFActivity.tecollectionlistname));
        // The stored list is oldest first; reversing it shows the newest entries at the top.
        Collections.reverse(datalist);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setLayout() {
        setv7TitleContentView(R.layout.activity_technological_file_list);
        showRightText();
        setTitleText("工艺图纸对比列表");
        setRightText("PK  开始对比");
        // The two TypeTokens give Gson the element type and the list type used for deserializing
        // and serializing.
        SPsaveTechological=new TTSharedPreferences<TechnologicalEntity>(this, new TypeToken<TechnologicalEntity>() {}.getType(),new TypeToken<ArrayList<TechnologicalEntity>>() {}.getType(), TechnologicalPDFActivity.tecollectionlistname);
        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<TechnologicalEntity> data=new ArrayList<TechnologicalEntity>();
                // Collects the checked entries in display order, newest first.
                for(TechnologicalEntity item:datalist){
                    if(item.ischecked){
                        data.add(item);
                    }
                }
                // Exactly two are required: with one or three checked, a toast appears and nothing
                // opens.
                if(data.size()!=2){
                    TTDialogUtil.showMyToast(TechnologicalCompairListActivity.this,"请选择两项对比");
                }else{
                    Intent intent=new Intent(TechnologicalCompairListActivity.this,TechnologicalPDFActivity.class);
                    // The first checked entry in display order goes under TECHNOLOGICALENTITY and
                    // the second under TECHNOLOGICALENTITY1.
                    intent.putExtra(TechnologicalPDFActivity.TECHNOLOGICALENTITY,data.get(0));
                    intent.putExtra(TechnologicalPDFActivity.TECHNOLOGICALENTITY1,data.get(1));
                    startActivity(intent);
                }
            }
        });
        deleteinfo=(ImageView)findViewById(R.id.deleteinfo);
        deleteinfo.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initFindViewById() {
        recycle_filelist = (RecyclerView) findViewById(R.id.recycle_filelist);
        // The list is created before the adapter so the adapter can keep a reference to this same
        // object.
        datalist=new ArrayList<TechnologicalEntity>();
        recycle_filelist.setLayoutManager(new GridLayoutManager(this, 1));
        // The anonymous subclass supplies the abstract MineItemClick with an empty body.
        adapter = new TechnologCompairAdapter(this,datalist) {
            @Override
            public void MineItemClick(int i, boolean state) {

            }
        };
        recycle_filelist.setAdapter(adapter);
        recycle_filelist.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left=5;
                outRect.right=5;
                outRect.bottom=5;
            }
        });
        //设置动画
        recycle_filelist.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void initEvent() {
        deleteinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the unchecked entries and overwrites the stored list. They are saved in
                // stored order (oldest first), the reverse of the display order.
                ArrayList<TechnologicalEntity>savelist=new ArrayList<TechnologicalEntity>();
                for(TechnologicalEntity item:datalist){
                    if(!item.ischecked){
                        savelist.add(item);
                    }
                }
                // Clearing and refilling keeps the same list object the adapter refers to;
                // assigning a new list here would leave the adapter showing the old rows.
                datalist.clear();
                datalist.addAll(savelist);
                adapter.notifyDataSetChanged();
                // Only savelist is reversed, and only after datalist was copied, so the screen
                // keeps its newest-first order.
                Collections.reverse(savelist);
                SPsaveTechological.saveListObject(savelist,TechnologicalPDFActivity.tecollectionlistname);
            }
        });
    }



    /**
     * Binds each TechnologicalEntity to a checkbox row whose label lists the matnr and the drawing
     * file's document number, version, release date and description.
     */
    public abstract class TechnologCompairAdapter extends AppBaseGridAdapter<TechnologicalEntity> {

        private Context context;
        public TechnologCompairAdapter(Context context, ArrayList<TechnologicalEntity> mItemDataList) {
            this.context=context;
            this.mDataList=mItemDataList;
        }
        @Override
        public void showData(AppBaseViewHolder viewHolder, final int i, List<TechnologicalEntity> mItemDataList) {
            ForkChoiceViewHolder holder=(ForkChoiceViewHolder)viewHolder;
            TechnologicalEntity info=mItemDataList.get(i);
            // Removing the listener first stops setChecked on a recycled view from firing the
            // previous row's listener and overwriting another entity's ischecked.
            holder.checkbox.setOnCheckedChangeListener(null);
            holder.checkbox.setChecked(info.ischecked);
            holder.checkbox.setText("物料号："+info.getMatnr()+"    文档编号:"+info.getDrawingFileEntity().getPf_doknr()+"    版本"+info.getDrawingFileEntity().getPf_dokvr()+"    发布日期"+info.getDrawingFileEntity().getDatum()+
                    "    描述:"+info.getDrawingFileEntity().getDescription());

            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes back to the entity at the position captured when the row was bound.
                    mDataList.get(i).ischecked=isChecked;
                }
            });
        }
        @Override
        public AppBaseViewHolder createViewHolder(View itemView,int i ) {
            return new ForkChoiceViewHolder(itemView);
        }

        @Override
        public View createView(ViewGroup parent,int type) {
            // The context is replaced with the parent's context before inflating the row.
            context=parent.getContext();
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.cv_forkchoiceitem, parent, false);
        }

        public abstract void MineItemClick(int position,boolean state);

        class ForkChoiceViewHolder extends AppBaseViewHolder{
            CheckBox checkbox;
            public ForkChoiceViewHolder(View itemView) {
                super(itemView);
                checkbox=(CheckBox)itemView.findViewById(R.id.checkbox);
            }
        }
    }
}
