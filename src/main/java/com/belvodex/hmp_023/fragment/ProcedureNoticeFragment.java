/*
 * Shows one notice's header fields and a table of its detail rows, fetched from the server for the
 * notice's getEr() value. initFindViewById binds a one-column RecyclerView to an adapter that
 * holds listinfo and tabletitle by reference, then blanks the header with an empty entity.
 * setBaseNoticeEntitty stores a notice and calls StartGetNotice, which empties the table and
 * starts ProNoticeAsyncTask. The task's OnpostEx fills the header, refills both lists in place and
 * refreshes the adapter. SystemHomeFragment reaches the shared object through getInstance.
 */
package com.belvodex.hmp_023.fragment;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.adapter.ValueKeyAdapter2;
import com.belvodex.hmp_023.anystask.BaseAsyncTask;
import com.belvodex.hmp_023.base.APPBaseFragment;
import com.belvodex.hmp_023.okhttpnetwork.ThgCommonService;
import com.belvodex.hmp_023.view.vo.entity.BaseNoticeEntitty;
import com.belvodex.hmp_023.view.vo.entity.KeyValueList;
import com.belvodex.hmp_023.view.vo.entity.ProcedureNoticeEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.rey.material.app.Dialog;
import com.rey.material.widget.Button;

import java.util.ArrayList;

/** * <p>@explain: 工艺流程界面   </p>
 *
 */
public class ProcedureNoticeFragment extends APPBaseFragment {

	/**
	 * Lazily created shared object returned by getInstance; SystemHomeFragment shows and feeds
	 * this same object.
	 */
	private static  volatile ProcedureNoticeFragment instance;

	private View linview;
	private RecyclerView recycle;
	private ValueKeyAdapter2 adapter;
	/**
	 * Table rows, one per detail entry that has a map. The adapter keeps this reference, so the
	 * list is cleared and refilled, never reassigned.
	 */
	private ArrayList<KeyValueList> listinfo = new ArrayList<>();
	/**
	 * Column titles: the distinct keys across all rows, rebuilt with listinfo.
	 */
	private ArrayList<String> tabletitle = new ArrayList<>();

	private LinearLayout tablie_titlelayout;
	private Button bt_choice_column;
	private Dialog.Builder builder = null;

	/**
	 * Notice whose getEr() value is sent to the service; when null, StartGetNotice only empties
	 * the table.
	 */
	private BaseNoticeEntitty baseNoticeEntitty;

	//单体获取数据
	public ProcedureNoticeFragment(){
	}
	//下一页数据传递
	public ProcedureNoticeFragment(BaseNoticeEntitty noticeEntitty){
		// Passing the notice here lets it be loaded once setBaseNoticeEntitty or StartGetNotice
		// runs.
		baseNoticeEntitty=noticeEntitty;
		mIsLazyInitData=false;
	}
	/**
	 * The first call creates the object and later calls return that same one.
	 */
	public static ProcedureNoticeFragment getInstance(){
		if (instance == null) {
			instance = new ProcedureNoticeFragment();
		}
		return instance;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return LayoutInflater.from(mActivity).inflate(R.layout.procedure_noticefragment, null);
	}

	@Override
	protected void initFindViewById(View view) {
        tablie_titlelayout = (LinearLayout) view.findViewById(R.id.tablie_titlelayout);
        recycle = (RecyclerView) view.findViewById(R.id.recycle);
        bt_choice_column = (Button) view.findViewById(R.id.bt_choice_column);

		// A span count of 1 makes the grid a single-column vertical list.
		gridlayoutmanager=new GridLayoutManager(getContext(),1);
        // Row taps do nothing, because MyonClick is left empty.
        adapter = new ValueKeyAdapter2(listinfo, tabletitle, getContext(),"ProcedureNoticeFragment") {
            @Override
            protected void MyonClick(int position) {

            }
        };

		recycle.setLayoutManager(gridlayoutmanager);
		recycle.setAdapter(adapter);
		recycle.setItemAnimator(new DefaultItemAnimator());

        // Header views are bound after the table so that updateInfo can blank them immediately.
        initTabtitle(view);
    }

    GridLayoutManager gridlayoutmanager;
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

    private void initTabtitle(View view) {
        tv_bgyy = (TextView) view.findViewById(R.id.tv_bgyy);
        tv_bzr = (TextView) view.findViewById(R.id.tv_bzr);
        tv_bzrq = (TextView) view.findViewById(R.id.tv_bzrq);
        tv_gcbgh = (TextView) view.findViewById(R.id.tv_gcbgh);
        tv_gcjlh = (TextView) view.findViewById(R.id.tv_gcjlh);
        tv_gs = (TextView) view.findViewById(R.id.tv_gs);
        tv_gyms = (TextView) view.findViewById(R.id.tv_gyms);
        tv_jyr = (TextView) view.findViewById(R.id.tv_jyr);
        tv_jyrq = (TextView) view.findViewById(R.id.tv_jyrq);
        tv_shr = (TextView) view.findViewById(R.id.tv_shr);
        tv_shrq = (TextView) view.findViewById(R.id.tv_shrq);
        // A freshly constructed entity resets the header to its default getter values until real
        // data arrives.
        updateInfo(new ProcedureNoticeEntity());
    }

