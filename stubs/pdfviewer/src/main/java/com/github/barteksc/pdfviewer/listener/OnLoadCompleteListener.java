// Stand-in for the android-pdf-viewer library (com.github.barteksc:android-pdf-viewer); not a renderer.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    /** Called once the document is read, with its number of pages. */
    void loadComplete(int nbPages);
}
