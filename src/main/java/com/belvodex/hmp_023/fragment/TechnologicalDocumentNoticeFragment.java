/*
 * Shows one process-file change notice: header TextViews filled from a
 * TechnologicalDocumentNoticeEntity and a table of detail rows drawn by ValueKeyAdapter2.
 * setBaseNoticeEntitty starts the query. StartGetNotice runs TeNoticeAsyncTask with getEr(). Its
 * OnpostEx stores the entity, fills the header, rebuilds listinfo and tabletitle, then notifies
 * the adapter. Both lists are the same objects handed to the adapter in initFindViewById, so they
 * are only cleared and refilled in place, never replaced. Clicking a row maps its position back to
 * the detail list and opens TechnologicalDetailActivity with that item's matnr.
 */
package com.belvodex.hmp_023.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.activity.TechnologicalDetailActivity;
import com.belvodex.hmp_023.adapter.ValueKeyAdapter2;
import com.belvodex.hmp_023.anystask.BaseAsyncTask;
import com.belvodex.hmp_023.base.APPBaseFragment;
import com.belvodex.hmp_023.okhttpnetwork.ThgCommonService;
import com.belvodex.hmp_023.view.vo.entity.BaseNoticeEntitty;
import com.belvodex.hmp_023.view.vo.entity.KeyValueList;
import com.belvodex.hmp_023.view.vo.entity.TechnologicalDocumentNoticeEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.rey.material.app.Dialog;
import com.rey.material.widget.Button;

import java.util.ArrayList;

/**
 * 工艺文件变更
 */

public class TechnologicalDocumentNoticeFragment extends APPBaseFragment {
    /**
     * getInstance uses the no-argument constructor, so the shared instance has no notice entity
     * until setBaseNoticeEntitty is called.
     */
    private static volatile TechnologicalDocumentNoticeFragment instance;

    public static TechnologicalDocumentNoticeFragment getInstance() {
        if (instance == null) {
            instance = new TechnologicalDocumentNoticeFragment();
        }
        return instance;
    }

    /**
     * Leaves baseNoticeEntitty null, so StartGetNotice sends no query until an entity is set.
     */
    public TechnologicalDocumentNoticeFragment() {

    }

    RecyclerView recycle;
    private Button bt_choice_column;
    private View linview;
    /**
     * One KeyValueList per detail item that has a detail map, in detail-list order; the adapter
     * reads this same list.
     */
    private ArrayList<KeyValueList> listinfo = new ArrayList<>();
    /**
     * Column keys from all rows without duplicates, in first-seen order; also shared with the
     * adapter.
     */
    private ArrayList<String> tabletitle = new ArrayList<>();
    private Dialog.Builder builder = null;
    private ValueKeyAdapter2 adapter2;
    /**
     * Null until the first query result arrives; MyonClick reads it.
     */
    TechnologicalDocumentNoticeEntity entity;
    private BaseNoticeEntitty baseNoticeEntitty;
    GridLayoutManager gridlayoutmanager;

    /**
     * 设置Base接收对象用
     * @param noticeEntitty
     */
    public TechnologicalDocumentNoticeFragment(BaseNoticeEntitty noticeEntitty) {
        this.baseNoticeEntitty = noticeEntitty;
        mIsLazyInitData=false;
    }


    @Override
    public View initView(LayoutInflater layoutInflater) {
        return LayoutInflater.from(mActivity).inflate(R.layout.technological_document_noticefragment, null);
    }

