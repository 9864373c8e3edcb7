/*
 * Holds one PopupWindow sized to wrap its content view, and shows or dismisses it only when its
 * state differs, so repeated show or dismiss calls do nothing.
 */
package com.belvodex.hmp_023.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Wraps a PopupWindow around a given view (the recording microphone overlay).
 */
public class PopupWindowFactory {
    private PopupWindow mPop;

    public PopupWindowFactory(Context context, View view) {
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Showing only when hidden keeps the first position; a second call with other coordinates does
     * not move the popup.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!mPop.isShowing()) {
            mPop.showAtLocation(parent, gravity, x, y);
        }
    }

    public void dismiss() {
        if (mPop.isShowing()) {
            mPop.dismiss();
        }
    }
}
