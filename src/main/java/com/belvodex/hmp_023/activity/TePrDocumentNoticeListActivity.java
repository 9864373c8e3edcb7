/*
 * Lists change notices of one notification type and opens a selected one in
 * TePrDocumentNoticeActivity. setLayout picks the type from the intent, defaulting to "1", and
 * labels the title. initFindViewById builds a single-column RecyclerView over datalist, and
 * initData runs GetNotificationListTask for the type and appends its results. TePrAdapter holds
 * the same list instance as the activity, so the appended items appear once notifyDataSetChanged
 * is called.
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
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.anystask.GetNotificationListTask;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.belvodex.hmp_023.base.AppBaseGridAdapter;
import com.belvodex.hmp_023.base.AppBaseViewHolder;
import com.belvodex.hmp_023.view.vo.entity.BaseNoticeEntitty;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 工艺科通知单列表
 * 
 */
public class TePrDocumentNoticeListActivity extends AppBaseActivity {

	/**
	 * Intent extra key for the notification type; a missing or empty value keeps the default "1".
	 */
	public final static String NOTIFICATIONTYPE = "NotificationType";
	private RecyclerView recycle_notice;
	private TePrAdapter adapter;
	private ArrayList<BaseNoticeEntitty> datalist;
	private String NotificationType = "1";

	@Override
	protected void initData(Bundle savedInstanceState) {

		new GetNotificationListTask(this, true) {
			@Override
			protected void OnpostEx(
					BaseInputEntity<List<BaseNoticeEntitty>> result) {
				// A null result leaves the list as it was. A non-null result is appended to the
				// earlier items instead of replacing them.
				if (result != null) {
					datalist.addAll(result.getResult());
					adapter.notifyDataSetChanged();
				}
			}
		}.execute(NotificationType);
	}

	@Override
	protected void setLayout() {
		setTitleContentView(R.layout.activity_te_pr_document_notice_list);
		String ntype = getIntent().getStringExtra(NOTIFICATIONTYPE);
		if (!TTStringUtil.isNullorEmpty(ntype)) {
			NotificationType = ntype;

		}
		hideRightButton();
		showRightText();
		// Type "1" shows the all label, "2" the process change list, "3" the procedure change
		// list, and any other type an empty label.
		setRightText(NotificationType.equals("1") ? "全部"
				: NotificationType.equals("2") ? "工艺变更通知单列表"
						: NotificationType.equals("3") ? "工序变更通知单列表" : "");
	}

	@Override
	protected void initFindViewById() {
		recycle_notice = (RecyclerView) findViewById(R.id.recycle_notice);
		datalist = new ArrayList<BaseNoticeEntitty>();
		// A span count of 1 makes the grid a plain vertical list.
		recycle_notice.setLayoutManager(new GridLayoutManager(this, 1));
		adapter = new TePrAdapter(this, datalist);
		recycle_notice.setAdapter(adapter);
		recycle_notice.addItemDecoration(new RecyclerView.ItemDecoration() {

			@Override
			public void getItemOffsets(Rect outRect, View view,
					RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// 分别相应四个边的偏移值，单位像素
				// 这里只设置底部偏移
				outRect.bottom = 5;
			}
		});
		// 设置动画
		recycle_notice.setItemAnimator(new DefaultItemAnimator());
	}

	@Override
	protected void initEvent() {

	}

	public class TePrAdapter extends AppBaseGridAdapter<BaseNoticeEntitty> {
		private Context context;

		public TePrAdapter(Context context, ArrayList<BaseNoticeEntitty> datalist) {
			this.context = context;
			// Keeps the caller's list instance, which is what lets the activity's addAll show up
			// in this adapter.
			mDataList = datalist;
		}

		@Override
		public void showData(AppBaseViewHolder holder, int i,
				List<BaseNoticeEntitty> mItemDataList) {
			final BaseNoticeEntitty item = mDataList.get(i);

			NoticeViewholder viewHolder = (NoticeViewholder) holder;
			viewHolder.tv_er.setText(item.getEr());
			viewHolder.tv_date.setText(item.getErData() + "  "
					+ item.getErTime());
			// ZHL8 maps to the process change label and ZHL2 to the drawing change label. A null
			// or any other type gets the unknown type label.
			viewHolder.tv_type
					.setText(item.getErType() != null ? item
							.getErType().equals("ZHL8") ? "工艺变更" : item
							.getErType().equals("ZHL2") ? "图纸变更" : "未知类型"
							: "未知类型");

			// The bound position is stored on the view and read back on click, so a recycled view
			// opens the item it was last bound to.
			viewHolder.view.setTag(i);
			viewHolder.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳转到下一个Activity
					int i = (Integer) v.getTag();
					BaseNoticeEntitty entitty = mDataList.get(i);
					Intent intent = new Intent();
					intent.setClass(TePrDocumentNoticeListActivity.this,
							TePrDocumentNoticeActivity.class);
					// The entity is passed as a Serializable extra under the key that
					// TePrDocumentNoticeActivity reads in setLayout.
					intent.putExtra(TePrDocumentNoticeActivity.BASENOTICEENTITTY,
							entitty);
					startActivity(intent);
				}
			});
		}

		@Override
		public AppBaseViewHolder createViewHolder(View view, int ViewType) {
			return new NoticeViewholder(view);
		}

		@Override
		public View createView(ViewGroup parent, int viewType) {
			return LayoutInflater.from(context).inflate(R.layout.noticeitem,
					parent, false);
		}

		// 视图缓存
		public class NoticeViewholder extends AppBaseViewHolder {
			TextView tv_er;
			TextView tv_date;
			TextView tv_type;

			public NoticeViewholder(View itemView) {
				super(itemView);
				tv_er = (TextView) itemView.findViewById(R.id.tv_er);
				tv_type = (TextView) itemView.findViewById(R.id.tv_type);
				tv_date = (TextView) itemView.findViewById(R.id.tv_date);

			}
		}
	}
}
