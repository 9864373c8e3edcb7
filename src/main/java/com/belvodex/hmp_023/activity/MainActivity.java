/*
 * Home screen that shows the user's name, role, department and date, a horizontal menu of entries
 * whose ids contain "_PAD_", and a content area where six fragments are swapped by menu position.
 * initData adds all six fragments to fr_content and hides all but the home one. Tapping a menu
 * item hides the fragment at currentPosition, shows the one at the tapped index, then redraws the
 * menu so the selected background follows. setLayout also starts ElectronicFenceService, and back
 * must be pressed twice within a second to close.
 */
package com.belvodex.hmp_023.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.belvodex.hmp_023.base.AppBaseViewHolder;
import com.belvodex.hmp_023.fragment.HistoryRecordFragment;
import com.belvodex.hmp_023.fragment.MyColection;
import com.belvodex.hmp_023.fragment.ProblemFeedbackFragment;
import com.belvodex.hmp_023.fragment.SystemHomeFragment;
import com.belvodex.hmp_023.fragment.TechnologyQueryFragment;
import com.belvodex.hmp_023.fragment.TestFragment;
import com.belvodex.hmp_023.service.ElectronicFenceService;
import com.belvodex.hmp_023.util.GlobleAPP;
import com.belvodex.hmp_023.view.tool.ToolsUtil;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.Menu;
import com.belvodex.hmp_tools.util.ContextUtils;
import com.tt.android.util.TTDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppBaseActivity {
    private TextView tv_name_job;

    private TextView tv_syb;
    private TextView tv_date;
    private TextView heliappversion;
    private TextView tv_system_config;// 系统配置

    private RecyclerView menu;

    private MenuAdapter adapter;

    /**
     * Index of the shown fragment and of the highlighted menu item; it starts at 0, matching the
     * home fragment left visible by initData.
     */
    private int currentPosition = 0;
    /**
     * Static, so it is shared by all instances; initFindViewById clears and refills it each time
     * so entries do not pile up.
     */
    private static List<Menu> menulist = new ArrayList<Menu>();

    /**
     * Six menu icons indexed by menu position.
     */
    private int[] menuimages = {
            R.drawable.ico_1, R.drawable.ico_2, R.drawable.ico_3, R.drawable.ico_4, R.drawable.ico_5, R.drawable.ico_6,
    };

    private FrameLayout content;

    private Fragment System_homefragment;// 系统首页

    private Fragment Process_queryfragment; //工艺查询

    private Fragment My_collectionfragment;//我的收藏

    private Fragment Problem_feedbackfragment;// 问题反馈

    private Fragment History_recordfragment;//历史记录

    private Fragment Statistical_reportfragment;//统计报表

    /**
     * Menu position n shows fragments[n], so the order of the filtered menu list decides which
     * screen each item opens.
     */
    private Fragment[] fragments;

    /**
     * Time of the last back press in milliseconds; setLayout seeds it with the start time.
     */
    private long exit = 0L;

    @Override
    protected void initData(Bundle savedInstanceState) {
        //实例化所有的fragment
        System_homefragment = SystemHomeFragment.getInstance();
        Process_queryfragment = TechnologyQueryFragment.getInstance();
        My_collectionfragment = MyColection.getInstance();
        Problem_feedbackfragment = ProblemFeedbackFragment.getInstance();
        History_recordfragment = HistoryRecordFragment.getInstance();
        Statistical_reportfragment = new TestFragment("Statistical_reportfragment");
        fragments = new Fragment[]{
                System_homefragment,
                Process_queryfragment,
                My_collectionfragment,
                Problem_feedbackfragment,
                History_recordfragment,
                Statistical_reportfragment
        };
        //首次加载页面将要显示的首页添加到布局中
        FragmentTransaction fragmenttransaction = getSupportFragmentManager().beginTransaction();
        fragmenttransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // All six fragments are added in one transaction and five are hidden, so later switches
        // only toggle visibility instead of recreating views.
        fragmenttransaction.add(R.id.fr_content, System_homefragment).
                add(R.id.fr_content, Process_queryfragment).
                add(R.id.fr_content, My_collectionfragment).
                add(R.id.fr_content, Problem_feedbackfragment).
                add(R.id.fr_content, History_recordfragment).
                add(R.id.fr_content, Statistical_reportfragment).
                hide(Process_queryfragment).
                hide(My_collectionfragment).
                hide(Problem_feedbackfragment).
                hide(History_recordfragment).
                hide(Statistical_reportfragment).
                commit();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_main);
        // Because exit is seeded here, a back press within one second of the layout being set
        // closes the screen at once.
        exit = System.currentTimeMillis();
        // Sets the inherited OpenElectronicFence flag to true before starting the fence service.
        OpenElectronicFence = true;
        this.initVibrator();
        //启动电子围栏服务
        Intent intent = new Intent(this, ElectronicFenceService.class);
        intent.setAction("ACTION_POLYGON");// 多边形
        this.startService(intent);

    }

    @Override
    protected void GeofenceIn() {
        super.GeofenceIn();
    }

    @Override
    protected void GeofenceOut() {
        super.GeofenceOut();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the date and weekday on each return to the screen, so the display stays
        // current if the activity lives past midnight.
        tv_date.setText(ToolsUtil.getDate() + "   " + ToolsUtil.getWeek());
    }

    @Override
    protected void initFindViewById() {
        tv_name_job = (TextView) findViewById(R.id.tv_name_job);
        tv_syb = (TextView) findViewById(R.id.tv_syb);
        tv_date = (TextView) findViewById(R.id.tv_date);
        heliappversion = (TextView) findViewById(R.id.heliappversion);
        heliappversion.setText("示例工艺宝" + ContextUtils.getVersionCode(this));
        tv_date.setText(ToolsUtil.getDate() + "   " + ToolsUtil.getWeek());
        // Role "1" and role "2" map to the drawing administrator and technician labels; any other
        // role shows "***".
        tv_name_job.setText(GlobleAPP.userFactory.getRealName()
                + "|"
                + (GlobleAPP.userFactory.getUserRole().equals("1") ? "图纸管理员" : GlobleAPP.userFactory.getUserRole().equals("2") ? "技术员" : "***"));
        tv_syb.setText(GlobleAPP.getInstance().userFactory.getDeptName());
        String factorys[] = new String[GlobleAPP.getInstance().userFactory.getFactoryList().size()];
        for (int i = 0; i < factorys.length; i++) {
            factorys[i] = GlobleAPP.getInstance().userFactory.getFactoryList().get(i).getFactoryDesc();
        }
        menu = (RecyclerView) findViewById(R.id.menurcycle);
        content = (FrameLayout) findViewById(R.id.fr_content);
        // Cleared first because menulist is static; the filter keeps only entries whose menu id
        // contains "_PAD_", in their original order.
        menulist.clear();
        List<Menu> allmenus = LoginApplication.getInstance().getUserinfo().get_menulist();
        for (Menu menuitem : allmenus) {
            if (menuitem.get_menuid().contains("_PAD_")) {
                menulist.add(menuitem);
            }
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new MenuAdapter(menulist, this) {
            @Override
            protected void OnitemClick(Menu entity, int position) {
                // Tapping the item that is already selected does nothing. Positions at or beyond
                // fragments.length (6) only show a "feature in development" toast and leave the
                // selection unchanged; for example, with eight menu items, positions 6 and 7 both
                // show the toast.
                if (position != currentPosition) {
                    if (position >= fragments.length) {
                        TTDialogUtil.showMyToast(MainActivity.this, "功能正在开发中");
                    } else {
                        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                        fm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        // Adds the fragment if the manager does not hold it yet, so show never
                        // targets a fragment outside fr_content.
                        if (!fragments[position].isAdded()) {
                            fm.add(R.id.fr_content, fragments[position]);
                        }
                        fm.hide(fragments[currentPosition]).show(fragments[position]).commit();
                        // currentPosition is updated before notifyDataSetChanged so the rebind
                        // paints the new item as selected and the old one as unselected.
                        currentPosition = position;
                        adapter.notifyDataSetChanged();
                        Log.i("TT", "click = " + position);
                    }
                }
            }
        };
        menu.setLayoutManager(manager);
        menu.setAdapter(adapter);
        menu.setItemAnimator(new DefaultItemAnimator());
        menu.scrollToPosition(0);
        tv_system_config = (TextView) findViewById(R.id.tv_system_config);
        tv_system_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SystemConfigActivity.class));
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onBackPressed() {
        // For example, presses at 10.0 s and 10.6 s close the screen, while presses at 10.0 s and
        // 11.5 s only show the "press again to exit" toast again and restart the one-second
        // window.
        if (System.currentTimeMillis() - exit > 1000) {
            exit = System.currentTimeMillis();
            TTDialogUtil.showMyToast(MainActivity.this, "再按一次退出");
        } else {
            finish();
        }
    }

    /**
     * Binds menu entries to homemenuitem views and reads currentPosition from the enclosing
     * activity for the highlight. Clicks go through ItemOnClickListener to OnitemClick, which does
     * nothing here and is overridden in initFindViewById.
     */
    public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {
        private List<Menu> menulist;
        private Context context;
        private LayoutInflater inflater;
        /**
         * One press sound, loaded when the adapter is built and replayed on every item click.
         */
        private MediaPlayer mp = null;

        protected void OnitemClick(Menu entity, int position) {
        }

        public MenuAdapter(List<Menu> menulist, Context context) {
            this.menulist = menulist;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            mp = MediaPlayer.create(context, R.raw.press);
        }

        @Override
        public int getItemCount() {
            return menulist.size();
        }

        @Override
        public void onBindViewHolder(MenuAdapter.MyViewHolder holder, int position) {
            // Only the item at currentPosition gets the selected background.
            if (currentPosition == position) {
                holder.viewGroup.setBackgroundResource(R.drawable.home_menu_selected);
            } else {
                holder.viewGroup.setBackgroundResource(R.drawable.home_menu_unselected);
            }
            Menu menuEntity = menulist.get(position);
            // When the position exceeds the icon table, index 0 (ico_1) is used; for example,
            // position 7 gets ico_1.
            holder.menuImage.setImageResource(menuEntity != null ? menuimages[position >= menuimages.length ? 0 : position] : R.drawable.ico_1);
            holder.menuname.setText(menuEntity.get_menuname());
            // A new listener on each bind captures this entity and position, so a recycled view
            // always reports the item it now shows.
            holder.viewGroup.setOnClickListener(new ItemOnClickListener(menuEntity, position));
        }

        class MyViewHolder extends AppBaseViewHolder {
            TextView menuname;
            ImageView menuImage;
            LinearLayout viewGroup;

            public MyViewHolder(View itemView) {
                super(itemView);
                menuname = (TextView) itemView.findViewById(R.id.text);
                menuImage = (ImageView) itemView.findViewById(R.id.image);
                viewGroup = (LinearLayout) itemView.findViewById(R.id.ViewGroup);
            }
        }

        @Override
        public MenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With attachToRoot set to false, the RecyclerView attaches the item itself while the
            // parent still supplies the layout params.
            return new MyViewHolder(inflater.inflate(R.layout.homemenuitem, parent, false));
        }

        class ItemOnClickListener implements View.OnClickListener {
            Menu entity;
            int position;

            public ItemOnClickListener(Menu entity, int position) {
                this.entity = entity;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                mp.start();
                // Hides the soft keyboard before switching screens; this is skipped when no view
                // has focus, since there is then no window token to pass.
                if (MainActivity.this.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(MainActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                OnitemClick(entity, position);
            }
        }
    }
}
