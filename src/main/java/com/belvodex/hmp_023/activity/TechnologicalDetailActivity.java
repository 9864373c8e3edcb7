/*
 * Shows the routing versions of one material: a spinner lists each version's date, a header shows
 * the selected version's fields, and a horizontal list shows that version's procedures. The
 * versions come either from an intent extra read in setLayout or, when that list is empty, from
 * GetCraftsmanshipBaseAsyncTask in initData. Both paths fill maindatalist and the date list items,
 * select index 0 and fetch that version's procedures. maindatalist, items, versionIndex and
 * dateVersion are shared by the spinner listener, the click handlers and the async tasks.
 * Procedure lists are fetched per version by GetProcedureListBaseAsyncTask and cached on the
 * version entity, while buttons open the file list, comparison, feedback and procedure-detail
 * screens or toggle the collection state.
 */
package com.belvodex.hmp_023.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.anystask.BaseAsyncTask;
import com.belvodex.hmp_023.anystask.CollectionAsyncTask;
import com.belvodex.hmp_023.anystask.GetCraftsmanshipBaseAsyncTask;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.belvodex.hmp_023.base.AppBaseEntity;
import com.belvodex.hmp_023.base.AppBaseGridAdapter;
import com.belvodex.hmp_023.base.AppBaseViewHolder;
import com.belvodex.hmp_023.okhttpnetwork.ThgCommonService;
import com.belvodex.hmp_023.util.GlobleAPP;
import com.belvodex.hmp_023.view.tool.TextColor;
import com.belvodex.hmp_023.view.tool.ToolsUtil;
import com.belvodex.hmp_023.view.vo.entity.CollectionEntity;
import com.belvodex.hmp_023.view.vo.entity.ProcedureEntity;
import com.belvodex.hmp_023.view.vo.entity.TechnologicalEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;

public class TechnologicalDetailActivity extends AppBaseActivity {
    /**
     * Intent extra key for the material number; setLayout replaces it with the first version's
     * material when a version list is also supplied.
     */
    public static final String MATNRNUMBER = "MATNRNUMBER";
    /**
     * Intent extra key for a prepared ArrayList of TechnologicalEntity versions; when it holds
     * entries, initData skips the network fetch.
     */
    public static final String MAINDATALIST = "MAINDATALIST";
    private TextView tv_material_num, tv_mesage, tv_wlh, tv_bgbh, tv_wlms, tv_zjsq, tv_gc, tv_gylx;
    private ImageView bt_collection;
    private Button bt_current_v, bt_new_v;
    private Button bt_compile, bt_infocompile, bt_feedback, bt_ct;
    private Spinner spn_datelist;
    /**
     * dateVersion is the date string of the selected version; it is sent with both feedback
     * intents and the procedure-detail intent.
     */
    private String MatnrNumber, dateVersion;
    private RecyclerView recyclerView;
    private ProcedurelistAdapter adapter;

