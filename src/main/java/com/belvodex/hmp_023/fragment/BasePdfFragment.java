/*
 * Base fragment that shows a PDF delivered as a hexadecimal string, either straight from memory or
 * after writing it to a file. initData hands the PDFView to the subclass's initDownLoad. That
 * method either calls initPdfFile to render the decoded bytes at once, or calls SaveFile. SaveFile
 * decodes and writes the bytes on a worker thread, then posts DOWNOK_OPENPDF to the given Handler.
 * mHandler answers that message by opening PdfFilePaths plus pdffilename. These are set in
 * initFindViewById and initPdfFile, so the saved file is found only when its path matches that
 * join.
 */
package com.belvodex.hmp_023.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.base.APPBaseFragment;
import com.belvodex.hmp_023.view.vo.entity.FileInfo;
import com.rey.material.widget.Button;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BasePdfFragment extends APPBaseFragment implements  OnPageChangeListener, OnLoadCompleteListener {
    private PDFView pdfview;
    /**
     * Message code posted by the SaveFile worker and handled by mHandler.
     */
    public static final int DOWNOK_OPENPDF = 0;
    /**
     * view
     */
    protected Button bt_jrdb;
    protected LinearLayout tv_title;
    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.basepdf_fragment, null);
    }

    /**
     * find View by id
     *
     * @param view
     */
    @Override
    protected void initFindViewById(View view) {
        bt_jrdb = (Button) view.findViewById(R.id.bt_jrdb);
        pdfview = (PDFView) view.findViewById(R.id.pdfview);
        tv_title = (LinearLayout) view.findViewById(R.id.tv_title);
        // Text form of the external cache directory, with no trailing separator; mHandler appends
        // pdffilename to it directly.
        PdfFilePaths = getContext().getExternalCacheDir() + "";
        initContentView();
    }

    private void initContentView() {

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Assigned after super.initEvent(), so this value replaces whatever the base method leaves
        // there.
        mIsLazyInitData = false;
    }

    @Override
    public void initData() {
        initDownLoad(pdfview,this);
    }

    /**
     * Receives the view and this fragment so that the subclass can call initPdfFile or SaveFile
     * once it has the hex data.
     */
    protected abstract void initDownLoad(PDFView pdfView, BasePdfFragment basePdfFragment);


    private String pdffilename;

    /**
     * 创建字节流 PDF  文档
     *
     * @param filestream PDF 字节流
     */
    protected void initPdfFile(String filestream, String filename ) {
        // Kept in a field because mHandler later uses it to build the path of the saved file.
        pdffilename = filename;
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(filename);
        TTLogUtil.i("开始解密2" + pdffilename);
        pdfview
                .fromBytes(hexStringToBytes(filestream))
                .defaultPage(0)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .load();
    }
    private String PDFstring;
    private String PdfFilePaths = "";

    /**
     * 生成本地pdf文件
     */
    protected void SaveFile(final String filebytestream, final FileInfo filename, final Handler mhandler, final String localpath) {

        // With a null or empty stream no thread starts and no message is posted, so the handler
        // never runs.
        if (TTStringUtil.isNullorEmpty(filebytestream)) {

            return;
        } else {
            PDFstring = filebytestream;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i("tag", "11");
                    // localpath must end with a separator because the file name is appended
                    // directly: for example, /x/pdf/ and a.pdf give /x/pdf/a.pdf.
                    StringBuilder locals = new StringBuilder(localpath);
                    File thesedir = new File(locals.toString());
                    if (!thesedir.exists()) {
                        thesedir.mkdirs();
                        Log.i("tag", "22");

                    }

                    FileOutputStream fos = null;
                    ByteArrayInputStream is = new ByteArrayInputStream(hexStringToBytes(PDFstring));
                    locals.append(filename.getFileName());
                    File thesefile = new File(locals.toString());
                    try {
                        Log.i("tag", "33");
                        fos = new FileOutputStream(thesefile);

                        byte[] buffer = new byte[1024];
                        int len = -1;
                        Log.i("tag", "44");
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // decoded bytes.
                        while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                            fos.write(buffer, 0, len);
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partly written file is not left behind to be opened as the document.
                        thesefile.delete();
                    } finally {
                        try {
                            is.close();
                            if (fos != null) {
                                fos.flush();
                                fos.close();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                    // Posted after the finally block whatever the outcome; the handler decides
                    // success by checking whether the file exists.
                    mhandler.obtainMessage(DOWNOK_OPENPDF).sendToTarget();
                }
            }).start();
        }

    }

    /**
     * hex 转 btye
     *
     * @param hexString
     * @return byte[]
     */
    public byte[] hexStringToBytes(String hexString) {
        // The byte count is length / 2, so an odd trailing character is dropped. Example: "1aF"
        // becomes "1AF", which gives one byte, (1<<4)|10 = 26.
        byte[] result;
        if (hexString == null || hexString.equals("")) {
            result = null;
        } else {
            // Upper-casing lets lowercase digits match the digit table in charToByte.
            hexString = hexString.toUpperCase();
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            result = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // 高位左移4位后与低位做位或运算
                result[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
            }
        }
        return result;
    }

    /**
     * 十六进制字符转对应数值
     *
     * @param c
     * @return byte
     */
    private byte charToByte(char c) {
        // The index in the digit string is the digit's value: for example, 'C' maps to 12.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {
            TTLogUtil.i("loadComplete");
    }

    /**
     * Created with the no-argument constructor, so it is tied to the looper of the thread that
     * builds the fragment, and the view load runs there, not on the worker.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case DOWNOK_OPENPDF: {
                    // The user may have left the screen before the save finished; then there is
                    // nothing left to show it in.
                    if (getContext() == null) {
                        break;
                    }
                    TTLogUtil.i("开始解密4");
                    File pdfFile = new File(PdfFilePaths +pdffilename);
                    TTLogUtil.i("fILENAMEPATH =" + pdfFile.getAbsolutePath());
                    if (pdfFile.exists()) {
                        if (pdfview != null) {
                                // Only names that contain PDF in any case load, such as
                                // drawing.pdf; any other name does nothing and shows no message.
                                if (pdfFile.getName().toUpperCase().contains("PDF")) {
                                    pdfview
                                            .fromFile(pdfFile)
                                            .defaultPage(0)
                                            .onPageChange(BasePdfFragment.this)
                                            .enableAnnotationRendering(true)
                                            .onLoad(BasePdfFragment.this)
                                            .scrollHandle(new DefaultScrollHandle(getContext()))
                                            .load();
                                    TTLogUtil.i("PDFVIEW - SHOW");
                            }
                        }
                    } else {
                        // A missing file shows the download-failed toast.
                        Toast.makeText(getContext(), "下载失败", 1000).show();
                    }
                }
                break;

            }

        }


    };
    @Override
    public void onDestroy() {
        pdfview.destroyDrawingCache();
        super.onDestroy();
    }
}
