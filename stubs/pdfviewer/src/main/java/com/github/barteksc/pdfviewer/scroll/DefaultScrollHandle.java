// Stand-in for the android-pdf-viewer library (com.github.barteksc:android-pdf-viewer); not a renderer.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.view.View;

/** The page scroll handle; the stand-in PDFView accepts it but has nothing to scroll. */
public class DefaultScrollHandle extends View {

    /**
     * Creates only a bare View, while the library's constructor also builds the handle's
     * page-number text.
     */
    public DefaultScrollHandle(Context context) {
        super(context);
    }
}
