/*
 * Shows one user's operation history as a paged list under a header holding that user's warning
 * count, last warning date and technician name. initData empties the list, resets paging and
 * starts two background tasks: getOperationlogListTask fetches page PIndex of the log and appends
 * it, and getWarningRecordTask fills the header. Scrolling to the last row requests the next page
 * while PIndex is below pagerTotal, and pull-to-refresh restarts from page 1. set must run before
 * a load so the tasks read the right userName, while isCommon reaches the adapter only when the
 * views are built.
 */
package com.belvodex.hmp_023.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.adapter.HistoryInfoAdapter;
import com.belvodex.hmp_023.anystask.LBaseAsyncTask;
import com.belvodex.hmp_023.base.APPBaseFragment;
import com.belvodex.hmp_023.okhttpnetwork.CommonService;
import com.belvodex.hmp_023.view.vo.entity.OperationlogListEntity;
import com.belvodex.hmp_023.view.vo.entity.WarningRecordEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryInfoFragment extends APPBaseFragment{
	private RecyclerView mRecyclerView;
	private SwipeRefreshLayout mSwipeRefresh;
	/**
	 * Replaced by the total from each successful log response, and compared with PIndex to decide
	 * whether another page exists.
	 */
	private int pagerTotal = 1;
	/**
	 * One-based page number that doInBackground reads when the task runs, so it must be updated
	 * before execute is called.
	 */
	private int PIndex = 1;
	private HistoryInfoAdapter adapter;
	private List<OperationlogListEntity.ListEntity> dataList;
	private TextView tv_operateTime, tv_searchPerson, tv_violationNum;
	private String userName;
	private boolean isCommon;
	
	/**
	 * Keeps repeated scroll events from starting overlapping page requests; the log task's
	 * onPostExecute clears it.
	 */
	private boolean isLoading = false;
	
	private static volatile HistoryInfoFragment instance;
	
	private HistoryInfoFragment() {}
	 
	/**
	 * Returns the same object on every call, so userName, the list and the paging state persist
	 * between uses.
	 */
	public static HistoryInfoFragment getInstance() {
		if (instance == null)
			instance = new HistoryInfoFragment();
		return instance;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_history_info, null);
	}

	@Override
	protected void initFindViewById(View view) {
		tv_searchPerson = (TextView) view.findViewById(R.id.tv_search_person);
		tv_violationNum  = (TextView) view.findViewById(R.id.tv_weigui);
		tv_operateTime = (TextView) view.findViewById(R.id.tv_operate_time);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recy_history);
		mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_history);
		mSwipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW, Color.GRAY);
		
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		dataList = new ArrayList<>();
		adapter = new HistoryInfoAdapter(getActivity(), dataList, isCommon);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
				int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
				// Fires only when the final adapter position is visible; with 20 rows that is
				// position 19.
				if (lastVisibleItemPosition == adapter.getItemCount() - 1) {
					boolean isRefresh = mSwipeRefresh.isRefreshing();
					// A pull-to-refresh is already reloading from page 1, so paging waits.
					if (isRefresh) {
						return;
					}
					// Example: pagerTotal 3 and PIndex 3 leaves no further page, so no request is
					// made.
					if (PIndex >= pagerTotal){
						adapter.have = false;
						adapter.notifyDataSetChanged();
					}
					else{
						// Example: PIndex 1 and pagerTotal 3 moves PIndex to 2, and page 2 is
						// fetched and appended.
						if(!isLoading){
							isLoading = true;
							adapter.have = true;
							PIndex++;
							new getOperationlogListTask(getActivity(), true).execute(userName);
						}
					}
				}
			}
		});
		mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// The list is emptied before the requests so that page 1 does not land after stale
				// rows.
				PIndex = 1;
				dataList.clear();
				adapter.notifyDataSetChanged();
				new getOperationlogListTask(getActivity(), true).execute(userName);
				new getWarningRecordTask(getActivity(), true).execute(userName);
			}
		});
		initData();
	}

	@Override
	public void initData() {
		
		// The same reset as a refresh, and pagerTotal also returns to 1 until the response
		// replaces it.
		dataList.clear();
		adapter.notifyDataSetChanged();
		
		pagerTotal = 1;
		PIndex = 1;
		new getOperationlogListTask(getActivity(), true).execute(userName);
		new getWarningRecordTask(getActivity(), true).execute(userName);
	}
	
	/**
	 * Call before loading, because the tasks pass userName when they execute. isCommon is read
	 * only when initFindViewById builds the adapter.
	 */
	public void set(String name, boolean isCommon){
		this.userName = name;
		this.isCommon = isCommon;
	}
	
	class getOperationlogListTask extends LBaseAsyncTask<String, OperationlogListEntity> {
		public getOperationlogListTask(Context context, Boolean waitLayer) {
			super(context, waitLayer);
		}
		
		@Override
		protected BaseInputEntity<OperationlogListEntity> doBack(CommonService service, String... params) {
			// params[0] is the userName given to execute.
			return service.GetOperationlogList(PIndex, params[0]);
		}
		
		@Override
		protected void onPostExecute(BaseInputEntity<OperationlogListEntity> result) {
			super.onPostExecute(result);
			// Runs whether or not the request succeeded, so a failed page does not leave paging
			// locked.
			mSwipeRefresh.setRefreshing(false);
			isLoading = false;
		}
		@Override
		protected void OnpostEx(BaseInputEntity<OperationlogListEntity> result) {
			if(result != null){
				// Tag "1" counts as success; any other tag shows the server's message.
				if (result.getTag().equals("1")) {
					OperationlogListEntity entity = result.getResult();
					// The total is parsed as an int, and a non-numeric value throws
					// NumberFormatException.
					pagerTotal = Integer.parseInt(entity.getTotal());
					
					// Each page is appended, and an empty page leaves the list unchanged.
					if(entity.getList() != null && entity.getList().size() != 0){
						dataList.addAll(entity.getList());
						adapter.notifyDataSetChanged();
						TTLogUtil.i("页数  = " + entity.getTotal() + "列表大小 = " + entity.getList().size());
					}
					// Shows the empty-history toast once nothing has been collected after this
					// response.
					if(dataList.size() <=0 || dataList == null){
						TTDialogUtil.showMyToast(getContext(), "暂无历史记录");
					}
					
				} else {
					TTDialogUtil.showMyToast(getContext(), result.getMessage());
				}
			}
		}

	}
	
	class getWarningRecordTask extends LBaseAsyncTask<String, WarningRecordEntity>{

		public getWarningRecordTask(Context context, Boolean waitLayer) {
			super(context, waitLayer);
		}

		@Override
		protected BaseInputEntity<WarningRecordEntity> doBack(CommonService service, String... params) {
			return service.GetWarningRecord(params[0]);
		}
		
		@Override
		protected void onPostExecute(BaseInputEntity<WarningRecordEntity> result) {
			super.onPostExecute(result);
			mSwipeRefresh.setRefreshing(false);
		}
		@Override
		protected void OnpostEx(BaseInputEntity<WarningRecordEntity> result) {
			// On success, fills the three header views. A missing name leaves only the label text.
			if(result.getTag().equals("1")){
				WarningRecordEntity entity = result.getResult();
				tv_searchPerson.setText("技术员  " + (TTStringUtil.isNullorEmpty(entity.getWarningRealName())?"":entity.getWarningRealName()));
				tv_violationNum.setText(entity.getWarningCount());
				tv_operateTime.setText(entity.getWarningLastDate());
			}else{
				TTDialogUtil.showMyToast(getContext(), result.getMessage());
			}
		}
		
	}

}
