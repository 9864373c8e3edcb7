/*
 * Builds today's date and weekday as Chinese text from the device calendar, colours matched
 * substrings inside a TextView's text, and creates a TextView with a preset size, colour and
 * padding.
 */
package com.belvodex.hmp_023.view.tool;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_023.R;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 操作tools的Util
 * 
 * 
 */
public class ToolsUtil {

	public static String getDate() {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so March is 2 and prints as 3.
		return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月"
				+ c.get(Calendar.DAY_OF_MONTH) + "日";
	}

	public static String getWeek() {
		String strWeek = "";
		Calendar c = Calendar.getInstance();
		// The empty start value remains only for a day number outside the seven cases.
		switch (c.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.MONDAY:
			strWeek = "星期一";
			break;
		case Calendar.TUESDAY:
			strWeek = "星期二";
			break;
		case Calendar.WEDNESDAY:
			strWeek = "星期三";
			break;
		case Calendar.THURSDAY:
			strWeek = "星期四";
			break;
		case Calendar.FRIDAY:
			strWeek = "星期五";
			break;
		case Calendar.SATURDAY:
			strWeek = "星期六";
			break;
		case Calendar.SUNDAY:
			strWeek = "星期天";
			break;
		}
		return strWeek;
	}

	public static SpannableStringBuilder initTextColor(TextView textView,
			TextColor... textColor) {
		// Patterns are matched against an upper-cased copy while spans go on the original text, so
		// a pattern must be written in upper case to match letters, and positions line up only
		// when upper-casing keeps the length.
		String text = textView.getText().toString().toUpperCase();
		SpannableStringBuilder builder = new SpannableStringBuilder(textView
				.getText().toString());
		for (TextColor item : textColor) {
			Pattern p = Pattern.compile(item.getText());
			Matcher m = p.matcher(text);
			while (m.find()) {
				ForegroundColorSpan tcolor = new  ForegroundColorSpan(item.getColor());
				// The span's length is the pattern text's length, not the match's length: pattern
				// "AB" found at 4 colours positions 4 to 6.
				builder.setSpan(tcolor, m.start(), m.start() + item.getText().length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}

	/**
	 * 新建一个TextView
	 * 
	 * @param context
	 * @param info
	 * @param layoutParams
	 * @return
	 */
	public static TextView newTextView(Context context, String info, LinearLayout.LayoutParams layoutParams) {
		TextView textView = new TextView(context);
		textView.setLayoutParams(layoutParams);
		textView.setText(info);
		// The size is in sp, the TextView default unit.
		textView.setTextSize(20);
		textView.setTextColor(context.getResources().getColor(
				R.color.main_textcolor));
		textView.setPadding(10, 10, 5, 10); // 左上右下
		return textView;
	}

}
