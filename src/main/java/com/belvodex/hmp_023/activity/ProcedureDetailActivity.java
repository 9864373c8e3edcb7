/*
 * Shows the versions of one process step: a list of ProcedureEditionEntity rows and a shared
 * ProcedureDetailFragment singleton that displays the selected one. setLayout reads the
 * ProcedureEntity and a DateVersion string from the Intent, initFindViewById attaches the
 * fragment, and initData starts a task loading versions for the entity's vornr and matnr. When the
 * list arrives the first row is selected and sent to the fragment; tapping another row moves the
 * highlight and sends that row instead, re-adding the fragment first if it is not attached.
 */
package com.belvodex.hmp_023.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.anystask.BaseAsyncTask;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.belvodex.hmp_023.base.AppBaseGridAdapter;
import com.belvodex.hmp_023.base.AppBaseViewHolder;
import com.belvodex.hmp_023.fragment.ProcedureDetailFragment;
import com.belvodex.hmp_023.okhttpnetwork.ThgCommonService;
import com.belvodex.hmp_023.view.vo.entity.ProcedureEditionEntity;
import com.belvodex.hmp_023.view.vo.entity.ProcedureEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.rey.material.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ProcedureDetailActivity extends AppBaseActivity {
    /**
     * Intent extra key for the ProcedureEntity; the date version uses the literal key
     * "DateVersion".
     */
    public static String PROCEDURE = "PROCEDURE";

    private RecyclerView recycle;
    private ProcedureVersionAdapter adapter;
    private ArrayList<ProcedureEditionEntity> datalist;
    private String dateVersion;
    private FragmentTransaction transaction;
    private ProcedureEntity proentity;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Needs proentity, which setLayout reads from the Intent, so setLayout must run first;
        // vornr and matnr are passed in that order as the task's string parameters.
        new GetProcedureVersionListAsyncTask(this, true).execute(proentity.getVornr(), proentity.getMatnr());
    }

    @Override
    protected void setLayout() {
        setTitleContentView(R.layout.activity_procedure_detail);
        hideRightButton();
        titleTextView.setText("工序详情");

        proentity =(ProcedureEntity)getIntent().getSerializableExtra(PROCEDURE);
        dateVersion = getIntent().getStringExtra("DateVersion");
        setRightText("物料号："+proentity.getMatnr());
    }

    @Override
    protected void initFindViewById() {
        recycle = (RecyclerView) findViewById(R.id.recycle);
        datalist = new ArrayList<ProcedureEditionEntity>();
        // A one-column grid, so the rows stack like a vertical list.
        recycle.setLayoutManager(new GridLayoutManager(this,1));
        adapter = new ProcedureVersionAdapter(this, datalist);
        recycle.setAdapter(adapter);
        recycle.setItemAnimator(new DefaultItemAnimator());

        // The transaction is kept in a field; the adapter click and the task result begin a new
        // one in it when they attach the fragment.
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.add(R.id.fr_procedure, ProcedureDetailFragment.getInstance()).show(ProcedureDetailFragment.getInstance()).commit();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Passes its string parameters straight to GetProcedureVersionList and fills the adapter's
     * list from the wrapped result.
     */
    public class GetProcedureVersionListAsyncTask extends BaseAsyncTask<String, ArrayList<ProcedureEditionEntity>> {


        public GetProcedureVersionListAsyncTask(Context context, Boolean waitLayer) {
            super(context, waitLayer);
        }

        @Override
        protected BaseInputEntity<ArrayList<ProcedureEditionEntity>> doBack(ThgCommonService client, String... params) {
            return client.GetProcedureVersionList(params);
        }

        @Override
        protected void OnpostEx(BaseInputEntity<ArrayList<ProcedureEditionEntity>> result) {
            // datalist is the same list object the adapter holds, so it is refilled in place and
            // notifyDataSetChanged redraws the rows. An empty result clears the rows and leaves
            // the fragment showing what it had.
            datalist.clear();
            datalist.addAll(result.getResult());

            if (result.getResult().size() > 0) {
                // For example three versions loaded gives row 0 the white background, rows 1 and 2
                // main_background, and version 0 goes to the fragment with the date version.
                adapter.selectposition = 0;
                if (!ProcedureDetailFragment.getInstance().isAdded()) {
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.fr_procedure, ProcedureDetailFragment.getInstance());
                    transaction.show(ProcedureDetailFragment.getInstance()).commit();
                }
                ProcedureEditionEntity entity = result.getResult().get(0);
                ProcedureDetailFragment.getInstance().initData(entity,dateVersion);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public class ProcedureVersionAdapter extends AppBaseGridAdapter<ProcedureEditionEntity> {

        /**
         * -1 means no row is highlighted; it becomes 0 when versions load and the tapped row's
         * position on click.
         */
        public int selectposition = -1;
        private Context context;

        public ProcedureVersionAdapter(Context context, ArrayList<ProcedureEditionEntity> mDataList) {
            this.mDataList = mDataList;
            this.context = context;
        }


        @Override
        public View createView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(context).inflate(R.layout.itemprocedureversion, parent, false);
        }

        @Override
        public AppBaseViewHolder createViewHolder(View view, int viewType) {
            return new ProcedureVersionHolder(view);
        }

        @Override
        public void showData(AppBaseViewHolder holder, int position, List<ProcedureEditionEntity> data) {
            final ProcedureVersionHolder versionHolder = (ProcedureVersionHolder) holder;
            // The color is chosen on each bind, so a recycled row view gets the right background
            // for its new position.
            if (position == selectposition) {
                versionHolder.Rlviews.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                versionHolder.Rlviews.setBackgroundColor(context.getResources().getColor(R.color.main_background));
            }

            ProcedureEditionEntity entity = mDataList.get(position);
            versionHolder.tv_explain.setText(entity.getVornr());
            versionHolder.tv_version.setText(entity.getDate());
            // The position is kept as the view's tag; the click reads it back, so it is the
            // position from the last bind.
            versionHolder.Rlviews.setTag(position);
            versionHolder.Rlviews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the old and the new row are rebound so only one stays white; moving
                    // from row 2 to row 5 rebinds rows 2 and 5.
                    int lastselect = selectposition;
                    selectposition = (int) v.getTag();
                    notifyItemChanged(lastselect);
                    notifyItemChanged(selectposition);

                    // The fragment singleton is added back if it is not attached, before it gets
                    // the tapped version and the date version.
                    if (!ProcedureDetailFragment.getInstance().isAdded()) {
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.fr_procedure, ProcedureDetailFragment.getInstance());
                        transaction.show(ProcedureDetailFragment.getInstance()).commit();
                    }
                    ProcedureDetailFragment.getInstance().initData(mDataList.get(selectposition),dateVersion);
                }
            });
        }


        /**
         * Holds the row container and its two text views; the container takes both the highlight
         * color and the click.
         */
        public class ProcedureVersionHolder extends AppBaseViewHolder {
            RelativeLayout Rlviews;
            TextView tv_explain;
            TextView tv_version;


            public ProcedureVersionHolder(View view) {
                super(view);
                Rlviews = (RelativeLayout) view.findViewById(R.id.views);
                tv_explain = (TextView) view.findViewById(R.id.tv_explain);
                tv_version = (TextView) view.findViewById(R.id.tv_version);
            }

        }
    }

}
