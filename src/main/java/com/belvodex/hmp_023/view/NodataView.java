/*
 * A centred LinearLayout holding one grey TextView built in code; callers change its message or
 * style through getTextView, which returns that same view. Its only constructor is the XML
 * inflation one.
 */
package com.belvodex.hmp_023.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Empty-state view: one centred grey text, "暂无数据" until set through getTextView().
 */
public class NodataView extends LinearLayout {
    private TextView textView;

    public NodataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setText("暂无数据");
        textView.setTextColor(Color.GRAY);
        addView(textView);
    }

    public TextView getTextView() {
        return textView;
    }
}
