package com.belvodex.hmp_023.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.base.AppBaseGridAdapter;
import com.belvodex.hmp_023.base.AppBaseViewHolder;
import com.belvodex.hmp_023.view.tool.DisplayUtil;
import com.belvodex.hmp_023.view.tool.Metadata_transf;
import com.belvodex.hmp_023.view.tool.MySharedPreferences;
import com.belvodex.hmp_023.view.tool.TextWidth;
import com.belvodex.hmp_023.view.vo.entity.KeyValueList;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter that draws KeyValueList items as a table. Row 0 is a header built from the keys of
 * the first item, and each later row shows the values of one item. A column is shown only when its
 * key is one of tabletitle.
 */
public class ValueKeyAdapter2 extends AppBaseGridAdapter<KeyValueList> implements View.OnClickListener {
    public static final int TITILE = 0;
    public static final int CONTENT = 1;
    protected Context context;
    protected ArrayList<String> tabletitle;
    private String TableTitle = "";// 现场sp存值标志
    private ArrayList<Integer> wight = new ArrayList<>();
    private int minHeight = 0;
    private ArrayList<String> keeptabletitle = new ArrayList<>();
    private int minweight = 1000;
    private ArrayList<String> locallist = new ArrayList<>();

    public ValueKeyAdapter2(ArrayList<KeyValueList> listinfo, ArrayList<String> tabletitle, Context context, String TableTitle) {
        this.mDataList = listinfo;
        this.context = context;
        this.tabletitle = tabletitle;
        this.TableTitle = TableTitle;
        minHeight = DisplayUtil.dip2px(context, 36);
    }

