/*
 * Adds a table cell to the given LinearLayout: a single-line, centred, black TextView of fixed
 * pixel width and at least 25dp height, and returns it for further setup.
 */
package com.belvodex.hmp_023.view.tool;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHelper {
	/**
	 * Applied through setTextSize, so the unit is sp.
	 */
	public static final int tabletextsize=16;

	public static TextView addtext(Context context, String string, int _width,
			LinearLayout lay) {

		TextView tv = new TextView(context);
		tv.setText(string);
		tv.setWidth(_width);
		tv.setMinimumHeight(DisplayUtil.dip2px(context, 25));
		tv.setTextColor(Color.parseColor("#000000"));// 需要转换设置颜色
		tv.setTextSize(tabletextsize);
		tv.setSingleLine();// 只容许一行显示
		tv.setGravity(Gravity.CENTER);// 居中
		lay.addView(tv);
		return tv;
	}
}
