/*
 * Lays out a list of key/value rows as a table on a grid. The first grid row holds the column
 * titles, and each later grid row holds one data row, where each cell shows the value whose key
 * equals its column title. Positions map to cells by division and remainder by the title count.
 * When a GridLayoutManager is given, each cell spans its column's measured width from initSpans.
 * MynotifyDataSetChanged reapplies the saved column choice, remeasures and resizes the grid, then
 * refreshes. TabTilePopwindow lets the user pick columns and saves the choice under TableTitle.
 */
package com.belvodex.hmp_023.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.base.AppBaseGridAdapter;
import com.belvodex.hmp_023.base.AppBaseViewHolder;
import com.belvodex.hmp_023.view.tool.Metadata_transf;
import com.belvodex.hmp_023.view.tool.MySharedPreferences;
import com.belvodex.hmp_023.view.tool.TextWidth;
import com.belvodex.hmp_023.view.vo.entity.KeyValue;
import com.belvodex.hmp_023.view.vo.entity.KeyValueList;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;

public class ValueKeyAdapter extends AppBaseGridAdapter<KeyValueList> {
	protected Context context;
	public static final int TITILE = 0;
	public static final int CONTENT = 1;
	/**
	 * The caller's list is kept by reference and is cleared and refilled in place when columns
	 * change, so the caller sees the change.
	 */
	protected ArrayList<String> tabletitle;
	private ArrayList<String> keeptabletitle = new ArrayList<>();
	private String TableTitle = "";
	private float textlengthsize = 12;
	
	/**
	 * This constructor holds no grid manager, so spans are measured but never applied to a layout.
	 */
	public  ValueKeyAdapter(ArrayList<KeyValueList> listinfo, ArrayList<String> tabletitle,
			Context context) {
		this.mDataList = listinfo;
		this.context = context;
		this.tabletitle = tabletitle;
	}