    /**
     * Recomputes the column widths, then rebuilds tabletitle from the saved column selection (the
     * current one for an empty TableTitle) and redraws. The first item sets each width from its
     * key text or its value, whichever is wider. Later items widen a column when a value is wider,
     * measured at 16sp. Later items must not have more entries than the first, or wight.set fails
     * with an index error.
     */
    public void MynotifyDataSetChanged() {
        int i = 0;
        wight.clear();
        for (i = 0; i < mDataList.size(); i++) {
            KeyValueList ls = mDataList.get(i);
            if (i == 0) {
                wight.clear();
                for (int j = 0; j < ls.getKeyValuelist().size(); j++) {
                    wight.add(Math.max(TextWidth.getWidth(ls.getKeyValuelist().get(j).getKey(), DisplayUtil.sp2px(context, 16)), TextWidth.getWidth(ls.getKeyValuelist().get(j).getValue(), DisplayUtil.sp2px(context, 16))));
                }
            } else {
                for (int j = 0; j < ls.getKeyValuelist().size(); j++) {
                    wight.set(j, Math.max(wight.get(j), TextWidth.getWidth(ls.getKeyValuelist().get(j).getValue(), DisplayUtil.sp2px(context, 16))));
                    // The 300 px cap applies only while handling the last item, so it never
                    // applies when there is a single item. Example: key 120, values 80 and 350
                    // gives 350, capped to 300 on the last row.
                    if(i==mDataList.size()-1&wight.get(j)>300) {
                        wight.set(j, 300);
                    }
                }
            }
        }
        // This must run before the lookup below, because keephave is matched to keeptabletitle by
        // index.
        this.initkeepTitle();
        this.locallist = MySharedPreferences.getInstance().initContext(context).getArrayList(TableTitle);
        if (locallist.isEmpty()) locallist = TTStringUtil.isNullorEmpty(TableTitle) ? tabletitle : keeptabletitle;// 未保存选择时显示全部列，不保存时沿用当前列
        boolean[] keephave = Metadata_transf.List2booleanindex(keeptabletitle, locallist);
        // The list is cleared and refilled in place, so the caller's list passed to the
        // constructor sees the new selection.
        tabletitle.clear();
        for (i = 0; i < keephave.length; i++) {
            if (keephave[i]) {
                tabletitle.add(keeptabletitle.get(i));
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra position holds the header row. Empty data gives no rows at all, not even the
        // header.
        return (mDataList.size() > 0 ? mDataList.size() + 1 : 0);
    }


    @Override
    public void showData(final AppBaseViewHolder viewHolder, int index, List<KeyValueList> mItemDataList) {
        final TextViewHoleder holder = (TextViewHoleder) viewHolder;
        holder.tv_content.removeAllViews();
        holder.tv_content.setMinimumWidth(minweight);
        // A key's column shows when the key is one of the selected titles.
        String info=tabletitle.toString();
        TTLogUtil.i(info);
        // Odd positions get main_background and even positions are white, including the header at
        // 0.
        if (index % 2 == 1) {
            holder.tv_content.setBackgroundColor(context.getResources().getColor(R.color.main_background));
        } else {
            holder.tv_content.setBackgroundColor(Color.WHITE);
        }
        if (mDataList.size() > -1) {
            // The header uses the keys of the first item. Its tag is -1 and it has no click
            // listener.
            if (index == 0) {
                KeyValueList ls = mDataList.get(0);
                for (int j = 0; j < ls.getKeyValuelist().size(); j++) {
                    if (tabletitle.contains(ls.getKeyValuelist().get(j).getKey())) {
                        // Widths are looked up by position j, not by key. MynotifyDataSetChanged
                        // must have filled wight before binding.
                        TextView v = addtext(ls.getKeyValuelist().get(j).getKey(), wight.get(j), holder.tv_content);
                        v.setTag(index - 1);
                    }
                }
            } else {
                // Row index is one ahead of the data index because of the header. The tag stores
                // the data index for onClick.
                KeyValueList ls = mDataList.get(index - 1);
                for (int j = 0; j < ls.getKeyValuelist().size(); j++) {
                    if (tabletitle.contains(ls.getKeyValuelist().get(j).getKey())) {
                        TextView v = addtext(ls.getKeyValuelist().get(j).getValue(), wight.get(j), holder.tv_content);
                        v.setTag(index - 1);
                        v.setOnClickListener(this);
                    }
                }
            }
        }
    }

    /**
     * Adds one single-line cell. Its width is the measured text width plus 40 px, so a capped 300
     * column becomes 340 px.
     */
    private TextView addtext(String s, int i, LinearLayout lay) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setWidth(i+40);
        tv.setMinimumHeight(minHeight);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER);
        lay.addView(tv);
        tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                TextView textView = ((TextView) view);
                Layout l = textView.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    // A toast with the full text appears only when the last line reports
                    // ellipsized characters.
                    if (l.getEllipsisCount(lines - 1) > 0) {
                        TTDialogUtil.showMyToast(context, textView.getText().toString());
                    }
                }
                // The long press is not marked handled.
                return false;
            }
        });
        return tv;
    }

    protected void OnClick(int position) {

    }

    @Override
    public AppBaseViewHolder createViewHolder(View view, int viewType) {
        return new TextViewHoleder(view);
    }

    @Override
    public View createView(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notice_ditem, viewGroup, false);
        return view;
    }

    @Override
    public void onClick(View v) {
        int i = (int) v.getTag();
        // Header cells carry -1, so only data rows reach MyonClick.
        if (i > -1) {
            MyonClick(i);
        }
    }

    /**
     * Hook for subclasses. position is an index into mDataList.
     */
    protected void MyonClick(int position) {
    }

    public class TextViewHoleder extends AppBaseViewHolder {

        private LinearLayout tv_content;

        public TextViewHoleder(View view) {
            super(view);
            this.tv_content = (LinearLayout) view.findViewById(R.id.content);
        }
    }

    /**
     * Collects the keys of all items in first-seen order. A key is skipped when it was already
     * collected.
     */
    public void initkeepTitle() {
        keeptabletitle.clear();
        for (int i = 0; i < mDataList.size(); i++) {
            for (int j = 0; j < mDataList.get(i).getKeyValuelist().size(); j++) {
                if (!keeptabletitle.contains(mDataList.get(i).getKeyValuelist().get(j).getKey())) {
                    keeptabletitle.add(mDataList.get(i).getKeyValuelist().get(j).getKey());
                }
            }
        }
    }
    /**
    *提供外层选择列表方法
    * */
    public void TabTilePopwindow() {
        // The checkboxes start from the saved selection, or the current one for an empty
        // TableTitle. keephave is edited in place by the dialog and only read when 确定 is
        // pressed, so 取消 drops the changes.
        this.initkeepTitle();
        this.locallist = MySharedPreferences.getInstance().initContext(context).getArrayList(TableTitle);
        if (locallist.isEmpty()) locallist = TTStringUtil.isNullorEmpty(TableTitle) ? tabletitle : keeptabletitle;// 未保存选择时显示全部列，不保存时沿用当前列
        final String[] keeplist = Metadata_transf.List2Stringindex(keeptabletitle);
        final boolean[] keephave = Metadata_transf.List2booleanindex(keeptabletitle, locallist);

        new AlertDialog.Builder(context)
                .setTitle("选择显示的列")
                .setMultiChoiceItems(keeplist, keephave,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which, boolean isChecked) {
                                keephave[which] = isChecked;
                            }
                        })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                tabletitle.clear();
                                for (int i = 0; i < keephave.length; i++) {
                                    if (keephave[i]) {
                                        tabletitle.add(keeptabletitle.get(i));
                                    }
                                }
                                // With an empty TableTitle the selection is not saved.
                                if (TTStringUtil.isNullorEmpty(TableTitle)){

                                }else {
                                    //保存排序列表到现场变量
                                    MySharedPreferences.getInstance().initContext(context).saveArrayList(tabletitle, TableTitle);
                                }

                                // Recomputes the widths and rebuilds tabletitle from the saved
                                // list, or from this choice when it is not saved, before redrawing.
                                MynotifyDataSetChanged();
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).show();
    }
    //最小宽度
    public void setMinweight(int minweight) {
        // Minimum row width in px, default 1000. It is applied at bind time, so it takes effect on
        // the next refresh.
        this.minweight = minweight;
    }
}
