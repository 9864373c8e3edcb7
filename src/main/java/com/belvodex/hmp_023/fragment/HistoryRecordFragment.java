/*
 * Splits the history screen into a user list on the left and a content area holding the shared
 * HistoryInfoFragment, and chooses the layout by the role in GlobleAPP. For role "1", updateLeft
 * builds the list, and getOperationUserList loads the users, selects the first one and shows that
 * user's history. For role "2", the list is hidden and the logged-in user's own history is shown
 * with isCommon true. The transaction field is shared by these paths, and a new transaction is
 * begun before each commit because a FragmentTransaction can be committed only once.
 */
package com.belvodex.hmp_023.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.adapter.HistoryLeftViewAdapter;
import com.belvodex.hmp_023.anystask.LBaseAsyncTask;
import com.belvodex.hmp_023.base.APPBaseFragment;
import com.belvodex.hmp_023.okhttpnetwork.CommonService;
import com.belvodex.hmp_023.util.GlobleAPP;
import com.belvodex.hmp_023.view.vo.entity.OperationUserEntity;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecordFragment extends APPBaseFragment{
	private RelativeLayout rela_left;
	private RecyclerView recycler_left;
	private List<OperationUserEntity> datalist;
	private HistoryLeftViewAdapter adapter;

	/**
	 * Replaced by a fresh beginTransaction in initData, in the task constructor and after each
	 * click's add.
	 */
	private FragmentTransaction transaction;
	
	private static volatile HistoryRecordFragment instance;
	
	private HistoryRecordFragment() {}
	 
	public static HistoryRecordFragment getInstance() {
		if (instance == null)
			instance = new HistoryRecordFragment();
		return instance;
	}

	@SuppressLint("InflateParams")
	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_history_record, null);
	}

	@Override
	protected void initFindViewById(View view) {
		rela_left = (RelativeLayout) view.findViewById(R.id.history_left_rl);
		recycler_left = (RecyclerView) view.findViewById(R.id.history_left_recycle);
	}

	@Override
	public void initData() {
		transaction = mActivity.getSupportFragmentManager().beginTransaction();
		
		// Any other role leaves both panes as they are.
		String role = GlobleAPP.getInstance().userFactory.getUserRole();
		if(role.equals("1")){
			updateLeft();
		}
		else if(role.equals("2")){
			rela_left.setVisibility(View.GONE);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			// Adding a fragment that is already added throws IllegalStateException, so it is added
			// only once.
			if(!HistoryInfoFragment.getInstance().isAdded())
				transaction.add(R.id.history_content, HistoryInfoFragment.getInstance()).commit();
			HistoryInfoFragment.getInstance().set(LoginApplication.getInstance().getUserinfo().get_user().getUserName(), true);
		}
		
	}
	
	public void updateLeft(){
		datalist = new ArrayList<>();
		
		adapter = new HistoryLeftViewAdapter(getActivity(), datalist) {
			@Override
			protected void OnClick(int position) {
				
				// Redraws the old selected row and then the new one, so the highlight moves.
				HistoryRecordFragment.this.adapter.notifyItemChanged(HistoryRecordFragment.this.adapter.selectposition);
				
				TTLogUtil.i("点之前： " + HistoryRecordFragment.this.adapter.selectposition);
				HistoryRecordFragment.this.adapter.selectposition = position;
				HistoryRecordFragment.this.adapter.notifyItemChanged(selectposition);
				TTLogUtil.i("点之后： " + HistoryRecordFragment.this.adapter.selectposition);
				// Needed only on the first click, when the earlier load has not yet added the
				// fragment.
				if(!HistoryInfoFragment.getInstance().isAdded()){
					transaction.add(R.id.history_content, HistoryInfoFragment.getInstance());
					transaction.show(HistoryInfoFragment.getInstance()).commit();
				}
				// Commits run later on the main thread, so the user name is stored before the
				// queued transaction takes effect.
				HistoryInfoFragment.getInstance().set(HistoryRecordFragment.this.datalist.get(position).getUserName(), false);
				// The earlier transaction may already be committed, so a new one is begun before
				// hiding and showing the info fragment.
				transaction = mActivity.getSupportFragmentManager().beginTransaction();
				transaction.hide(HistoryInfoFragment.getInstance()).show(HistoryInfoFragment.getInstance()).commit();
			}
		};
		recycler_left.setAdapter(adapter);
		// A grid with one column lays the users out as a single vertical list.
		recycler_left.setLayoutManager(new GridLayoutManager(getActivity(), 1));
		
		recycler_left.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Adds a 5-pixel gap below every row.
				outRect.bottom = 5;
			}
		});
		recycler_left.setItemAnimator(new DefaultItemAnimator());
		initLeftData();
	}
	
	
	private void initLeftData() {
		new getOperationUserList(getActivity(), true).execute();
	}

	class getOperationUserList extends LBaseAsyncTask<Void, List<OperationUserEntity>>{

		public getOperationUserList(Context context, Boolean waitLayer) {
			super(context, waitLayer);
			// Begins a fresh transaction so that OnpostEx commits one that has not yet been used.
			transaction = mActivity.getSupportFragmentManager().beginTransaction();
		}

		@Override
		protected BaseInputEntity<List<OperationUserEntity>> doBack(CommonService service, Void... params) {
			return service.GetOperationUserList();
		}

		@Override
		protected void OnpostEx(BaseInputEntity<List<OperationUserEntity>> result) {
			if(result.getTag().equals("1")){
				List<OperationUserEntity> list = result.getResult();
				// A null or empty list leaves the pane empty with no user selected.
				if(null != list && list.size()>0){
					datalist.addAll(list);
					// Selecting row 0 matches datalist.get(0), which is passed to set below.
					adapter.selectposition = 0;
					adapter.notifyDataSetChanged();
					
					if(!HistoryInfoFragment.getInstance().isAdded()){
						transaction.add(R.id.history_content, HistoryInfoFragment.getInstance());
						transaction.show(HistoryInfoFragment.getInstance()).commit();
					}else{
						transaction.hide(HistoryInfoFragment.getInstance()).show(HistoryInfoFragment.getInstance()).commit();
					}
					HistoryInfoFragment.getInstance().set(datalist.get(0).getUserName(), false);
				}
			}else{
				TTDialogUtil.showMyToast(context, result.getMessage());
			}
		}
		
	}
}
