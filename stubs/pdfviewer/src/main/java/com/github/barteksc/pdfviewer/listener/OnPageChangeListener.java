// Stand-in for the android-pdf-viewer library (com.github.barteksc:android-pdf-viewer); not a renderer.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    /** @param page the page shown, counted from 0 */
    void onPageChanged(int page, int pageCount);
}
