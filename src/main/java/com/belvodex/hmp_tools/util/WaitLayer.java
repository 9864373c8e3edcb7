/*
 * Wraps one ProgressDialog built in the constructor; show and close may be called repeatedly on
 * it.
 */
package com.belvodex.hmp_tools.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal "please wait" dialog shown while a request runs.
 */
public class WaitLayer {
    private ProgressDialog dialog;

    /**
     * @param modal      true: a touch outside does not close it
     * @param cancelable true: the back key closes it
     */
    public WaitLayer(Context context, boolean modal, boolean cancelable) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("请稍候...");
        dialog.setCanceledOnTouchOutside(!modal);
        // Runs after setCanceledOnTouchOutside, which turns cancelable on when given true, so the
        // cancelable argument has the last word.
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Closes the dialog; does nothing if it is not showing or its window is already gone.
     */
    public void close() {
        try {
            // A second close finds isShowing false and does nothing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // the activity's window was already removed
        }
    }
}