    /**
     * One entity per version, in the order received; index 0 is the one labelled as the newest
     * version.
     */
    private ArrayList<TechnologicalEntity> maindatalist = new ArrayList<TechnologicalEntity>();
    private ArrayAdapter<String> dateadapter;
    /**
     * Dates for the spinner, filled from the entities in the same order, so a spinner position is
     * also an index into maindatalist.
     */
    private ArrayList<String> items = new ArrayList<String>();
    /**
     * -1 means no version chosen yet; bt_ct and ResetCurrentCollection check it before indexing
     * maindatalist.
     */
    private int versionIndex = -1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A list passed in the intent is used directly; only when it is empty does the code fall
        // through to the remote fetch below.
        if (maindatalist.size() > 0) {
            bt_ct.setVisibility(View.VISIBLE);
            for (TechnologicalEntity entity : maindatalist) {
                items.add(entity.getDate());
            }
            if (items.size() == 0) {
                return;
            }
            dateadapter = new ArrayAdapter<String>(this, R.layout.row_spn2, items);
            dateadapter.setDropDownViewResource(R.layout.row_spn_dropdown2);
            spn_datelist.setAdapter(dateadapter);
            spn_datelist.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(Spinner parent, View view, int position, long id) {
                    dateVersion = items.get(position);
                    // The picked version becomes the current one. Both bt_ct and the collection
                    // toggle act on maindatalist.get(versionIndex).
                    versionIndex = position;
                    bt_current_v.setText("当前版本：" + dateVersion);
                    refreshBaseInfo(maindatalist.get(position));
                    // A non-empty procedure list cached on the entity is reused; otherwise it is
                    // fetched. Example: with dates ["D1","D2"], picking position 1 with nothing
                    // cached runs execute("D2", MatnrNumber).
                    if (maindatalist.get(position).getProcedurelist() != null && maindatalist.get(position).getProcedurelist().size() != 0) {
                        adapter.refreshDataList(maindatalist.get(position).getProcedurelist());
                        tv_mesage.setText("当前版本包含" + adapter.getmDataList().size() + "道工序");
                        // initTextColor is handed tv_mesage itself, so the plain text is set first
                        // and then replaced by the styled result that marks the count in red.
                        tv_mesage.setText(ToolsUtil.initTextColor(tv_mesage, new TextColor("" + adapter.getmDataList().size(), Color.RED)));

                    } else {
                        new GetProcedureListBaseAsyncTask(position, TechnologicalDetailActivity.this, true).execute(items.get(position), MatnrNumber);

                    }


                }
            });
            if (items != null && items.size() > 0) {
                bt_new_v.setVisibility(View.VISIBLE);
                // Preselects the first version so versionIndex is valid for bt_ct and the
                // collection toggle before the user touches the spinner.
                versionIndex = 0;
                dateVersion = items.get(0);
                bt_new_v.setText("最新版本：" + items.get(0));
                refreshBaseInfo(maindatalist.get(0));
                // The first version's procedures are fetched here without checking for a cached
                // list.
                new GetProcedureListBaseAsyncTask(0, this, true).execute(items.get(0), MatnrNumber);
            }

            return;
        }

        // Remote path: loads all versions for MatnrNumber when no list came with the intent.
        GetCraftsmanshipBaseAsyncTask getCraftsmanshipBaseAsyncTask = new GetCraftsmanshipBaseAsyncTask(this, true) {
            @Override
            protected void onPreExecute() {
                // Starts from an empty version list and hides bt_ct until at least one version has
                // arrived.
                maindatalist.clear();
                bt_ct.setVisibility(View.GONE);
            }

            @Override
            protected void OnpostEx(BaseInputEntity<ArrayList<TechnologicalEntity>> result) {
                // On a null or empty reply the spinner gets no adapter and versionIndex stays -1,
                // so bt_ct and the collection toggle do nothing.
                if (result == null || result.getResult() == null || result.getResult().size() == 0) {
                    TTDialogUtil.showMyToast(TechnologicalDetailActivity.this, "未获取到数据请联系图纸管理员");
                    return;
                }

                maindatalist.addAll(result.getResult());

                if (maindatalist.size() > 0) {
                    bt_ct.setVisibility(View.VISIBLE);
                }
                for (TechnologicalEntity entity : result.getResult()) {
                    items.add(entity.getDate());
                }
                if (items.size() == 0) {
                    return;
                }
                dateadapter = new ArrayAdapter<String>(TechnologicalDetailActivity.this, R.layout.row_spn2, items);
                dateadapter.setDropDownViewResource(R.layout.row_spn_dropdown2);
                spn_datelist.setAdapter(dateadapter);
                // Same selection handling as the intent path above, except the current-version
                // label reads the date from the entity instead of from items.
                spn_datelist.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(Spinner parent, View view, int position, long id) {
                        dateVersion = items.get(position);
                        versionIndex = position;
                        bt_current_v.setText("当前版本：" + maindatalist.get(position).getDate());
                        refreshBaseInfo(maindatalist.get(position));
                        if (maindatalist.get(position).getProcedurelist() != null && maindatalist.get(position).getProcedurelist().size() != 0) {
                            adapter.refreshDataList(maindatalist.get(position).getProcedurelist());
                            tv_mesage.setText("当前版本包含" + adapter.getmDataList().size() + "道工序");
                            tv_mesage.setText(ToolsUtil.initTextColor(tv_mesage, new TextColor("" + adapter.getmDataList().size(), Color.RED)));
                        } else {
                            new GetProcedureListBaseAsyncTask(position, TechnologicalDetailActivity.this, true).execute(items.get(position), MatnrNumber);

                        }


                    }
                });
                if (items != null && items.size() > 0) {
                    bt_new_v.setVisibility(View.VISIBLE);
                    versionIndex = 0;
                    dateVersion = items.get(0);
                    bt_new_v.setText("最新版本：" + items.get(0));
                    refreshBaseInfo(maindatalist.get(0));
                    new GetProcedureListBaseAsyncTask(0, TechnologicalDetailActivity.this, true).execute(items.get(0), MatnrNumber);
                }

            }
        };
        // The material number is the only request parameter.
        getCraftsmanshipBaseAsyncTask.execute(MatnrNumber);
    }


    @Override
    protected void setLayout() {

        setTitleContentView(R.layout.activity_technological_detail);
        titleTextView.setText("工艺详情");
        hideRightButton();

        // Read from the intent first; overwritten below by the first version's material when a
        // version list was also passed.
        MatnrNumber = getIntent().getStringExtra(MATNRNUMBER);
        ArrayList<TechnologicalEntity> list = (ArrayList<TechnologicalEntity>) getIntent().getExtras().get(MAINDATALIST);

        // A missing list extra becomes an empty list, which sends initData down the network path.
        maindatalist.addAll(list == null ? new ArrayList<TechnologicalEntity>() : list);
        if (maindatalist.size() > 0) {
            MatnrNumber = maindatalist.get(0).getMatnr();

        }

    }

    @Override
    protected void initFindViewById() {
        tv_material_num = (TextView) findViewById(R.id.tv_material_num);
        tv_material_num.setText(MatnrNumber);
        tv_wlh = (TextView) findViewById(R.id.tv_wuliao);
        tv_gc = (TextView) findViewById(R.id.tv_gc);

        tv_bgbh = (TextView) findViewById(R.id.tv_bgbh);
        tv_wlms = (TextView) findViewById(R.id.tv_wlms);
        tv_zjsq = (TextView) findViewById(R.id.tv_zjsq);
        tv_gylx = (TextView) findViewById(R.id.tv_gylx);
        // Fills the header from a blank entity before any version has loaded; tv_wlh and tv_gc
        // still get the material number and the user's factory.
        refreshBaseInfo(new TechnologicalEntity());
        bt_collection = (ImageView) findViewById(R.id.celection);
        bt_collection.setImageLevel(7);
        bt_compile = (Button) findViewById(R.id.compile);
        bt_infocompile = (Button) findViewById(R.id.infocompile);
        bt_feedback = (Button) findViewById(R.id.feedback);
        bt_ct = (Button) findViewById(R.id.bt_ct);
        tv_mesage = (TextView) findViewById(R.id.tv_mesage);
        tv_mesage.setText("");

        bt_current_v = (Button) findViewById(R.id.bt_current_v);
        bt_new_v = (Button) findViewById(R.id.tv_new_v);
        // bt_new_v appears once the versions are known; bt_current_v only after a procedure fetch
        // has finished.
        bt_current_v.setVisibility(View.GONE);
        bt_new_v.setVisibility(View.GONE);

        spn_datelist = (Spinner) findViewById(R.id.spinner_date);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Procedure cards are laid out side by side and scroll horizontally.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new ProcedurelistAdapter(this);
        recyclerView.setAdapter(adapter);
        // Adds 5 px on every side of each item, so two neighbouring cards end up 10 px apart.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 5;
                outRect.right = 5;
                outRect.top = 5;
                outRect.bottom = 5;
            }
        });


        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Fills the header views from the entity's getters, tv_wlh from MatnrNumber and tv_gc from the
     * global user factory; a null entity leaves every view unchanged.
     */
    private void refreshBaseInfo(TechnologicalEntity entity) {

        if (entity != null) {
            tv_gc.setText(GlobleAPP.getInstance().userFactory.getFactoryDesc());
            tv_wlh.setText(MatnrNumber);
            tv_bgbh.setText(entity.getAennr());
            tv_gylx.setText(entity.getZzprocess());
            tv_wlms.setText(entity.getMaktx());
            // tv_zjsq is always cleared; no entity field feeds it.
            tv_zjsq.setText("");
            // Only "0" and "1" change the icon level; a null or any other IsCollection keeps the
            // current level.
            if (entity.IsCollection != null) {
                if (entity.IsCollection.equals("0")) {
                    bt_collection.setImageLevel(8);
                } else if (entity.IsCollection.equals("1")) {
                    bt_collection.setImageLevel(3);

                }

            }
        }

    }

    @Override
    protected void initEvent() {
        bt_ct.setOnClickListener(this);
        bt_collection.setOnClickListener(this);
        bt_compile.setOnClickListener(this);
        bt_infocompile.setOnClickListener(this);
        bt_feedback.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The base activity handles the click before the id switch below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.celection:
                ResetCurrentCollection();
                break;
            case R.id.infocompile:
                if (maindatalist.size() < 2) {
                    TTDialogUtil.showMyToast(this, "当前工艺就一个版本");
                }
                Intent comparisonIntent = new Intent(this, TecInfoComparisonActivity.class);
                // The whole version list goes to the comparison screen, wrapped in one
                // Technologlist extra.
                comparisonIntent.putExtra(TecInfoComparisonActivity.technologicalentity, new Technologlist(maindatalist));
                startActivity(comparisonIntent);
                break;
            case R.id.compile:
                Intent intent = new Intent(this, TechnologicalCompairListActivity.class);
                startActivity(intent);
                break;
            case R.id.feedback:

                Intent feedbackIntent = new Intent(this, ProblemFeedbackActivity.class);
                // TYPE "2" marks feedback on the whole material version; the per-procedure button
                // in the adapter sends "1" with extra procedure fields.
                feedbackIntent.putExtra("TYPE", "2");
                feedbackIntent.putExtra("MaterielCode", MatnrNumber);
                feedbackIntent.putExtra("DateVersion", dateVersion);
                startActivity(feedbackIntent);

                break;

            case R.id.bt_ct:

                TTLogUtil.i("-------" + maindatalist.size() + "YYYY" + versionIndex);
                // This requires a version index. versionIndex stays -1 until initData selects one.
                if (maindatalist.size() > 0 && versionIndex >= 0) {
                    Intent fileListIntent = new Intent(this, TechnologicalFileListActivity.class);
                    // Passes the entity of the version currently selected in the spinner.
                    fileListIntent.putExtra(TechnologicalFileListActivity.TECHNOLOGICALENTITY, maindatalist.get(versionIndex));
                    startActivity(fileListIntent);
                }

                break;

        }
    }

    private void ResetCurrentCollection() {
        // No version selected yet, nothing to collect
        if (versionIndex < 0 || versionIndex >= maindatalist.size()) {
            return;
        }
        TechnologicalEntity entity = maindatalist.get(versionIndex);
        // The request carries the entity's current CollectionID with the flag "1"; the reply
        // decides whether the version was added or removed.
        CollectionEntity collectionEntity = new CollectionEntity(entity.CollectionID, "1");
        collectionEntity.setAennr(entity.getAennr());
        collectionEntity.setMaterielCode(entity.getMatnr());
        collectionEntity.setValidDate(entity.getDate());
        new CollectionAsyncTask(this, true) {
            @Override
            protected void OnpostEx(BaseInputEntity<String> result) {

                // Tag "1" means success. A result of "0" means the version is no longer collected;
                // any other result is taken as the new CollectionID and stored on the entity.
                if (result.getTag().equals("1")) {
                    if (result.getResult().equals("0")) {
                        // versionIndex is read when the reply arrives, not when the request was
                        // sent.
                        maindatalist.get(versionIndex).CollectionID = "";
                        maindatalist.get(versionIndex).IsCollection = "0";
                        TTDialogUtil.showMyToast(TechnologicalDetailActivity.this, "取消收藏");
                        bt_collection.setImageLevel(7);

                    } else {
                        maindatalist.get(versionIndex).CollectionID = result.getResult();
                        maindatalist.get(versionIndex).IsCollection = "1";
                        bt_collection.setImageLevel(2);
                        TTDialogUtil.showMyToast(TechnologicalDetailActivity.this, "已加入收藏");

                    }
                } else {
                    TTDialogUtil.showMyToast(TechnologicalDetailActivity.this, "操作失败");
                }


            }
        }.execute(collectionEntity);


    }

    /**
     * Fetches the procedures of one version; position is fixed at construction, so the reply is
     * stored on the entity it was requested for even if the spinner has moved meanwhile.
     */
    public class GetProcedureListBaseAsyncTask extends BaseAsyncTask<String, ArrayList<ProcedureEntity>> {

        private int position;

        public GetProcedureListBaseAsyncTask(int position, Context context, Boolean waitLayer) {
            super(context, waitLayer);
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            // Empties the visible list before the request so the previous version's procedures are
            // not shown while loading.
            super.onPreExecute();
            adapter.refreshDataList(new ArrayList<ProcedureEntity>());
        }

        @Override
        protected BaseInputEntity<ArrayList<ProcedureEntity>> doBack(ThgCommonService commonService, String... params) {

            // Callers in this file pass the version date first and the material number second;
            // both are forwarded unchanged.
            return commonService.GetProcedureList(params);
        }


        @Override
        protected void OnpostEx(BaseInputEntity<ArrayList<ProcedureEntity>> result) {
            if (result != null) {
                // Clears and refills the entity's own list instead of replacing it, so the cache
                // check in the spinner listener finds the procedures next time.
                maindatalist.get(position).getProcedurelist().clear();
                maindatalist.get(position).getProcedurelist().addAll(result.getResult());
                adapter.refreshDataList(maindatalist.get(position).getProcedurelist());

            }
            // The count comes from the adapter: on a null reply it is still empty from
            // onPreExecute, so the text reports 0.
            tv_mesage.setText("当前版本包含" + adapter.getmDataList().size() + "道工序");
            tv_mesage.setText(ToolsUtil.initTextColor(tv_mesage, new TextColor("" + adapter.getmDataList().size(), Color.RED)));
            if (versionIndex >= -1 && versionIndex < maindatalist.size()) {
                bt_current_v.setVisibility(View.VISIBLE);
                bt_current_v.setText("当前版本：" + maindatalist.get(versionIndex).getDate());

            }
        }
    }


    /**
     * Adapter for the procedure cards; each card's rows are built in code from ProcedureEntity
     * fields.
     */
    public class ProcedurelistAdapter extends AppBaseGridAdapter<ProcedureEntity> {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        private Context context;

        public ProcedurelistAdapter(Context context) {
            // Creates the backing list that refreshDataList later clears and refills.
            mDataList = new ArrayList<>();
            this.context = context;
        }

        /*
        * 刷新数据
        * */
        public void refreshDataList(ArrayList<ProcedureEntity> list) {
            // Copies the entries, so later changes to the passed list do not reach the adapter
            // until the next refresh.
            mDataList.clear();
            mDataList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public void showData(AppBaseViewHolder viewHolder, int position, List<ProcedureEntity> mItemDataList) {
            PlViewHolder holder = (PlViewHolder) viewHolder;
            ProcedureEntity entity = mDataList.get(position);
            holder.Dateindex.setText("生效日期：" + entity.getDate());
            // Holders are reused, so rows from an earlier binding are removed before new ones are
            // added.
            holder.layinfo.removeAllViews();
            // Rows for getVornr, getArbpl, getSteus and getLtxa1 appear only when those values are
            // non-empty; the five rows in between are added for every procedure.
            if (!TTStringUtil.isNullorEmpty(entity.getVornr())) {
                holder.layinfo.addView(addnewTextView("操作/活动编号：" + entity.getVornr()));

            }
            if (!TTStringUtil.isNullorEmpty(entity.getArbpl())) {
                holder.layinfo.addView(addnewTextView("工作中心：" + entity.getArbpl()));

            }
            if (!TTStringUtil.isNullorEmpty(entity.getSteus())) {
                holder.layinfo.addView(addnewTextView("控制码：" + entity.getSteus()));

            }
            holder.layinfo.addView(addnewTextView("工装编号：" + entity.getGongzh()));
            holder.layinfo.addView(addnewTextView("工时：" + entity.getVgw03() + "  " + entity.getVge03()));
            holder.layinfo.addView(addnewTextView("机器时间：" + entity.getVgw04() + "  " + entity.getVge04()));
            holder.layinfo.addView(addnewTextView("使用设备：" + entity.getShebei()));
            holder.layinfo.addView(addnewTextView("编制人：" + entity.getCompilePerson()));
            if (!TTStringUtil.isNullorEmpty(entity.getLtxa1())) {
                holder.layinfo.addView(addnewTextView("工序文本：" + entity.getLtxa1()));

            }

            // The position is stored on the button and read back on click, and each bind sets a
            // new tag and listener, so a reused holder opens the entity it shows now.
            holder.bt_version.setTag(position);
            holder.bt_version.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    ProcedureEntity entity = mDataList.get(position);
                    Intent intent = new Intent(TechnologicalDetailActivity.this, ProcedureDetailActivity.class);
                    intent.putExtra(ProcedureDetailActivity.PROCEDURE, entity);
                    intent.putExtra("DateVersion", dateVersion);
                    startActivity(intent);
                }
            });
            holder.bt_fk.setTag(position);
            holder.bt_fk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    ProcedureEntity entity = mDataList.get(position);
                    Intent intent = new Intent(TechnologicalDetailActivity.this, ProblemFeedbackActivity.class);
                    // Per-procedure feedback: besides the selected version date it sends the
                    // procedure's material, Vornr, its own date and the compile person.
                    intent.putExtra("TYPE", "1");
                    intent.putExtra("MaterielCode", entity.getMatnr());
                    intent.putExtra("DateVersion", dateVersion);
                    intent.putExtra("Vornr", entity.getVornr());
                    intent.putExtra("PDateVersion", entity.getDate());
                    intent.putExtra("CompilePerson", entity.getCompilePerson());
                    startActivity(intent);
                }
            });
        }

        private TextView addnewTextView(String info) {
            TextView view = new TextView(context);
            view.setLayoutParams(layoutParams);
            view.setText(info);
            // getDimension already returns pixels, so the size is applied in px to avoid scaling
            // it a second time.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.gongxuitem_list));
            view.setTextColor(getResources().getColor(R.color.text_color));
            view.setPadding(10, 10, 10, 10);
            return view;
        }


        @Override
        public AppBaseViewHolder createViewHolder(View view, int viewType) {
            return new PlViewHolder(view);
        }

        @Override
        public View createView(ViewGroup viewGroup, int viewType) {

            return LayoutInflater.from(context).inflate(R.layout.gongxuitem, viewGroup, false);
        }


        /**
         * Holds the card's buttons, its date label and the container that showData refills on each
         * bind.
         */
        public class PlViewHolder extends AppBaseViewHolder {
            Button bt_fk, bt_ct, bt_version;
            TextView Dateindex;
            LinearLayout layinfo;

            public PlViewHolder(View view) {
                super(view);
                bt_version = (Button) view.findViewById(R.id.bt_version);
                bt_fk = (Button) view.findViewById(R.id.bt_fk);
                bt_ct = (Button) view.findViewById(R.id.bt_ct);
                Dateindex = (TextView) view.findViewById(R.id.tn_index);
                layinfo = (LinearLayout) view.findViewById(R.id.infolist);

            }
        }

    }

    /**
     * Wraps the version list so it travels as one intent extra; the constructor keeps the given
     * list itself, not a copy.
     */
    public static class Technologlist extends AppBaseEntity {

        public ArrayList<TechnologicalEntity> listinfo;

        public Technologlist(ArrayList<TechnologicalEntity> listinfo) {
            this.listinfo = listinfo;
        }
    }
}
