/*
 * Shows the drawing files of one material item in a single-column RecyclerView and lets the user
 * open entries from it. setLayout reads the item and the QTYPE extra from the intent. initData can
 * only send its request once setLayout has set technological. initFindViewById must run before
 * results arrive, because it creates the datalist and adapter that GetDrawingFileListAsyncTask
 * fills. When the task gets a non-empty list it sets Haveinfo, and finish then returns the
 * material number to the caller.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.anystask.BaseAsyncTask;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.belvodex.hmp_023.base.AppBaseGridAdapter;
import com.belvodex.hmp_023.base.AppBaseViewHolder;
import com.belvodex.hmp_023.okhttpnetwork.ThgCommonService;
import com.belvodex.hmp_023.view.vo.entity.BaseNoticeEntitty;
import com.belvodex.hmp_023.view.vo.entity.DrawingFileEntity;
import com.belvodex.hmp_023.view.vo.entity.TechnologicalEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;

public class TechnologicalFileListActivity extends AppBaseActivity {
    private RecyclerView recycle_filelist;
    private ArrayList<DrawingFileEntity> datalist;
    private FilelistAdapter adapter;
    /**
     * Becomes true only after a non-null response leaves datalist non-empty. finish reads it to
     * decide whether to set a result.
     */
    private boolean Haveinfo=false;

    public  final static  String GZTU="1";
    public  final static  String GYWJ="2";
    /**
     * Starts as GYWJ and switches to GZTU only when the QTYPE extra equals "1". The task calls
     * GetDrawingFileList for GYWJ and GetDrawingDoknrList for any other type.
     */
    private   String qutype= GYWJ ;

    public static final String TECHNOLOGICALENTITY ="TECHNOLOGICALENTITY";

    /**
     * Read from the intent in setLayout and null when the extra is missing. In that case initData
     * sends no request and the list stays empty.
     */
    private  TechnologicalEntity technological;

    @Override
    protected void initData(Bundle savedInstanceState) {
        if(technological!=null){
            // The material number is the only parameter passed to the service call.
            new GetDrawingFileListAsyncTask(this, true,qutype).execute(new String[]{technological.getMatnr()});
        }

    }
    @Override
    protected void setLayout() {
        setv7TitleContentView(R.layout.activity_technological_file_list2);

        hideRightButton();

        showRightText();

       technological= (TechnologicalEntity) getIntent().getSerializableExtra(TECHNOLOGICALENTITY);

        String  qt  =getIntent().getStringExtra("QTYPE");
        // The null-or-empty check runs before equals, so a missing extra keeps the default type.
        // Any value other than "1" also keeps the default.
        if(!TTStringUtil.isNullorEmpty(qt)&& qt.equals(GZTU)){
            qutype= GZTU;
        }

        // Without an entity the label shows an empty material number but is still built and
        // clickable.
        setRightText("物料号："+ (technological == null ? "" : technological.getMatnr())+"      图纸对比");

        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent  intent  =new Intent(TechnologicalFileListActivity.this,TechnologicalCompairListActivity.class);
                startActivity(intent);
            }
        });

        titleTextView.setText("工艺图纸列表");

    }


    @Override
    public void finish() {
        // Haveinfo can only be true if the task ran, and the task only runs when technological is
        // non-null, so getMatnr here has an object to read. The caller receives result code 1002
        // with the material number under "vl".
        if(Haveinfo){//传值回去
            Intent intent=new Intent();
            intent.putExtra("vl",technological.getMatnr());
            setResult(1002,intent);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {

        // Routes Back through finish so the result is attached the same way as any other exit.
        finish();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initFindViewById() {
        recycle_filelist= (RecyclerView)findViewById(R.id.recycle_filelist);

        datalist=new ArrayList<>();
        // A span count of 1 makes the grid a plain vertical list.
        recycle_filelist.setLayoutManager(new GridLayoutManager(this,1));
        adapter=  new FilelistAdapter(this,datalist);
        recycle_filelist.setAdapter(adapter);
        recycle_filelist.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Offsets are raw pixels on the left, right and bottom only. Rows get no top gap,
                // so the 5px bottom offset alone separates them.
                outRect.left = 5;
                outRect.right = 5;
                outRect.bottom =  5;
            }
        });
        recycle_filelist.setItemAnimator(new DefaultItemAnimator());
    }
    public  class GetDrawingFileListAsyncTask extends BaseAsyncTask<String, ArrayList<DrawingFileEntity>> {
        private String type;
        public GetDrawingFileListAsyncTask(Context context, Boolean waitLayer,String type) {
            super(context, waitLayer);
            this.type=type;
        }

        @Override
        protected BaseInputEntity<ArrayList<DrawingFileEntity>> doBack(ThgCommonService commonService, String... params) {
            // A type of "1", for example, takes the GetDrawingDoknrList branch. Only an exact GYWJ
            // ("2") uses GetDrawingFileList.
            return   type.equals(GYWJ)?commonService.GetDrawingFileList(params):commonService.GetDrawingDoknrList(params);
        }

        @Override
        protected void OnpostEx(BaseInputEntity<ArrayList<DrawingFileEntity>> result) {
            // Results are appended to what datalist already holds, not swapped in, so each
            // completed task adds rows. A null result shows a toast. A non-null result with an
            // empty list shows nothing and leaves Haveinfo false.
            if(result!=null){
                datalist.addAll(result.getResult());
                adapter.notifyDataSetChanged();
                if(datalist.size()>0)
                    Haveinfo=true;//标识是否查到数据
            }else {
                TTDialogUtil.showMyToast(TechnologicalFileListActivity.this, "未查到数据");
            }
        }
    }


    public class FilelistAdapter extends AppBaseGridAdapter<DrawingFileEntity> {
        private Context context;
        public  FilelistAdapter(Context baseContext,ArrayList<DrawingFileEntity> datalist) {
            this.context = baseContext;
            // The adapter keeps the same list instance as the activity, which is why
            // notifyDataSetChanged in OnpostEx is enough to display new rows.
            this.mDataList = datalist;
        }
        @Override
        public void showData(AppBaseViewHolder viewHolder, final int i, List<DrawingFileEntity> mItemDataList) {
            final FileViewHolder holder = (FileViewHolder) viewHolder;
            DrawingFileEntity  entity  =mDataList.get(i);

            // Position 0 gets the red icon and every later row gets the plain one. With three
            // rows, only the top row is red.
            if(i==0)
                holder.image.setImageResource(R.drawable.excel_file_icored);
            else
                holder.image.setImageResource(R.drawable.excel_file_ico);


             holder.Erid.setText(entity.getErPid());
              holder.tv1.setText(entity.getPf_dokar());
              holder.tv2.setText(entity.getPf_doknr());
              holder.tv3.setText(entity.getPf_dokvr());
              holder.tv4.setText(entity.getPf_doktl());
              holder.tv5.setText(entity.getDatum());
              holder.tv6.setText(entity.getDescription());
              // The position is stored in the tag so the shared listener can look up the row's
              // current entity when tapped, instead of capturing the entity variable.
              holder.filename.setTag(i);


              holder.filename.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      int j = (int) v.getTag();
                      DrawingFileEntity entity = mDataList.get(j);
                      // Only the document types "DWG" and "SWD" open the viewer. Any other type
                      // just shows a toast.
                      if(entity.getPf_dokar().equals("DWG")||entity.getPf_dokar().equals("SWD")){
                          Intent intent =new Intent(TechnologicalFileListActivity.this,TechnologicalPDFActivity.class);
                          // Sets the chosen file on the activity-wide technological object before
                          // passing that object as an extra. The object therefore keeps the last
                          // opened file.
                          technological.setDrawingFileEntity(entity);
                          intent.putExtra(TECHNOLOGICALENTITY,technological);
                          startActivity(intent);
                      }else {
                          TTDialogUtil.showMyToast(TechnologicalFileListActivity.this, "暂不支持");
                      }
                  }
              });
            holder.Erid.setTag(i);

            holder.Erid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    int j = (int) v.getTag();
                    DrawingFileEntity entity = mDataList.get(j);
                    // Nothing happens when the row has no ErPid.
                    if(!TTStringUtil.isNullorEmpty(entity.getErPid())){
                        //调出
                        BaseNoticeEntitty entitty=new BaseNoticeEntitty();
                        entitty.setEr(entity.getErPid());
                        // The notice screen is always opened with the fixed type "ZHL2" for this
                        // list.
                        entitty.setErType("ZHL2");
                        Intent intent  =new Intent();
                        intent.setClass(TechnologicalFileListActivity.this, TePrDocumentNoticeActivity.class);
                        intent.putExtra(TePrDocumentNoticeActivity.BASENOTICEENTITTY,entitty);
                        startActivity(intent);
                    }
                }
            });

        }
        @Override
        public AppBaseViewHolder createViewHolder(View view, int viewType) {
            return new FileViewHolder(view);
        }
        @Override
        public View createView(ViewGroup parent, int viewType) {
            // The parent is passed for layout params, but attachToRoot is false because
            // RecyclerView adds the view itself.
            return LayoutInflater.from(context).inflate(R.layout.fileitem, parent, false);
        }
        public class FileViewHolder extends AppBaseViewHolder{
            ImageView image;
            RelativeLayout filename;
            TextView Erid,tv1,tv2,tv3,tv4,tv5,tv6;
            public FileViewHolder(View itemView) {
                super(itemView);
                image= (ImageView) itemView.findViewById(R.id.image);
                // Despite its name, filename holds the RelativeLayout with id tv_title. It is the
                // tap target that opens the file viewer.
                filename= (RelativeLayout)itemView.findViewById(R.id.tv_title);
                Erid= (TextView)itemView.findViewById(R.id.Erid);
                tv1= (TextView)itemView.findViewById(R.id.text1);
                tv2= (TextView)itemView.findViewById(R.id.text2);
                tv3= (TextView)itemView.findViewById(R.id.text3);
                tv4= (TextView)itemView.findViewById(R.id.text4);
                tv5= (TextView)itemView.findViewById(R.id.text5);
                tv6= (TextView)itemView.findViewById(R.id.text6);
            }
        }
    }
}
