// Stand-in for the android-pdf-viewer library (com.github.barteksc:android-pdf-viewer); not a renderer.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Reads the PDF it is given, counts its pages from the bytes, reports the count and the page shown
 * through the listeners and draws a plain label ("PDF  page 1 / 3") instead of the page.
 */
public class PDFView extends View {
    /** A page object: /Type /Page, not /Pages or any longer name. */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![\\w#.\\-])");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label = "";

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes, null);
    }

    public Configurator fromFile(File file) {
        return new Configurator(null, file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A label is drawn in place of the page, where the library renders the PDF pages
        // themselves.
        canvas.drawText(label, getPaddingLeft() + paint.getTextSize(), getPaddingTop() + 2 * paint.getTextSize(), paint);
    }

    /** Page objects in the file, also those inside compressed (Flate) object streams. */
    static int countPages(byte[] data) {
        if (data == null) {
            return 0;
        }
        String s = new String(data, StandardCharsets.ISO_8859_1);
        StringBuilder text = new StringBuilder(s);
        int i = 0;
        while ((i = s.indexOf("stream", i)) >= 0) {
            int start = i + 6 + (s.startsWith("\r\n", i + 6) ? 2 : s.startsWith("\n", i + 6) ? 1 : 0);
            int end = s.indexOf("endstream", start);
            if (end < 0) {
                break;
            }
            Inflater inflater = new Inflater();
            inflater.setInput(data, start, end - start);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            try {
                int n;
                while (!inflater.finished() && (n = inflater.inflate(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (DataFormatException e) {
                // not a Flate stream (image, plain text): its raw bytes are already in text
            }
            inflater.end();
            text.append(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
            i = end + 9;
        }
        int pages = 0;
        for (Matcher m = PAGE.matcher(text); m.find(); ) {
            pages++;
        }
        return pages;
    }

    public class Configurator {
        private final byte[] bytes;
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(byte[] bytes, File file) {
            this.bytes = bytes;
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        /** Nothing is rendered, so there are no annotations to draw. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        /** Accepted; a single label has nothing to scroll. */
        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            // The handle is ignored here; the library attaches a scroll handle to the view.
            return this;
        }

        /** Reads the document; like the library, a document that cannot be read reaches no listener. */
        public void load() {
            // The file is read and its pages counted synchronously on the calling thread, by
            // scanning the bytes for page objects, so the listeners run before load returns. The
            // library decodes the document in the background with its PDF renderer and calls the
            // listeners later.
            byte[] data = bytes;
            if (file != null) {
                data = new byte[(int) file.length()];
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    in.readFully(data);
                } catch (IOException e) {
                    data = null;
                }
            }
            int pages = countPages(data);
            int page = Math.max(0, Math.min(defaultPage, pages - 1));
            label = pages > 0 ? "PDF  page " + (page + 1) + " / " + pages : "PDF  cannot be read";
            invalidate();
            if (pages == 0) {
                return;
            }
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pages);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(page, pages);
            }
        }
    }
}
