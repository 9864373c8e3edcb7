/*
 * Shows short toasts; Toast needs a Looper, so call it from the main thread.
 */
package com.tt.android.util;

import android.content.Context;
import android.widget.Toast;

public class TTDialogUtil {

    /** Shows a short toast. A null message (e.g. a server's missing Message) shows an empty one. */
    public static void showMyToast(Context context, String msg) {
        Toast.makeText(context, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
    }
}
