/*
 * Lists the user's saved technological favourites in the same paged, pull-to-refresh form as the
 * procedure list, but uses favourite type 1 in both the list query and the cancel request.
 * initFindViewById sets up the views, adapter and listeners and then calls initData itself, so the
 * first page is requested as soon as the views exist. getCollectionListTask appends each returned
 * page to dataList, which the adapter shares, and records the page count that stops paging. A tap
 * opens the technological detail screen for the row's material code, and a long press can cancel
 * the favourite.
 */
package com.belvodex.hmp_023.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.activity.TechnologicalDetailActivity;
import com.belvodex.hmp_023.adapter.TechnologicalCollectionAdapter;
import com.belvodex.hmp_023.anystask.CollectionAsyncTask;
import com.belvodex.hmp_023.anystask.LBaseAsyncTask;
import com.belvodex.hmp_023.base.APPBasePageFragment;
import com.belvodex.hmp_023.okhttpnetwork.CommonService;
import com.belvodex.hmp_023.view.vo.entity.CollectionEntity;
import com.belvodex.hmp_023.view.vo.entity.CollectionListEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.util.TTDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTechnologicalCollectionFragment extends APPBasePageFragment {

    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static volatile MyTechnologicalCollectionFragment instance;

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private TechnologicalCollectionAdapter adapter;
    private List<CollectionListEntity.ListEntity> dataList;

    /**
     * Page count from the latest successful reply; while it stays at its starting value of 1, the
     * scroll listener never asks for a second page.
     */
    private int pagerTotal = 1;
    /**
     * 1-based number of the page last requested.
     */
    private int PIndex = 1;

    /**
     * Prevents a second page request from starting while one is still pending; cleared in
     * onPostExecute.
     */
    private boolean isLoading = false;

    /**
     * Every call returns the same object once it has been created; the private constructor
     * prevents new instances from being made elsewhere.
     */
    public static MyTechnologicalCollectionFragment getInstance() {
        if (instance == null) {
            instance = new MyTechnologicalCollectionFragment();
        }
        return instance;
    }

    private MyTechnologicalCollectionFragment() {
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_mycollection_technological, null);
    }

    @Override
    protected void initFindViewById(View view) {
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_collection_technological);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_collection_technological);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW, Color.GRAY);


        // This list object is passed to the adapter and then changed in place, so each change
        // needs an adapter notify.
        dataList = new ArrayList<>();
        adapter = new TechnologicalCollectionAdapter(getActivity(), dataList) {
            @Override
            public void onClick(View v) {
                // The position comes from the Integer tag the adapter put on the row view.
                int position = (int) v.getTag();
                Intent intent = new Intent(getActivity(), TechnologicalDetailActivity.class);
                // Only the material code is passed to the detail screen, under its MATNRNUMBER
                // key.
                intent.putExtra(TechnologicalDetailActivity.MATNRNUMBER, dataList.get(position).getMaterielCode());
                getActivity().startActivity(intent);

            }

            @Override
            public boolean onLongClick(View v) {
                // Final so the confirm listener created below can read it later.
                final int position= (int) v.getTag();
                AlertDialog.Builder da = new AlertDialog.Builder(getContext())
                        .setTitle("取消收藏")
                        .setIcon(R.drawable.collect_ico);
                da.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CollectionListEntity.ListEntity entry = dataList.get(position);
                        // Type code 1 matches the list query in doBack; aennr, the material code
                        // and the valid date are sent with the collection ID, whereas the
                        // procedure list sends arbpl instead of aennr.
                        CollectionEntity collectionEntity = new CollectionEntity(entry.getCollectionID(), "1");
                        collectionEntity.setAennr(entry.getAennr());
                        collectionEntity.setMaterielCode(entry.getMaterielCode());
                        collectionEntity.setValidDate(entry.getValidDate());
                        new CollectionAsyncTask(getContext(),true) {
                            @Override
                            protected void OnpostEx(BaseInputEntity<String> result) {
                                // The row is removed only once the cancel request has come back,
                                // by the entry read at long-click, wherever it now stands.
                                dataList.remove(entry);
                                adapter.notifyDataSetChanged();
                            }
                        }.execute(collectionEntity);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                da.show();
                // Consumes the long press so no tap follows.
                return true;
            }
        };
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Load the next page once the last item becomes visible
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                // Fires only at the bottom of the list and never during a pull-to-refresh, since a
                // refresh empties the list and restarts at page 1.
                if (manager.findLastVisibleItemPosition() == adapter.getItemCount() - 1 && !mSwipeRefresh.isRefreshing()) {
                    // Example: with pagerTotal 2 and PIndex 1, page 2 is loaded; once PIndex is 2,
                    // reaching the bottom again only clears the adapter's have flag and redraws.
                    if (PIndex >= pagerTotal) {
                        adapter.have = false;
                        adapter.notifyDataSetChanged();
                    } else {
                        if (!isLoading) {
                            isLoading = true;
                            adapter.have = true;
                            // Incremented before the request so the task receives the page it is
                            // about to fetch.
                            PIndex++;
                            new getCollectionListTask(getActivity(),true).execute(PIndex);
                        }
                    }
                }
            }
        });
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Goes back to page 1 with an empty list, since responses are appended rather than
                // replacing rows.
                PIndex=1;
                dataList.clear();
                adapter.notifyDataSetChanged();
                new getCollectionListTask(getActivity(),true).execute(PIndex);
            }
        });

        // Loads page 1 straight away once everything above is set up, because initData relies on
        // adapter and dataList already existing.
        initData();
    }

    @Override
    public void initData() {
        // Resets the list, the page index and the page count, then requests page 1.
        dataList.clear();
        adapter.notifyDataSetChanged();
        pagerTotal = 1;
        PIndex=1;
        new getCollectionListTask(getActivity(),true).execute(PIndex);
    }

    /**
     * Fetches one page of technological favourites per execution, taking the page number as its
     * only argument.
     */
    class getCollectionListTask extends LBaseAsyncTask<Integer,CollectionListEntity> {
        public getCollectionListTask(Context context, Boolean waitLayer) {
            super(context, waitLayer);
        }

        @Override
        protected BaseInputEntity<CollectionListEntity> doBack(CommonService commonService, Integer... params) {
            return commonService.GetCollectionList("1",params[0]);
        }
        @Override
        protected void onPostExecute(BaseInputEntity<CollectionListEntity> result) {
            // After the base handling, the spinner is stopped and isLoading cleared for every
            // outcome, so a failed page does not block later scrolling.
            super.onPostExecute(result);
            mSwipeRefresh.setRefreshing(false);
            isLoading = false;
        }

        @Override
        protected void OnpostEx(BaseInputEntity<CollectionListEntity> result) {
            // Only tag 1 merges data; any other tag shows the returned message.
            if(result.getTag().equals("1")) {
                CollectionListEntity listEntity = result.getResult();
                // Replaces the page count with the server's total, parsed as an int.
                pagerTotal =Integer.parseInt(listEntity.getTotal());
                if(listEntity.getList()==null||listEntity.getList().size()==0){

                }else{
                    // Rows are appended, never replaced, so a refresh or initData must clear
                    // dataList before its request.
                    dataList.addAll(listEntity.getList());
                    adapter.notifyDataSetChanged();
                }
                // Shows the toast saying there are no favourites yet and asking the user to add
                // some when the list is still empty after this reply.
                if (dataList.size() <= 0 || dataList == null) {
                    TTDialogUtil.showMyToast(context, "暂无收藏数据，请先收藏");
                }
            }else{
                TTDialogUtil.showMyToast(context, result.getMessage());
            }
        }
    }
}
