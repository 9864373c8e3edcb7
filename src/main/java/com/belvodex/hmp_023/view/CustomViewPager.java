/*
 * Subclasses ViewPager with only the attribute constructor, so it can be declared in XML layouts
 * but cannot be built in code without an AttributeSet.
 */
package com.belvodex.hmp_023.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager used in layouts (the collection tabs).
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
