/*
 * Returns the width in whole pixels, rounded up, using a new Paint each call, and returns 2 for a
 * null or empty string.
 */
package com.belvodex.hmp_023.view.tool;

import android.graphics.Paint;

// 测量字符串在指定字号下的实际宽度
public class TextWidth {

	public static int getWidth(String string, float textsize) {
		Paint paint = new Paint();
		paint.setTextSize(textsize);
		return (null != string && !string.equals("")) ? (int) Math.ceil(paint.measureText(string)) : 2;
	}
}