	private GridLayoutManager gridlayoutmanager;
	public ValueKeyAdapter(ArrayList<KeyValueList> listinfo,
			ArrayList<String> tabletitle, Context context,String TableTitle,
			GridLayoutManager gridlayoutmanager) {
		this.mDataList = listinfo;
		this.context = context;
		this.tabletitle = tabletitle;
		this.gridlayoutmanager = gridlayoutmanager;
		this.TableTitle = TableTitle;
		// Each position spans its column's width; until initSpans runs, getSpanitemcount gives 1
		// per cell.
		this.gridlayoutmanager
				.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() { 
					@Override
					public int getSpanSize(int position) {
						return getSpanitemcount(ColumnIndex(position));
					}
				});
	}

	@Override
	public void showData(AppBaseViewHolder viewHolder, int i,
			List<KeyValueList> mItemDataList) {
		TextViewHoleder holeder = (TextViewHoleder) viewHolder;
		// Row 0 is the title row and gets white; data rows then alternate, starting with
		// main_background.
		if (RowIndex(i) % 2 == 0) {
			holeder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white)); 
		} else {
			holeder.itemView.setBackgroundColor(context.getResources().getColor(R.color.main_background));
		}
		switch (getViewType(i)) {
		case TITILE:
			holeder.tv_text.setText(tabletitle.get(i));
			break;
		case CONTENT:
			int titileindex = i % tabletitle.size();// 列
			// The first tabletitle.size() positions are titles, so the data row is one less than
			// the grid row: with 3 titles, position 5 is column 2 of data row 0.
			int pindex = i / tabletitle.size() - 1;//行
			ArrayList<KeyValue> itemlist = mDataList.get(pindex).getKeyValuelist();
				// A row without the column's key shows an empty cell, not a recycled cell's text.
				holeder.tv_text.setText("");
				for (int j = 0; j < itemlist.size(); j++) {
					// A title matches the entry with the same key, and the first such entry wins.
					if (tabletitle.get(titileindex).equals(itemlist.get(j).getKey())) {
						holeder.tv_text.setText(itemlist.get(j).getValue());
						break;
					} 
				}
			break;
		}
		holeder.itemView.setTag(i);
		holeder.itemView.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// The tag set at bind time gives the position, which subclasses receive through
				// OnClick.
				int i = (Integer) v.getTag();
				OnClick(i);// 项目随便怎样处理这种单击的效果
			}
		});

	}

	protected void OnClick(int i) {

	}

	public int getViewType(int position) {
		return (position < tabletitle.size()) ? TITILE : CONTENT;
	}

	public int getItemViewType(int position) {
		// Each column gets its own view type, so RecyclerView reuses a recycled cell only within
		// the same column.
		return ColumnIndex(position);
	}

	public int ColumnIndex(int position) {
		return position % tabletitle.size();
	}

	public int RowIndex(int position) {
		return position / tabletitle.size();
	}
	
	public int getItemCount() {
		// One title row plus one row per item: 2 items with 3 titles give 9 cells.
		return (mDataList.size() + 1) * tabletitle.size();
	}

	ArrayList<Integer> Spans = new ArrayList<>();
	int Spanscount = 0;
	/**
	 * Widths start from each title's measured text and grow to the widest value with a matching
	 * key; maxspan tracks the widest value only.
	 */
	public ArrayList<Integer> initSpans() { 
		ArrayList<Integer>  span = new    ArrayList<Integer>(); 
		for (int i = 0; i < tabletitle.size(); i++) {
			span.add(TextWidth.getWidth(tabletitle.get(i), textlengthsize));
		}
		int maxspan = 0;
		for (int i = 0; i < mDataList.size(); i++) {
			ArrayList<KeyValue> list = mDataList.get(i).getKeyValuelist();
			for (int j = 0; j < list.size(); j++) {
				for (int j2 = 0; j2 < span.size(); j2++) {
					if (tabletitle.get(j2).equals(list.get(j).getKey())) {
						span.set(j2, Math.max(TextWidth.getWidth(list.get(j).getValue(), textlengthsize),span.get(j2)));
						maxspan=Math.max(maxspan, span.get(j2));
					}
				}
			}
		}
		Spanscount = 0;
		for (int i = 0; i < span.size(); i++) {
			// Integer division lifts narrow columns to a quarter of the widest. With maxspan 40, a
			// width of 5 gives 40/5 = 8 > 4 and becomes 10, while a width of 9 gives 4 and stays
			// 9.
			if(maxspan /span.get(i)>4) span.set(i, maxspan/4);
			// The total becomes the grid's span count, so one table row fills exactly one grid
			// row.
			Spanscount += span.get(i);
		}
		Spans.clear();
		Spans.addAll(span);

		for (int i = 0; i < Spans.size(); i++) {
			TTLogUtil.i("Spans[" + i + "] = " + Spans.get(i));
		}
		TTLogUtil.i("Spanscount = " + Spanscount);
		return span;
	}
	
	public int getSpanitemcount(int i) {
		if (i >= 0 && i < Spans.size()) {
			return Spans.get(i);
		} else {
			// A column outside the measured range falls back to a single span.
			return 1;
		}
	}

	public int getspancount() {
		if (Spanscount == 0)
			return 1;
		else
			return Spanscount;
	}

	public AppBaseViewHolder createViewHolder(View view, int type) {
		return new TextViewHoleder(view);
	}

	public View createView(ViewGroup viewGroup, int type) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.noticeitemview,
				viewGroup, false);
		return view;
	}

	public class TextViewHoleder extends AppBaseViewHolder {
		private TextView tv_text; 
		public TextViewHoleder(View view) {
			super(view);
			tv_text = (TextView) view.findViewById(R.id.tv_text); 
		} 
	}

	private void initLocalTableTitle() {
		ArrayList<String> locallist = MySharedPreferences.getInstance().initContext(context).getArrayList(TableTitle);
		ArrayList<String> nowtabletitle = new ArrayList<>();
		// A copy is taken because tabletitle is cleared below and its titles are still needed by
		// index.
		nowtabletitle.addAll(tabletitle);
		if  ( locallist != null &&locallist.size() > 0) {
			boolean[] keephave = Metadata_transf.List2booleanindex(tabletitle, locallist);
			// The flags index the current titles, so kept titles stay in their present order; a
			// null or empty result leaves every title in place.
			if (keephave!=null&&keephave.length>0) {
				tabletitle.clear();
				for (int i = 0; i < keephave.length; i++) {
					if (keephave[i])
						tabletitle.add(nowtabletitle.get(i));
				}  
			}
		}
	}

	public void MynotifyDataSetChanged() {
		// Order matters here. Titles are filtered first, spans are then measured from the filtered
		// titles, and the span count is set before the refresh so cells lay out with the new
		// widths.
		initLocalTableTitle();
		initSpans();
		if (gridlayoutmanager != null)
			gridlayoutmanager.setSpanCount(getspancount());
		notifyDataSetChanged();
	}

	/**
	 * Collects every key across all rows in first-seen order. A key is skipped if it was already
	 * collected.
	 */
	public void initkeepTitle() {
		keeptabletitle.clear();
		for (int i = 0; i < mDataList.size(); i++) {
			for (int j = 0; j < mDataList.get(i).getKeyValuelist().size(); j++) {
				if (!keeptabletitle.contains(mDataList.get(i).getKeyValuelist().get(j).getKey()))
					keeptabletitle.add(mDataList.get(i).getKeyValuelist().get(j).getKey());
			}
		}
	}

	public void TabTilePopwindow() {
		initkeepTitle();
		String[] keeplist = Metadata_transf.List2Stringindex(keeptabletitle);
		// This flag array is the dialog's checked state and is updated in place as boxes are
		// ticked.
		final boolean[] keephave = Metadata_transf.List2booleanindex(keeptabletitle, tabletitle);
		new AlertDialog.Builder(
				context)
				.setTitle("选择显示的列")
				.setMultiChoiceItems(keeplist, keephave,
						new DialogInterface.OnMultiChoiceClickListener() {
							public void onClick(DialogInterface dialog,
									int which, boolean isChecked) {
								keephave[which] = isChecked;
							}
						}
						)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								tabletitle.clear();
								// Chosen columns follow first-seen key order, not their previous
								// order.
								for (int i = 0; i < keephave.length; i++) {
									if (keephave[i])
										tabletitle.add(keeptabletitle.get(i));
								}
								// An empty TableTitle skips saving, but the new titles still apply
								// through MynotifyDataSetChanged.
								if (!TTStringUtil.isNullorEmpty(TableTitle))
									MySharedPreferences.getInstance().initContext(context).saveArrayList(tabletitle, TableTitle); 
								MynotifyDataSetChanged(); 
							}
						}
				)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() { 
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}

}
