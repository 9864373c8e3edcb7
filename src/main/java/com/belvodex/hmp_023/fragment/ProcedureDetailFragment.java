/*
 * Shows the details of one procedure operation as label rows split across two columns, and offers
 * actions on that operation. The host calls initData(entity, dateVersion), which stores the entity
 * read by every click handler, shows the feedback button and sets the collection icon level. The
 * celection icon toggles the operation's collection state through CollectionAsyncTask, and the
 * result is written back onto the same entity. bt_ct opens ProcedurePDFActivity, and bt_fk opens
 * ProblemFeedbackActivity with the operation's fields. The shared instance is cleared in
 * onDestroy.
 */
package com.belvodex.hmp_023.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.activity.ProblemFeedbackActivity;
import com.belvodex.hmp_023.activity.ProcedurePDFActivity;
import com.belvodex.hmp_023.anystask.CollectionAsyncTask;
import com.belvodex.hmp_023.base.APPBaseFragment;
import com.belvodex.hmp_023.view.tool.TTSharedPreferences;
import com.belvodex.hmp_023.view.vo.entity.CollectionEntity;
import com.belvodex.hmp_023.view.vo.entity.DrawingPKentity;
import com.belvodex.hmp_023.view.vo.entity.ProcedureEditionEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.rey.material.widget.Button;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProcedureDetailFragment extends APPBaseFragment {
    public static  final String COLLECTIONPROCEDURELIST="COLLECTIONPROCEDURELIST";
    private static ProcedureDetailFragment instance;
    private LinearLayout lin1, lin2;
    private Button bt_fk, bt_ct, bt_jrdb;
    private ImageView bt_collection;
    /**
     * One params object is shared by every row: full width, with height wrapping the text.
     */
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    private TTSharedPreferences<DrawingPKentity> ttSharedPreferences;

    public static ProcedureDetailFragment getInstance() {
        if (instance == null)
            instance = new ProcedureDetailFragment();

        return instance;
    }

    private ProcedureDetailFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The host activity is gone: the next getInstance() makes a new fragment instead of this
        // one.
        instance = null;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_proceduredetail, null);
    }

    @Override
    protected void initFindViewById(View view) {
        lin1 = (LinearLayout) view.findViewById(R.id.line1);
        lin2 = (LinearLayout) view.findViewById(R.id.line2);

        bt_fk = (Button) view.findViewById(R.id.bt_fk);
        bt_ct = (Button) view.findViewById(R.id.bt_ct);
        bt_jrdb = (Button) view.findViewById(R.id.bt_jrdb);

        // All three buttons start hidden. Only bt_fk is made visible again, and only when initData
        // receives a non-null entity.
        bt_fk.setVisibility(View.GONE);
        bt_ct.setVisibility(View.GONE);
        bt_jrdb.setVisibility(View.GONE);

        // The checklist override runs the base check and then appends ob to list whenever have is
        // still false after the loop.
        ttSharedPreferences = new TTSharedPreferences<DrawingPKentity>(getContext(), new TypeToken<DrawingPKentity>() {
        }.getType(), new TypeToken<ArrayList<ProcedureEditionEntity>>() {
                }.getType(), null) {
            @Override
            protected void checklist(ArrayList<DrawingPKentity> list, DrawingPKentity ob) {
                super.checklist(list, ob);
                boolean have= false;
                for (DrawingPKentity oldob : list) {
                }
                if (!have) {
                    list.add(ob);
                }
            }
        };

        bt_collection = (ImageView) view.findViewById(R.id.celection);
        // Level 7 is also the level set after a collection is cancelled.
        bt_collection.setImageLevel(7);
    }

    private ArrayList<TextView> viewslist = new ArrayList<>();

    /**
     * Builds one detail row with the shared layout params, text size 20 and the main text color.
     * The caller adds it to a column.
     */
    private TextView addnewTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextSize(20);
        textView.setTextColor(getResources().getColor(R.color.main_textcolor));
        textView.setPadding(10, 10, 5, 10);
        return textView;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        bt_ct.setOnClickListener(this);
        bt_fk.setOnClickListener(this);
        bt_jrdb.setOnClickListener(this);
        bt_collection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the bt_ct branch uses this intent. The feedback branch builds its own.
        Intent intent = new Intent();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.celection:
                ResetCurrentCollection();
                break;
            case R.id.bt_ct:
                intent.setClass(getContext(), ProcedurePDFActivity.class);

                // datas is the value last given to initData: a ProcedureEditionEntity, which the
                // viewer reads as a ProcedureEntity.
                intent.putExtra(ProcedurePDFActivity.PROCEDUREENTITY, datas);
                startActivity(intent);
                break;
            case R.id.bt_fk:
                Intent feedbackIntent = new Intent(getContext(), ProblemFeedbackActivity.class);
                feedbackIntent.putExtra("TYPE", "1");
                // This branch reads fields of datas, so it relies on initData having stored a
                // non-null entity, which is the only case in which bt_fk is visible.
                feedbackIntent.putExtra("MaterielCode", datas.getMatnr());
                // dateVersion is the separate string given to initData, sent alongside the
                // operation's own date in PDateVersion.
                feedbackIntent.putExtra("DateVersion", dateVersion);
                feedbackIntent.putExtra("Vornr", datas.getVornr());
                feedbackIntent.putExtra("PDateVersion", datas.getDate());
                feedbackIntent.putExtra("CompilePerson", datas.getCompilePerson());

                startActivity(feedbackIntent);
                break;
            case R.id.bt_jrdb:
                break;
        }
    }

    /**
     * 重置当前的攻序收藏ID
     */
    private void ResetCurrentCollection() {
        // No operation is loaded yet, so there is nothing to collect.
        if (datas == null) {
            return;
        }
        // The stored CollectionID is sent with type "2". After a cancel, CollectionID is reset to
        // an empty string.
        CollectionEntity entity = new CollectionEntity(datas.CollectionID, "2");
        entity.setMaterielCode(datas.getMatnr());
        entity.setProcedureCode(datas.getVornr());
        entity.setArbpl(datas.getArbpl());
        entity.setValidDate(datas.getDate());
        CollectionAsyncTask task = new CollectionAsyncTask(getActivity(), true) {
            @Override
            protected void OnpostEx(BaseInputEntity<String> result) {
                // A tag of "1" means success. A result of "0" means the item was removed from the
                // collection, and any other value is taken as the new collection ID.
                if (result.getTag().equals("1")) {
                    if (result.getResult().equals("0")) {//取消收藏
                        datas.CollectionID = "";
                        datas.IsCollection = "0";
                        TTDialogUtil.showMyToast(getActivity(), "取消收藏");
                        bt_collection.setImageLevel(7);
                    } else {//获得收藏ID
                        datas.CollectionID = result.getResult();
                        datas.IsCollection = "1";
                        bt_collection.setImageLevel(2);
                        TTDialogUtil.showMyToast(getActivity(), "已加入收藏");
                    }
                } else {
                    TTDialogUtil.showMyToast(getActivity(), "操作失败");
                }
            }
        };
        task.execute(entity);
    }

    protected void Refresh_bt_jrdb() {

    }

    private ProcedureEditionEntity datas;
    private String dateVersion;

    /**
     * Touches the views found in initFindViewById, so it must be called after they exist. Each
     * call replaces the stored entity and rebuilds both columns.
     */
    public void initData(ProcedureEditionEntity datas, String dateVersion) {
        if (datas != null) {
            bt_fk.setVisibility(View.VISIBLE);
            // Only "0" and "1" change the icon level. Any other value leaves the current level as
            // it is.
            if (datas.IsCollection != null) {
                if (datas.IsCollection.equals("0")) {
                    bt_collection.setImageLevel(8);
                } else if (datas.IsCollection.equals("1")) {
                    bt_collection.setImageLevel(3);
                }
            }
        }

        this.datas = datas;
        this.dateVersion = dateVersion;
        // Old rows are removed first so that repeated calls do not stack rows.
        lin1.removeAllViews();
        lin2.removeAllViews();
        viewslist.clear();
        // Null data leaves both columns empty, and the feedback button hidden again.
        if (this.datas == null) {
            bt_fk.setVisibility(View.GONE);
            return;
        }
        // Optional fields get a row only when their value is non-empty.
        if (!TTStringUtil.isNullorEmpty(this.datas.getMatnr())) {
            viewslist.add(addnewTextView("物料编号：" + this.datas.getMatnr()));
        }
        if (!TTStringUtil.isNullorEmpty(this.datas.getMaktx())) {
            viewslist.add(addnewTextView("物料描述：" + this.datas.getMaktx()));
        }
        if (!TTStringUtil.isNullorEmpty(this.datas.getAennr())) {
            viewslist.add(addnewTextView("变更编号：" + this.datas.getAennr()));
        }
        if (!TTStringUtil.isNullorEmpty(this.datas.getArbpl())) {
            viewslist.add(addnewTextView("工作中心：" + this.datas.getArbpl()));
        }
        if (!TTStringUtil.isNullorEmpty(this.datas.getVornr())) {
            viewslist.add(addnewTextView("操作/活动编号：" + this.datas.getVornr()));
        }
        if (!TTStringUtil.isNullorEmpty(this.datas.getSteus())) {
            viewslist.add(addnewTextView("控制码：" + this.datas.getSteus()));
        }
        if (!TTStringUtil.isNullorEmpty(this.datas.getLtxa1())) {
            viewslist.add(addnewTextView("工序文本：" + this.datas.getLtxa1()));
        }
        if (!TTStringUtil.isNullorEmpty(this.datas.getMeinh())) {
            viewslist.add(addnewTextView("用于显示的计量单位：" + this.datas.getMeinh()));
        }
        if (!TTStringUtil.isNullorEmpty(this.datas.getBmsch())) {
            viewslist.add(addnewTextView("基本数量：" + this.datas.getBmsch()));
        }
        if (!TTStringUtil.isNullorEmpty(this.datas.getVge03())) {
            viewslist.add(addnewTextView("标准值计量单位：" + this.datas.getVge03()));
        }
        if (!TTStringUtil.isNullorEmpty(this.datas.getVgw03())) {
            viewslist.add(addnewTextView("标准值：" + this.datas.getVgw03()));
        }
        // These five rows are always added, so a non-null entity produces at least five rows.
        viewslist.add(addnewTextView("工装编号：" + datas.getGongzh()));
        viewslist.add(addnewTextView("工时：" + datas.getVgw03() + "  " + datas.getVge03()));
        viewslist.add(addnewTextView("机器时间：" + datas.getVgw04() + "  " + datas.getVge04()));
        viewslist.add(addnewTextView("使用设备：" + datas.getShebei()));
        viewslist.add(addnewTextView("编制人：" + datas.getCompilePerson()));
        // 前一半放入左列，其余放入右列
        for (int i = 0; i < viewslist.size(); i++) {
            // Integer division decides the split. For example, with 11 rows, 11 / 2 = 5, so
            // indices 0 to 4 go left and 5 to 10 go right. With an odd count, the right column
            // gets the extra row.
            if (i < viewslist.size() / 2) {
                lin1.addView(viewslist.get(i));
            } else {
                lin2.addView(viewslist.get(i));
            }
        }

    }
}