    /**
     * Three fields (tv_bgyy, tv_shr, tv_shrq) are always set to "". The other eight come from the
     * entity's getters.
     */
    private void updateInfo(ProcedureNoticeEntity entity) {

        tv_bgyy.setText("");
        tv_bzr.setText(entity.getCjr());
        tv_bzrq.setText(entity.getCjrDate());
        tv_gcbgh.setText(entity.getLeadChangeNo());
        tv_gcjlh.setText(entity.getEcrId());
        tv_gs.setText(entity.getCustChangeNo());
        tv_gyms.setText(entity.getDescription());
        tv_jyr.setText(entity.getXdr());
        tv_jyrq.setText(entity.getXdrDate());
        tv_shr.setText("");
        tv_shrq.setText("");
    }

    /**
     * 设置数据
     * @param entitty
     */
    public void setBaseNoticeEntitty(BaseNoticeEntitty entitty){
        // Passing null clears the table but not the header text. SystemHomeFragment does this to
        // empty this view before showing the other one.
        baseNoticeEntitty=entitty;
        StartGetNotice();
    }
	/**
	 * Nothing loads here; data arrives only through setBaseNoticeEntitty.
	 */
	@Override
	public void initData() {
    }

    /*
    *  根据传过来的类容获取制图信息
    * */
    protected void StartGetNotice() {
        // Both lists are created at declaration. The adapter is still null if this runs before
        // initFindViewById, which the check covers.
        if (tabletitle != null) {
            tabletitle.clear();
        }
        if (listinfo != null) {
            listinfo.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (baseNoticeEntitty != null) {
            // getEr() becomes the task's only parameter, and doBack forwards it to
            // GetDrawingByERpid.
            new ProNoticeAsyncTask(getContext(), true).execute(baseNoticeEntitty.getEr());
        }
    }

	@Override
	protected void initEvent() {
		super.initEvent();
        bt_choice_column.setOnClickListener(this);
        // Sets the inherited flag after the button listener is registered.
        mIsLazyInitData=true;
    }

    /*
* 获取制图通知信息
* */
    public class ProNoticeAsyncTask extends BaseAsyncTask<String, ProcedureNoticeEntity> {

        public ProNoticeAsyncTask(Context context, Boolean waitLayer) {
            super(context, true);
        }

        @Override
        protected BaseInputEntity<ProcedureNoticeEntity> doBack(ThgCommonService commonService, String... params) {
            // The parameter array is passed to the service unchanged.
            return commonService.GetDrawingByERpid(params);
        }

        @Override
        protected void OnpostEx(BaseInputEntity<ProcedureNoticeEntity> result) {

            // The header is updated first. Both lists are then cleared again, so a second response
            // replaces rows instead of appending them.
            ProcedureNoticeEntity entity = result.getResult();
            updateInfo(entity);
            listinfo.clear();
            tabletitle.clear();

            // Detail entries with a null map are skipped, so listinfo can be shorter than
            // getDetailList().
            for (ProcedureNoticeEntity.Procedure item : entity.getDetailList()) {
                if (item.getDetailMap() != null) {
                    KeyValueList keyValueList = new KeyValueList();
                    keyValueList.setKeyValuelist(item.getDetailMap());
                    listinfo.add(keyValueList);
                }
            }

            // Column titles are the keys of all rows in first-seen order, each key once.
            for (int i = 0; i < listinfo.size(); i++) {
                // Example: rows with keys {A,B} and {B,C} give titles [A,B,C]. Each contains check
                // scans the titles so far.
                for (int j = 0; j < listinfo.get(i).getKeyValuelist().size(); j++) {
                    if (!tabletitle.contains(listinfo.get(i).getKeyValuelist().get(j).getKey())) {
                        tabletitle.add(listinfo.get(i).getKeyValuelist().get(j).getKey());
                    }
                }
            }


            // The adapter is refreshed once, after rows and titles are both rebuilt.
            adapter.MynotifyDataSetChanged();
        }
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the column-choice button is handled here; it delegates to the adapter's
		// TabTilePopwindow.
		switch (v.getId()){
			case R.id.bt_choice_column:
				adapter.TabTilePopwindow();
				break;
		}
	}
}
