/*
 * Lists the user's submitted feedback in a RecyclerView, one page at a time, with pull-to-refresh
 * and paging that starts when the user scrolls to the end. The shared dataList, the page counter
 * PIndex, the page limit pagerTotal and the isLoading flag tie the listeners to
 * getFeedbackListTask. Refreshing and initData reset to page 1 and clear the list. The scroll
 * listener moves on to the next page. The task fetches a page through CommonService, appends it in
 * OnpostEx, then stops the spinner and clears isLoading in onPostExecute. The feedback button
 * opens ProblemFeedbackActivity, and its result reloads the list from page 1.
 */
package com.belvodex.hmp_023.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.activity.ProblemFeedbackActivity;
import com.belvodex.hmp_023.adapter.FeedbackListAdapter;
import com.belvodex.hmp_023.anystask.LBaseAsyncTask;
import com.belvodex.hmp_023.base.APPBaseFragment;
import com.belvodex.hmp_023.okhttpnetwork.CommonService;
import com.belvodex.hmp_023.view.vo.entity.FeedbackListEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.rey.material.widget.TextView;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProblemFeedbackFragment extends APPBaseFragment {
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;

    /**
     * Created on the first getInstance call and then kept, so every later call gets this same
     * fragment.
     */
    private static volatile ProblemFeedbackFragment instance;

    public static ProblemFeedbackFragment getInstance() {
        if (instance == null)
            instance = new ProblemFeedbackFragment();

        return instance;
    }

    private ProblemFeedbackFragment() {
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_problem_feedback, null);
    }

    @Override
    protected void initFindViewById(View view) {
        mSwipeRefresh= (SwipeRefreshLayout) view.findViewById(R.id.swipe_problem_feedback);
        mRecyclerView= (RecyclerView) view.findViewById(R.id.recycler_problem_feedback);
        // The view is cast to the material TextView even though the field name suggests an image.
        // onClick checks its id.
        imgv_feedback = (TextView) view.findViewById(R.id.iv_feedback);
        imgv_feedback.setOnClickListener(this);


        mSwipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW, Color.GRAY);
        // 设置LinearLayoutManager,默认垂直,需改成水平的在构造方法加参数
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // The adapter holds this same list object, so the later clear and addAll calls, followed
        // by notifyDataSetChanged, update what is shown. initData and both listeners use the list
        // and adapter, so this setup has to run first.
        dataList = new ArrayList<>();
        adapter = new FeedbackListAdapter(getActivity(), dataList);
        mRecyclerView.setAdapter(adapter);
        // 设置item的动画

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 如果存在下一页且当前列表的最底项可见，继续加载下一页数据
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

                //分页加载  可见的最后一个位置 == 最后一条数据位置
                if (linearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    boolean isRefresh = mSwipeRefresh.isRefreshing();
                    // While a pull-to-refresh is running, scrolling does not also start loading a
                    // page.
                    if (isRefresh) {
                        return;
                    }
                    // The page limit comes from the last response. For example, with pagerTotal 3
                    // and PIndex 3 there is nothing more to fetch, so the adapter is told have =
                    // false.
                    if (PIndex >= pagerTotal) {
                        adapter.have = false;

                        adapter.notifyDataSetChanged();

                    } else {
                        // onScrolled keeps firing while the bottom is in view. isLoading makes
                        // sure only one page request starts until onPostExecute clears the flag.
                        if (!isLoading) {
                            isLoading = true;
                            adapter.have = true;
                            // The page number is advanced before the request, and the new value is
                            // the one passed to the task.
                            PIndex++;

                            new getFeedbackListTask(getActivity(), true).execute(PIndex);
                        }
                    }
                }

            }
        });
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //初始时页面为1 其他刷新页面都为1
                PIndex=1;
                // The list is emptied before page 1 is fetched so that the fresh rows are not
                // appended after the old ones.
                dataList.clear();

                adapter.notifyDataSetChanged();
                new getFeedbackListTask(getActivity(),true).execute(PIndex);
            }
        });
    }

    @Override
    public void initData() {
        dataList.clear();
        adapter.notifyDataSetChanged();
        // pagerTotal goes back to 1 until the first response sets the real value.
        pagerTotal=1;
        PIndex=1;
        new getFeedbackListTask(getActivity(), true).execute(PIndex);
    }

    private TextView imgv_feedback;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_feedback:
                Intent intent=new Intent(getActivity(), ProblemFeedbackActivity.class);
                intent.putExtra("TYPE","0");
                // Request code 0 is what onActivityResult checks to reload the list.
                startActivityForResult(intent, 0);
                break;

        }
    }


    private  int  pagerTotal=1;
    private  int  PIndex=1;
    private  boolean isLoading=false;
    private FeedbackListAdapter adapter;
    private List<FeedbackListEntity.ListEntity> dataList;
    /**
     * Runs GetFeedbackList for the page number given to execute and hands the response to OnpostEx
     * and onPostExecute.
     */
    class getFeedbackListTask extends LBaseAsyncTask<Integer, FeedbackListEntity> {

        public getFeedbackListTask(Context context, Boolean waitLayer) {
            super(context, waitLayer);
        }

        @Override
        protected BaseInputEntity<FeedbackListEntity> doBack(CommonService commonService, Integer... integers) {
            // The first varargs value is the page number passed to execute.
            return commonService.GetFeedbackList(integers[0]);
        }

        @Override
        protected void onPostExecute(BaseInputEntity<FeedbackListEntity> feedbackListEntityBaseInputEntity) {
            super.onPostExecute(feedbackListEntityBaseInputEntity);
            // Runs after every response, whether it succeeded or not, so the spinner stops and
            // paging is allowed again.
            mSwipeRefresh.setRefreshing(false);
            isLoading=false;
        }
        @Override
        protected void OnpostEx(BaseInputEntity<FeedbackListEntity> result) {
            if (result != null) {
                // A tag of "1" marks success. Any other tag shows the server message, and the list
                // is left unchanged.
                if (result.getTag().equals("1")) {
                    FeedbackListEntity entity = result.getResult();
                    // parseInt throws NumberFormatException if the total is not a plain integer.
                    pagerTotal= Integer.parseInt(entity.getTotal());
                    if (entity.getList()!=null && entity.getList().size() != 0) {
                        dataList.addAll(entity.getList());
                        adapter.notifyDataSetChanged();
                        TTLogUtil.i("页数  = "+entity.getTotal()+"列表大小 = "+entity.getList().size());
                    }
                    if ((dataList.size() > 0) && (dataList != null)) {

                    } else {
                        // The toast appears only when the list is still empty after this page is
                        // merged.
                        TTDialogUtil.showMyToast(getContext(), "暂无反馈信息， 期待您的反馈！");
                    }
                } else {
                    TTDialogUtil.showMyToast(getContext(), result.getMessage());
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, triggers a full reload from page 1.
        if(requestCode==0){
            initData();
        }
    }
}
