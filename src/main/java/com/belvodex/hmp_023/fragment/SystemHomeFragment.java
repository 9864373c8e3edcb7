/*
 * Home screen with an expandable notice list on the left and a detail pane on the right. The
 * container R.id.home_wecome holds the shared WelcomeFragment, TechnologicalDocumentNoticeFragment
 * and ProcedureNoticeFragment objects, and only one is shown at a time. initData and
 * pull-to-refresh run GetNotificationListTask. Its result is split by getErType into group 0
 * ("ZHL8") and group 1 ("ZHL2") inside mmdatalist, which ExMessageAdapter reads by reference.
 * Tapping a child records childselected, redraws the list and calls upDataRightFragment. That
 * method hands the notice to the matching right-hand fragment and shows it. A group title toggles
 * expansion, and the "更多" label opens TePrDocumentNoticeListActivity with a type code.
 */
package com.belvodex.hmp_023.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.activity.TePrDocumentNoticeListActivity;
import com.belvodex.hmp_023.anystask.GetNotificationListTask;
import com.belvodex.hmp_023.base.APPBaseFragment;
import com.belvodex.hmp_023.view.vo.entity.BaseNoticeEntitty;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;

/** * <p>@explain: 首页界面   </p>
 *
 */
public class SystemHomeFragment extends APPBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ExpandableListView expanded_notice;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Lazily created shared object returned by getInstance.
     */
    private static volatile SystemHomeFragment instance;

    public static SystemHomeFragment getInstance() {
        if (instance == null) {
            instance = new SystemHomeFragment();
        }
        return instance;
    }

    /**
     * Icons for groups 0 and 1, loaded once and reused by every group row.
     */
    private Drawable onegy;
    private Drawable twotz;

    public SystemHomeFragment() {
        super(false);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.system_homefragment, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // setCompoundDrawables draws with the bounds already set on the drawable, which is why
        // setBounds follows.
        onegy = getResources().getDrawable(R.drawable.basic_information);
        twotz = getResources().getDrawable(R.drawable.pdfpaperfile);
        onegy.setBounds(0, 0, onegy.getMinimumWidth(), onegy.getMinimumHeight());//必须设置图片大小，否则不显示
        twotz.setBounds(0, 0, twotz.getMinimumWidth(), twotz.getMinimumHeight());//必须设置图片大小，否则不显示

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_local);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these four colours.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_bright);

        // The list is filled only after the notification task returns.
        expanded_notice = (ExpandableListView) view.findViewById(R.id.expanded_notice);

        //初始化右侧布局信息
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();

        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // All three fragments share one container, with two hidden, so the welcome pane shows
        // first. Later switches use hide/show, so each object keeps its views.
        ft.add(R.id.home_wecome, WelcomeFragment.getInstance())
                .add(R.id.home_wecome, TechnologicalDocumentNoticeFragment.getInstance())
                .add(R.id.home_wecome, ProcedureNoticeFragment.getInstance())
                .hide(TechnologicalDocumentNoticeFragment.getInstance())
                .hide(ProcedureNoticeFragment.getInstance())
                .commit();

        // The list starts empty, so the expand loop below opens nothing; groups are expanded after
        // data loads.
        mmdatalist = new ArrayList<>();
        // Type codes sent to the list activity: group 0 sends "2", group 1 sends "3", and any
        // other position sends "1".
        adapter = new ExMessageAdapter(mmdatalist) {
            @Override
            protected void moregroupclick(int gposition) {
                TTDialogUtil.showMyToast(SystemHomeFragment.this.getContext(),
                        gposition == 0 ? "工艺变更" : (gposition == 1 ? "图纸变更" : "。。。。。。。"));

                Intent intent = new Intent();
                intent.setClass(mActivity, TePrDocumentNoticeListActivity.class);
                intent.putExtra(TePrDocumentNoticeListActivity.NOTIFICATIONTYPE, gposition == 0 ? "2" : (gposition == 1 ? "3" : "1"));
                startActivity(intent);
            }
        };

        expanded_notice.setAdapter(adapter);
        expanded_notice.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View childview, int groupPosition, int childPosition, long id) {
                // Same steps as the child row's own click listener in getChildView. Returning
                // false leaves the event unconsumed.
                adapter.childselected = new int[]{groupPosition, childPosition};
                adapter.notifyDataSetChanged();
                TTLogUtil.i("ITEMCLICK " + groupPosition + "--" + childPosition);
                upDataRightFragment(groupPosition, childPosition);
                return false;
            }
        });

        for (int i = 0; i < mmdatalist.size(); i++) {
            expanded_notice.expandGroup(i);
        }

    }

    private ExMessageAdapter adapter;
    /**
     * Outer index is the group (0 process notices, 1 drawing notices), inner index is the notice.
     * The adapter holds this reference, so it is refilled in place.
     */
    ArrayList<ArrayList<BaseNoticeEntitty>> mmdatalist;

    @Override
    public void initData() {
        // The spinner is shown before loading, and the task's onPostExecute turns it off.
        swipeRefreshLayout.setRefreshing(true);
        initLeftNotice();
    }

    /*
    * 获取通知消息
    * */
    private void initLeftNotice() {
        // The task runs with "1" as its parameter. onPostExecute stops the spinner whatever the
        // result.
        new GetNotificationListTask(getContext(), true) {
            @Override
            protected void onPostExecute(BaseInputEntity<List<BaseNoticeEntitty>> result) {
                // The base onPostExecute runs first, then the spinner is turned off.
                super.onPostExecute(result);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void OnpostEx(BaseInputEntity<List<BaseNoticeEntitty>> result) {
                // A null result shows a failure toast. A non-null result with any tag other than
                // "1" leaves the old list as it was.
                if (result != null) {
                    if (!TTStringUtil.isNullorEmpty(result.getTag()) && result.getTag().equals("1")) {
                        // Exactly two groups are rebuilt and notices of other types are dropped.
                        // Example: types ZHL8, ZHL2, ZHL5 give one notice in each group, and the
                        // third is discarded.
                        mmdatalist.clear();
                        mmdatalist.add(new ArrayList<BaseNoticeEntitty>());//工艺通知
                        mmdatalist.add(new ArrayList<BaseNoticeEntitty>());//制图通知
                        for (BaseNoticeEntitty notice : result.getResult()) {
                            if (notice.getErType().equals("ZHL8")) {
                                mmdatalist.get(0).add(notice);
                            } else if (notice.getErType().equals("ZHL2")) {
                                mmdatalist.get(1).add(notice);
                            }
                        }
                        // Groups are expanded after the adapter sees the new counts, so both open
                        // by default after each load.
                        adapter.notifyDataSetChanged();
                        for (int i = 0; i < mmdatalist.size(); i++) {
                            expanded_notice.expandGroup(i);
                        }
                        TTLogUtil.i("onPostSucess =" + result.toString());
                    }
                } else {
                    TTDialogUtil.showMyToast(SystemHomeFragment.this.getContext(), "接口调用失败");
                }
            }
        }.execute("1");
    }

    /**
     * Group 0 feeds TechnologicalDocumentNoticeFragment and group 1 feeds ProcedureNoticeFragment;
     * any other group does nothing and the transaction is not committed. Positions index
     * mmdatalist directly, so they must match the current data.
     */
    protected void upDataRightFragment(int groupPosition, int childPosition) {
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        switch (groupPosition) {
            case 0:
                // Adding a fragment that is already added throws IllegalStateException, hence the
                // isAdded check.
                if (!TechnologicalDocumentNoticeFragment.getInstance().isAdded()) {
                    ft.add(R.id.home_wecome, TechnologicalDocumentNoticeFragment.getInstance());
                }
                // 先清空另一个界面的信息，再加载当前界面的数据
                ProcedureNoticeFragment.getInstance().setBaseNoticeEntitty(null);
                // The notice at the tapped position starts this fragment's own load. The welcome
                // pane and the other fragment are then hidden.
                TechnologicalDocumentNoticeFragment.getInstance().setBaseNoticeEntitty(mmdatalist.get(groupPosition).get(childPosition));
                ft.hide(WelcomeFragment.getInstance()).hide(ProcedureNoticeFragment.getInstance())
                        .show(TechnologicalDocumentNoticeFragment.getInstance())
                        .commit();
                break;
            case 1:
                // Mirror of case 0, with the roles of the two detail fragments swapped.
                if (!ProcedureNoticeFragment.getInstance().isAdded()) {
                    ft.add(R.id.home_wecome, ProcedureNoticeFragment.getInstance());
                }
                // 先清空另一个界面的信息，再加载当前界面的数据
                TechnologicalDocumentNoticeFragment.getInstance().setBaseNoticeEntitty(null);
                // The other pane is emptied first so a stale notice is not left in it.
                ProcedureNoticeFragment.getInstance().setBaseNoticeEntitty(mmdatalist.get(groupPosition).get(childPosition));
                ft.hide(WelcomeFragment.getInstance()).hide(TechnologicalDocumentNoticeFragment.getInstance())
                        .show(ProcedureNoticeFragment.getInstance())
                        .commit();
                break;
        }
    }

    @Override
    public void onRefresh() {
        initLeftNotice();
    }

    /**
     * Adapter over the two-level notice list; it colours the selected child and its group.
     */
    public class ExMessageAdapter extends BaseExpandableListAdapter {
        private ArrayList<ArrayList<BaseNoticeEntitty>> datalist;
        /**
         * Holds {group, child} of the last tapped child. {-1,-1} matches no position, so nothing
         * is highlighted at first.
         */
        protected int[] childselected = new int[]{-1, -1};//保存点击选中的条目

        public ExMessageAdapter(ArrayList<ArrayList<BaseNoticeEntitty>> datalist) {
            this.datalist = datalist;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return datalist.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Every id is 0; this is consistent with hasStableIds returning false.
            return 0;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A recycled row reuses the holder stored in its tag instead of looking views up
            // again.
            ChildViewHolder hoder;
            if (convertView == null) {
                hoder = new ChildViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.home_messagechilditem, parent, false);
                hoder.teView = (TextView) convertView.findViewById(R.id.text);
                hoder.date = (TextView) convertView.findViewById(R.id.date);
                hoder.bg_child = (RelativeLayout) convertView.findViewById(R.id.bg_child);
                convertView.setTag(hoder);
            } else {
                hoder = (ChildViewHolder) convertView.getTag();
            }
            BaseNoticeEntitty entity = datalist.get(groupPosition).get(childPosition);
            // Example: with childselected {1,2}, only child 2 of group 1 gets the white background
            // and red text; every other child uses the default colours.
            hoder.bg_child.setBackgroundColor(
                    getContext().getResources().getColor(childselected[0] == groupPosition && childselected[1] == childPosition ? R.color.white : R.color.main_background));

            hoder.date.setTextColor(
                    getContext().getResources().getColor(childselected[0] == groupPosition && childselected[1] == childPosition ? R.color.red_main : R.color.main_textcolor));

            hoder.teView.setTextColor(
                    getContext().getResources().getColor(childselected[0] == groupPosition && childselected[1] == childPosition ? R.color.red_main : R.color.main_textcolor));

            hoder.teView.setText(entity.getEr());
            hoder.date.setText(entity.getErData());

            // The listener is reset on every bind, so a recycled row acts on the positions it
            // currently shows.
            hoder.bg_child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the outer adapter field, which refers to this same adapter object.
                    adapter.childselected = new int[]{groupPosition, childPosition};
                    adapter.notifyDataSetChanged();
                    TTLogUtil.i("ITEMCLICK " + groupPosition + "--" + childPosition);
                    upDataRightFragment(groupPosition, childPosition);
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Children are the notices stored in that group's inner list.
            return datalist.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return datalist.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return datalist.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder hoder;
            if (convertView == null) {
                hoder = new GroupViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.home_messageitem, parent, false);
                hoder.teView = (TextView) convertView.findViewById(R.id.text);
                hoder.date = (TextView) convertView.findViewById(R.id.date);
                hoder.bg_group = (RelativeLayout) convertView.findViewById(R.id.bg_group);
                convertView.setTag(hoder);
            } else {
                hoder = (GroupViewHolder) convertView.getTag();
            }

            // A whole group header is highlighted when it contains the selected child, whichever
            // child that is.
            hoder.bg_group.setBackgroundColor(getResources().getColor(childselected[0] == groupPosition ? R.color.white : R.color.main_background));
            hoder.date.setTextColor(getResources().getColor(childselected[0] == groupPosition ? R.color.red_main : R.color.main_textcolor));
            hoder.teView.setTextColor(getResources().getColor(childselected[0] == groupPosition ? R.color.red_main : R.color.main_textcolor));

            // Only positions 0 and 1 get an icon and a label, which matches the two groups
            // OnpostEx builds.
            switch (groupPosition) {
                case 0:
                    hoder.teView.setCompoundDrawables(onegy, null, null, null);
                    hoder.teView.setText("工艺变更");
                    hoder.date.setText("更多");
                    break;
                case 1:
                    hoder.teView.setCompoundDrawables(twotz, null, null, null);
                    hoder.teView.setText("图纸变更");
                    hoder.date.setText("更多");
                    break;
            }
            // The group position is carried in the view's tag and read back in the click listener.
            hoder.teView.setTag(Integer.valueOf(groupPosition));
            hoder.teView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int gposition = (Integer) v.getTag();
                    expandgroupclick(gposition);
                }
            });
            // The "更多" label calls moregroupclick, which opens the notice list for that group.
            hoder.date.setTag(Integer.valueOf(groupPosition));
            hoder.date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int gposition = (Integer) v.getTag();
                    moregroupclick(gposition);
                }
            });
            return convertView;
        }

        /**
         * Toggles the group: expanded groups collapse, collapsed groups expand.
         */
        protected void expandgroupclick(int gposition) {
            if (expanded_notice.isGroupExpanded(gposition)) {
                expanded_notice.collapseGroup(gposition);
            } else {
                expanded_notice.expandGroup(gposition);
            }
        }

        /**
         * Does nothing by default; the instance made in initFindViewById overrides it to open the
         * list activity.
         */
        protected void moregroupclick(int gposition) {
        }


        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets the list deliver child clicks to onChildClick.
            return true;
        }

        class GroupViewHolder {
            TextView teView;
            TextView date;
            RelativeLayout bg_group;
        }

        class ChildViewHolder {
            TextView teView;
            TextView date;
            RelativeLayout bg_child;
        }
    }
}
