/*
 * Shows the activity_pdf_view layout as a plain Activity, without the AppBaseActivity hooks, and
 * holds no other logic.
 */
package com.belvodex.hmp_023.activity;

import android.app.Activity;
import android.os.Bundle;

import com.belvodex.hmp_023.R;

public class PdfViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
    }
}