    @Override
    protected void initFindViewById(View baseView) {
        recycle = baseView.findViewById(R.id.recycle);
        bt_choice_column = baseView.findViewById(R.id.bt_choice_column);
        // The adapter keeps references to listinfo and tabletitle, so later in-place changes
        // appear after MynotifyDataSetChanged.
        adapter2 = new ValueKeyAdapter2(listinfo, tabletitle, getContext(),"TechnologicalDocumentNoticeFragment") {
            @Override
            protected void MyonClick(int i) {
                Intent intent = new Intent(TechnologicalDocumentNoticeFragment.this.getContext(), TechnologicalDetailActivity.class);
                // Adapter row i is the i-th entity.getDetailList() item with a detail map, because
                // OnpostEx adds no row for an item whose detail map is null. Needs entity, which is
                // only set once a query result arrives.
                for (int k = 0; k <= i; k++) {
                    if (TechnologicalDocumentNoticeFragment.this.entity.getDetailList().get(k).getDetailMap() == null) {
                        i++;
                    }
                }
                // Example: detail items A (map), B (null map), C (map), click on row 1. At k=0 A
                // has a map. At k=1 B is null, so i becomes 2. The bound k<=i is read each pass,
                // so k=2 still runs, and C has a map. The loop then stops and get(2) returns C.
                intent.putExtra(TechnologicalDetailActivity.MATNRNUMBER, TechnologicalDocumentNoticeFragment.this.entity.getDetailList().get(i).getMatnr());
                TechnologicalDocumentNoticeFragment.this.startActivity(intent);
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter2);
        recycle.setItemAnimator(new DefaultItemAnimator());
        // Must run after the views are inflated; updateInfo at its end needs the TextViews found
        // here.
        initTabtitle(baseView);
    }

    private void initTabtitle(View baseView) {
        tv_bgyy = baseView.findViewById(R.id.tv_bgyy);
        tv_bzr = baseView.findViewById(R.id.tv_bzr);
        tv_bzrq = baseView.findViewById(R.id.tv_bzrq);
        tv_gcbgh = baseView.findViewById(R.id.tv_gcbgh);
        tv_gcjlh = baseView.findViewById(R.id.tv_gcjlh);
        tv_gs = baseView.findViewById(R.id.tv_gs);
        tv_gyms = baseView.findViewById(R.id.tv_gyms);
        tv_jyr = baseView.findViewById(R.id.tv_jyr);
        tv_jyrq = baseView.findViewById(R.id.tv_jyrq);
        tv_shr = baseView.findViewById(R.id.tv_shr);
        tv_shrq = baseView.findViewById(R.id.tv_shrq);
        // Fills the header from a freshly built entity, so it shows that empty entity's values
        // until a result arrives.
        updateInfo(new TechnologicalDocumentNoticeEntity());
    }


    /**
     * Replacing the entity starts a new query at once; the task is built with getContext().
     */
    public void setBaseNoticeEntitty(BaseNoticeEntitty baseNoticeEntitty) {
        this.baseNoticeEntitty = baseNoticeEntitty;
        StartGetNotice();
    }

    private TextView tv_bgyy;
    private TextView tv_bzr;
    private TextView tv_bzrq;
    private TextView tv_gcbgh;
    private TextView tv_gcjlh;
    private TextView tv_gs;
    private TextView tv_gyms;
    private TextView tv_jyr;
    private TextView tv_jyrq;
    private TextView tv_shr;
    private TextView tv_shrq;

    @Override
    public void initData() {
    }

    protected void StartGetNotice() {
        if(tabletitle!=null){
            // Empties both shared lists before the request; OnpostEx clears them again before
            // refilling.
            tabletitle.clear();
        }
        if(listinfo!=null){
            listinfo.clear();
        }
        // With no notice entity, no request is made and the lists stay empty.
        if (baseNoticeEntitty != null) {
            // The task's constructor passes true to its base class whatever this second argument
            // is.
            new TeNoticeAsyncTask(getContext(), true).execute(baseNoticeEntitty.getEr());
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        bt_choice_column.setOnClickListener(this);
        // Set back to true after the click listener is wired; the entity constructor sets it
        // false.
        mIsLazyInitData = true;
    }

    /**
     * Needs initTabtitle to have found the TextViews and a non-null entity. The company field
     * always gets the same fixed text.
     */
    public void updateInfo(TechnologicalDocumentNoticeEntity entity) {
        tv_bgyy.setText(entity.getChgReasonText());
        tv_bzr.setText(entity.getCompilerPerson());
        tv_bzrq.setText(entity.getCompilerTime());
        tv_gcbgh.setText(entity.getLeadChangeNo());
        tv_gcjlh.setText(entity.getEcrId());
        tv_gs.setText("公司");
        tv_gyms.setText(entity.getDescription());
        tv_jyr.setText(entity.getProofPerson());
        tv_jyrq.setText(entity.getProofTime());
        tv_shr.setText(entity.getAuditPerson());
        tv_shrq.setText(entity.getAuditTime());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_choice_column:
                // Column choice is left to the adapter.
                adapter2.TabTilePopwindow();
                break;
        }
    }

    /**
     * 查询工艺文件变更
     */
    public class TeNoticeAsyncTask extends BaseAsyncTask<String, TechnologicalDocumentNoticeEntity> {
        public TeNoticeAsyncTask(Context context, Boolean waitLayer) {
            super(context, true);
        }

        @Override
        protected BaseInputEntity<TechnologicalDocumentNoticeEntity> doBack(ThgCommonService thgCommonService, String... strings) {
            // The varargs array is passed through as is; StartGetNotice supplies one element,
            // getEr().
            return thgCommonService.GetTechnologyByERpid(strings);
        }

        @Override
        protected void OnpostEx(BaseInputEntity<TechnologicalDocumentNoticeEntity> result) {
            // updateInfo and the loop below call methods on entity, so a null result would throw
            // here.
            entity = result.getResult();
            updateInfo(entity);
            listinfo.clear();
            tabletitle.clear();
            if (entity.getDetailList() != null) {
                for (TechnologicalDocumentNoticeEntity.Techological item : entity.getDetailList()) {
                    // Items without a detail map get no row, which is why MyonClick shifts the
                    // clicked index.
                    if (item.getDetailMap() != null) {
                        KeyValueList keyValueList = new KeyValueList();
                        keyValueList.setKeyValuelist(item.getDetailMap());
                        listinfo.add(keyValueList);
                    }
                }
                // Builds the union of keys across rows. Example: rows with keys [a,b] and [b,c]
                // give tabletitle [a,b,c].
                for (int i = 0; i < listinfo.size(); i++) {
                    for (int j = 0; j < listinfo.get(i).getKeyValuelist().size(); j++) {
                        if (!tabletitle.contains(listinfo.get(i).getKeyValuelist().get(j).getKey())) {
                            tabletitle.add(listinfo.get(i).getKeyValuelist().get(j).getKey());
                        }
                    }
                }
            }
            // Called even when the detail list is null, so the table then redraws empty.
            adapter2.MynotifyDataSetChanged();
        }
    }
}
