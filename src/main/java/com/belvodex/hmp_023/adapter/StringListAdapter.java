/*
 * Binds search-history entries into a grid adapter, one inflated textview row per entry showing
 * the search text with a type suffix and the age of the search. showData builds the label and
 * calls Time2Now with the current time from TTStringUtil. Every row view carries its position as
 * its tag and sends clicks to the adapter's own onClick.
 */
package com.belvodex.hmp_023.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.base.AppBaseGridAdapter;
import com.belvodex.hmp_023.base.AppBaseViewHolder;
import com.belvodex.hmp_023.view.vo.entity.SearchinfoEntity;
import com.tt.android.util.TTStringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 文字列表适配器
 */
public class StringListAdapter extends AppBaseGridAdapter<SearchinfoEntity> implements View.OnClickListener {
	Context context;
	 public static class ViewHolder extends AppBaseViewHolder {
		TextView textView;
		TextView textView2;
		public ViewHolder(View view) {
			super(view);
			textView =(TextView) view.findViewById(R.id.text);
			textView2 =(TextView) view.findViewById(R.id.text2);
		}
	}

	 public StringListAdapter(Context context,
			ArrayList<SearchinfoEntity> dataList) {
		this.context = context;
		this.mDataList = dataList;
	}

	@Override
	public void showData(AppBaseViewHolder viewHolder, int i,
			List<SearchinfoEntity> mItemDataList) { 
		ViewHolder holder = (ViewHolder) viewHolder;
		// The entry comes from mDataList by position; the mItemDataList argument is not read.
		final SearchinfoEntity entity = mDataList.get(i);
		// Types 4 and 5 add the same suffix, 6 adds another, and any other type leaves the text
		// bare.
		String type = "";
		if (entity.Type == 4) {
			type = "-快速查图";
		} else if (entity.Type == 5) {
			type = "-快速查图";
		} else if (entity.Type == 6) {
			type = "-文档编号";
		}
		holder.textView.setText(entity.SearchString + type);
		// Time2Now throws when either string does not parse as yyyy-MM-dd HH:mm:ss; the stack
		// trace is printed and textView2 is not set during this bind.
		try {
			holder.textView2.setText(Time2Now( entity.SearchTime,TTStringUtil.getCurrentDateTime()));
		} catch (Exception e) { 
			e.printStackTrace();
		}
		holder.view.setTag(i);
		holder.view.setOnClickListener(this);
	}

	@Override
	public AppBaseViewHolder createViewHolder(View view, int type) {
		return new ViewHolder(view);
	}

	@Override
	public View createView(ViewGroup viewGroup, int type) {
		return LayoutInflater.from(context).inflate(R.layout.textview,
				viewGroup, false);
	}

	@Override
	public void onClick(View v) {
	}

	  /**
	   * Returns the largest whole unit of the gap. For a gap of 90 minutes, days is 0 and hours is
	   * 1, so the result is "1小时前". A gap under a minute, or a current time before the old one,
	   * falls through to "最近".
	   */
	  public String Time2Now(String oldtime,String currenttime) throws Exception {
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        Date d1 = sdf.parse(oldtime);
	        Date d2 = sdf.parse(currenttime);
	        long diff = d2.getTime() - d1.getTime();//差值单位为毫秒
	        long days = diff / (1000 * 60 * 60 * 24);
	        long hours = (diff / (1000 * 60 * 60)) - (days * 24);
	        long minutes = (diff / (1000 * 60)) - (days * 24 * 60) - (hours * 60);
	        long seconds = (diff / (1000)) - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);
	        if(days>0) return  days+"天前"  ; else if(hours>0) return  hours+"小时前"; else if (minutes>0) return  minutes+"分钟前"; else   return "最近";
	    }

}
