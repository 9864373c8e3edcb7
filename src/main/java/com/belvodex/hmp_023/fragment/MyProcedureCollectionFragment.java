/*
 * Shows the user's saved procedure favourites as a paged list that loads more rows as the user
 * scrolls to the bottom and reloads from page one on a pull-to-refresh. initFindViewById sets up
 * the list, its adapter and the listeners, and must run before initData, which clears the list and
 * requests page 1. Each page comes back through getCollectionListTask, which appends to dataList
 * (the same list the adapter draws from) and updates pagerTotal. A tap opens the procedure detail
 * screen; a long press asks to cancel the favourite and drops the row once the cancel request
 * returns.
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
import com.belvodex.hmp_023.activity.ProcedureDetailActivity;
import com.belvodex.hmp_023.adapter.ProcedureCollectionAdapter;
import com.belvodex.hmp_023.anystask.CollectionAsyncTask;
import com.belvodex.hmp_023.anystask.LBaseAsyncTask;
import com.belvodex.hmp_023.base.APPBasePageFragment;
import com.belvodex.hmp_023.okhttpnetwork.CommonService;
import com.belvodex.hmp_023.view.vo.entity.CollectionEntity;
import com.belvodex.hmp_023.view.vo.entity.CollectionListEntity;
import com.belvodex.hmp_023.view.vo.entity.ProcedureEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.util.TTDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyProcedureCollectionFragment extends APPBasePageFragment {

    /**
     * Single shared fragment handed out by getInstance; it is created on the first call and reused
     * afterwards.
     */
    private static volatile MyProcedureCollectionFragment instance;
    
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private ProcedureCollectionAdapter adapter;
    private List<CollectionListEntity.ListEntity> dataList;

    /**
     * 1-based number of the most recent page request; reset to 1 by refresh and initData, and
     * raised by one for each page load started by scrolling.
     */
    private int PIndex = 1;

    /**
     * Page count reported by the last successful response. Because it starts at 1, PIndex >=
     * pagerTotal holds until the first reply arrives, so scrolling cannot request page 2 early.
     */
    private int pagerTotal = 1;

    /**
     * True from the moment a next-page request is sent until its task finishes, so the many
     * onScrolled callbacks fired while the list moves start only one request.
     */
    private boolean isLoading = false;

    /**
     * Callers always get the same fragment object; the private constructor below makes this the
     * only way to obtain one.
     */
    public static MyProcedureCollectionFragment getInstance() {
        if (instance == null) {
            instance = new MyProcedureCollectionFragment();
        }
        return instance;
    }

    private MyProcedureCollectionFragment() {
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_mycollection_procedure, null);
    }

    @Override
    protected void initFindViewById(View view) {
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_collection_procedure);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_collection_procedure);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW, Color.GRAY);

        // The adapter is given this list object itself, so every later add, remove or clear must
        // be followed by a notify call for the rows to redraw.
        dataList = new ArrayList<>();
        adapter = new ProcedureCollectionAdapter(getActivity(), dataList) {
            @Override
            public void onClick(View v) {
                // The row position is read from the view's tag, which the adapter must have set to
                // an Integer; anything else fails the cast.
                int position = (int) v.getTag();
                CollectionListEntity.ListEntity info = dataList.get(position);
                // Maps the favourite row onto the entity the detail screen expects: the valid date
                // becomes date, the material code becomes matnr and the procedure code becomes
                // vornr, while aennr and arbpl are copied across.
                ProcedureEntity entity = new ProcedureEntity();
                entity.setDate(info.getValidDate());
                entity.setAennr(info.getAennr());
                entity.setMatnr(info.getMaterielCode());
                entity.setArbpl(info.getArbpl());
                entity.setVornr(info.getProcedureCode());

                Intent intent = new Intent(getContext(), ProcedureDetailActivity.class);
                intent.putExtra(ProcedureDetailActivity.PROCEDURE, entity);
                // The valid date is also sent as a separate DateVersion extra, in addition to
                // being inside the entity.
                intent.putExtra("DateVersion",info.getValidDate());
                startActivity(intent);
            }

            @Override
            public boolean onLongClick(View v) {
                // Declared final so the dialog's confirm listener can still read it when the
                // button is pressed.
                final int  position= (int) v.getTag();
                // The dialog asks whether to cancel the favourite; only its confirm button sends a
                // request, and the other button just closes it.
                AlertDialog.Builder da = new AlertDialog.Builder(getContext())
                        .setTitle("取消收藏")
                        .setIcon(R.drawable.collect_ico);
                da.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CollectionListEntity.ListEntity entry = dataList.get(position);
                        // Type code 2 is the same one passed to GetCollectionList for this list,
                        // so the cancel applies to a procedure favourite; the material code, arbpl
                        // and valid date are sent with the collection ID.
                        CollectionEntity collectionEntity = new CollectionEntity(entry.getCollectionID(), "2");
                        collectionEntity.setMaterielCode(entry.getMaterielCode());
                        collectionEntity.setArbpl(entry.getArbpl());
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
                // Returning true consumes the long press so it is not also handled as a tap.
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
                // Triggers only when the last adapter row is on screen and no pull-to-refresh is
                // running, since a refresh empties dataList and restarts at page 1.
                if(manager.findLastVisibleItemPosition() == adapter.getItemCount()-1 &&  !mSwipeRefresh.isRefreshing()){
                    // Example: with pagerTotal 3, reaching the bottom on page 1 and then on page 2
                    // fetches pages 2 and 3; once PIndex is 3, the adapter's have flag is cleared
                    // instead and no request is sent.
                    if(PIndex >= pagerTotal){
                        adapter.have = false;
                        adapter.notifyDataSetChanged();
                    }else{
                        if(!isLoading){
                            isLoading = true;
                            adapter.have = true;
                            // The index is advanced before the request, so it names the page being
                            // fetched; it is not stepped back if that request fails.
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
                // Restarts from page 1 and empties the list first, because each response is
                // appended rather than replacing rows; pagerTotal keeps its old value until the
                // new reply sets it.
                PIndex=1;
                dataList.clear();
                adapter.notifyDataSetChanged();
                new getCollectionListTask(getActivity(),true).execute(PIndex);
            }
        });
    }

    @Override
    public void initData() {
        // Same reset as a pull-to-refresh, but pagerTotal also goes back to 1, so no further page
        // can be requested until the first response reports the real count.
        dataList.clear();
        adapter.notifyDataSetChanged();
        pagerTotal = 1;
        PIndex=1;
        new getCollectionListTask(getActivity(),true).execute(PIndex);
    }

    /**
     * Fetches one page of procedure favourites; the page number is the single Integer argument
     * given to execute.
     */
    class getCollectionListTask extends LBaseAsyncTask<Integer, CollectionListEntity> {
        public getCollectionListTask(Context context, Boolean waitLayer) {
            super(context, waitLayer);
        }

        @Override
        protected BaseInputEntity<CollectionListEntity> doBack(CommonService commonService, Integer... params) {
            // Type code 2 selects the same favourite type that the long-press cancel sends.
            return commonService.GetCollectionList("2",params[0]);
        }

        @Override
        protected void onPostExecute(BaseInputEntity<CollectionListEntity> result) {
            // Runs for every result, so the refresh spinner stops and isLoading clears even when
            // the request was rejected.
            super.onPostExecute(result);
            mSwipeRefresh.setRefreshing(false);
            isLoading = false;
        }

        @Override
        protected void OnpostEx(BaseInputEntity<CollectionListEntity> result) {
            // Tag 1 is handled as success; any other tag shows the server's message and leaves the
            // list unchanged.
            if(result.getTag().equals("1")) {
                CollectionListEntity listEntity = result.getResult();
                // The total is parsed as an int; a non-numeric value throws NumberFormatException
                // here.
                pagerTotal = Integer.parseInt(listEntity.getTotal());
                // An empty or missing page leaves dataList untouched.
                if(listEntity.getList()==null||listEntity.getList().size()==0){

                }else{
                    dataList.addAll(listEntity.getList());
                    adapter.notifyDataSetChanged();
                }

                // Checked after the merge, so the toast saying there are no favourites yet and
                // asking the user to add some appears whenever nothing has loaded so far, such as
                // after an empty first page.
                if (dataList.size() <= 0 || dataList == null) {
                    TTDialogUtil.showMyToast(context, "暂无收藏数据，请先收藏");
                }
            }else{
                TTDialogUtil.showMyToast(context, result.getMessage());
            }
        }
    }
}
