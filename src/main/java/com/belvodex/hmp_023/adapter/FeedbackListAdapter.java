/*
 * Shows a paged list of feedback entries in a RecyclerView, with one extra footer row after the
 * data whose text depends on the have flag. Each data row picks an unanswered or answered layout
 * from its reply state and fills its text views. It shows a picture icon and a voice icon only
 * when the row's file list holds png or amr entries. Tapping the picture icon opens a dialog with
 * a horizontal photo list loaded through Picasso. Tapping the voice icon downloads the amr files
 * on background tasks and plays them through a single MediaPlayer and cache file held in fields
 * that every row's listeners share.
 */
package com.belvodex.hmp_023.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.view.vo.entity.FeedbackListEntity;
import com.belvodex.hmp_tools.util.AppHelper;
import com.squareup.picasso.Picasso;
import com.tt.android.util.TTLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FeedbackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, so rows show whatever the caller has put in this list by the time the
     * adapter rebinds; adapter position n is entry n, and the footer sits at index size.
     */
    private List<FeedbackListEntity.ListEntity> dataList;
    /**
     * Read only when the footer binds: true shows the loading text, false shows the finished text,
     * so it should be set before the footer row is rebound.
     */
    public boolean have = false;//是否还有
    /**
     * Base address for attachments: each file entry's getFileDir value is appended to it, both for
     * photos in initLists and for voices in takeVoice.
     */
    private String url = AppHelper.getInstance().getApiUrl() + "HMP_023/";
    private RecyclerView recy_photo;
    /**
     * Replaced on every showPhoto call; it is the same list object the current PhotoAdapter reads.
     */
    private List<String> lists;

    public FeedbackListAdapter(Context context, List<FeedbackListEntity.ListEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows at all, not even the footer; otherwise one row is added for
        // the footer, so 5 entries give 6 rows.
        return dataList.size() == 0 ? 0 : dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the footer, type 2; every other row's type is its reply state parsed as
        // an integer, 0 or 1, which onCreateViewHolder maps to the unanswered and answered
        // layouts. With 5 entries, position 5 gives 6 == 5 + 1 and so type 2, while position 4
        // reads entry 4's reply state.
        return getItemCount() == position + 1 ? 2 : Integer.parseInt(dataList.get(position).getReplyState());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from the position, so the cast in each case matches the
        // holder onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case 0://未回答的反馈
                NFeedbackListHolder nholder = (NFeedbackListHolder) holder;
                nholder.tv_question.setText(dataList.get(position).getFeedbackTitle());
                nholder.tv_content.setText(dataList.get(position).getFeedbackContent());
                nholder.tv_date.setText(dataList.get(position).getFeedbackDate());
                final List<FeedbackListEntity.ListEntity.FileListEntity> nfileList = dataList.get(position).getFileList();
                // Both icons are hidden first because holders are recycled; without this reset a
                // row with no files could keep an icon left visible by an earlier row.
                nholder.iv_picture.setVisibility(View.GONE);
                nholder.iv_voice.setVisibility(View.GONE);
                if (nfileList != null&&nfileList.size()>0) {
                    // Each png entry turns the picture icon on and each amr entry turns the voice
                    // icon on; several files of one type still show just one icon.
                    for (int i = 0; i < nfileList.size(); i++) {
                        if (nfileList.get(i).getFileType().equals("png")) {
                            nholder.iv_picture.setVisibility(View.VISIBLE);
                        }
                        if (nfileList.get(i).getFileType().equals("amr")) {
                            nholder.iv_voice.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    nholder.iv_picture.setVisibility(View.GONE);
                    nholder.iv_voice.setVisibility(View.GONE);
                }
                // The listeners are set anew on every bind and capture this row's file list, so a
                // recycled holder opens the files of the row it now shows.
                nholder.iv_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPhoto(nfileList);
                    }
                });
                nholder.iv_voice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takeVoice(nfileList);
                    }
                });
                break;
            case 1://已回答的反馈
                // Same steps as the unanswered case, plus the reply person, reply content, phone
                // and reply date that only the answered layout shows.
                final FeedbackListHolder aHolder = (FeedbackListHolder) holder;
                aHolder.tv_question.setText(dataList.get(position).getFeedbackTitle());
                aHolder.tv_content.setText(dataList.get(position).getFeedbackContent());
                aHolder.tv_date.setText(dataList.get(position).getFeedbackDate());
                aHolder.tv_admin.setText(dataList.get(position).getReplyPerson());
                aHolder.tv_answer.setText(dataList.get(position).getReplyContent());
                aHolder.tv_phone.setText(dataList.get(position).getReplyPersonTel());
                aHolder.tv_date_answer.setText(dataList.get(position).getReplyDate());
                final List<FeedbackListEntity.ListEntity.FileListEntity> fileList = dataList.get(position).getFileList();
                aHolder.iv_picture.setVisibility(View.GONE);
                aHolder.iv_voice.setVisibility(View.GONE);
                if (fileList != null&&fileList.size()>0) {
                    for (int i = 0; i < fileList.size(); i++) {
                        if (fileList.get(i).getFileType().equals("png")) {
                            aHolder.iv_picture.setVisibility(View.VISIBLE);
                        }
                        if (fileList.get(i).getFileType().equals("amr")) {
                            aHolder.iv_voice.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    aHolder.iv_picture.setVisibility(View.GONE);
                    aHolder.iv_voice.setVisibility(View.GONE);
                }
                aHolder.iv_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPhoto(fileList);
                    }
                });
                aHolder.iv_voice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takeVoice(fileList);
                    }
                });
                break;
            case 2://更多
                FooterViewHolder fholder = (FooterViewHolder) holder;
                fholder.tv_loading.setText(have ? "加载中......" : "已加载完毕");
                break;
        }
    }

    /**
     * Builds a new untitled dialog on each call and sizes its window from the screen: three
     * quarters of the width and half the height, so a 1080 by 1920 screen gives 810 by 960. The
     * cast to Activity means the context given to this adapter must be an Activity for the dialog
     * to open.
     */
    private void showPhoto(List<FeedbackListEntity.ListEntity.FileListEntity> fileList) {
        photoDialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null);
        photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        photoDialog.setContentView(view);
        Window dialogWindow = photoDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Point outSize = new Point();
        WindowManager wm = ((Activity) context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        display.getSize(outSize);
        lp.width = (int) (outSize.x * 0.75);
        lp.height = (int) (outSize.y * 0.50);
        dialogWindow.setAttributes(lp);
        recy_photo = (RecyclerView) view.findViewById(R.id.recy_photo);
        recy_photo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A fresh list and adapter are made per dialog; initLists has to run after photoAdapter is
        // assigned because it notifies that adapter.
        lists = new ArrayList<>();
        photoAdapter = new PhotoAdapter(context, lists);
        recy_photo.setAdapter(photoAdapter);
        initLists(fileList);
        photoDialog.show();
    }

    private void initLists(List<FeedbackListEntity.ListEntity.FileListEntity> fileList) {
        // Clears, then refills the shared list with the full url of each png entry in order; other
        // types are skipped, so files png, amr, png give two photos.
        lists.clear();
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).getFileType().equals("png")) {
                // Only png entries become pictures; each file path is appended to the base url.
                lists.add(url + fileList.get(i).getFileDir());
                TTLogUtil.i(url + fileList.get(i).getFileDir());
            }
        }
        // The photo adapter holds this same list object, so this notify is what makes the filled
        // urls appear.
        photoAdapter.notifyDataSetChanged();
    }

    private void takeVoice(List<FeedbackListEntity.ListEntity.FileListEntity> fileList) {
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).getFileType().equals("amr")) {
                // One download task starts per amr entry, and each task writes to and plays its own
                // cache file.
                new DownloadTask().execute(url + fileList.get(i).getFileDir());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0, 1 or 2.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        switch (viewType) {
            case 0://未回复的反馈
                view = inflater.inflate(R.layout.item_feedback_noanswer, parent, false);
                holder = new NFeedbackListHolder(view);
                break;
            case 1://已回复的反馈
                view = inflater.inflate(R.layout.item_feedback_answer, parent, false);
                holder = new FeedbackListHolder(view);
                break;
            case 2://底部：更多
                view = inflater.inflate(R.layout.item_footer, parent, false);
                holder = new FooterViewHolder(view);
                break;
        }
        return holder;
    }


    /**
     * Holder for answered rows; each view is looked up once here so binding only sets values.
     */
    class FeedbackListHolder extends RecyclerView.ViewHolder {
        TextView tv_question, tv_content, tv_date, tv_admin, tv_answer, tv_phone, tv_date_answer;
        ImageView iv_picture, iv_voice;

        public FeedbackListHolder(View itemView) {
            super(itemView);
            tv_question = (TextView) itemView.findViewById(R.id.tv_question);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_admin = (TextView) itemView.findViewById(R.id.tv_admin);
            tv_answer = (TextView) itemView.findViewById(R.id.tv_answer);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_date_answer = (TextView) itemView.findViewById(R.id.tv_date_answer);
            iv_picture = (ImageView) itemView.findViewById(R.id.iv_picture);
            iv_voice = (ImageView) itemView.findViewById(R.id.iv_voice);
        }
    }

    /**
     * Holder for unanswered rows, with the three text views and two icons that layout holds.
     */
    class NFeedbackListHolder extends RecyclerView.ViewHolder {
        TextView tv_question, tv_content, tv_date;
        ImageView iv_picture, iv_voice;

        public NFeedbackListHolder(View itemView) {
            super(itemView);
            tv_question = (TextView) itemView.findViewById(R.id.tv_question);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            iv_picture = (ImageView) itemView.findViewById(R.id.iv_picture);
            iv_voice = (ImageView) itemView.findViewById(R.id.iv_voice);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tv_loading;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tv_loading = (TextView) itemView.findViewById(R.id.tv_loading);
        }
    }


    /**
     * Downloads one voice file into the external cache, then plays it. A failed download plays
     * nothing.
     */
    class DownloadTask extends AsyncTask<String, Void, File> {

        @Override
        protected File doInBackground(String... params) {
            // Runs on a worker thread; the only parameter read is the first, the full address
            // built by takeVoice.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(params[0]).build();
            InputStream is = null;
            FileOutputStream fos = null;
            // The body is copied in chunks of up to 2048 bytes; read returns how many bytes it
            // filled, and -1 ends the loop.
            byte[] writeByte = new byte[2048];
            int length = 0;
            File file = null;
            try {
                Response rs = client.newCall(request).execute();
                // A non-success status closes the response and throws, and the catch below turns
                // that into a null result so onPostExecute plays nothing.
                if (!rs.isSuccessful()) {
                    rs.close();
                    throw new IOException("语音下载失败：" + rs.code());
                }
                // A new file for every download, so a later download cannot overwrite a voice
                // that is still playing. onPostExecute plays the file returned.
                file = File.createTempFile("voice", ".amr", context.getExternalCacheDir());
                TTLogUtil.i("语音存放路径：  " + file.getAbsolutePath());
                is = rs.body().byteStream();
                fos = new FileOutputStream(file);
                while ((length = is.read(writeByte)) != -1) {
                    fos.write(writeByte, 0, length);
                }
                fos.flush();
            } catch (IOException e) {
                // A failure after the temp file exists deletes the partial file; the null return
                // then tells onPostExecute to skip playback.
                e.printStackTrace();
                if (file != null) {
                    file.delete();
                }
                file = null;
            } finally {
                // Closing here releases both streams whether the copy ended normally or by an
                // exception.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            if (file == null) {
                return;
            }
            // The voice played before stops and is freed with its file, so players never overlap.
            if (player != null) {
                player.release();
                voiceFile.delete();
            }
            player = new MediaPlayer();
            voiceFile = file;
            // prepare reads the local file synchronously before start. If any step throws, the
            // error is only printed, but player and voiceFile stay set, so the next playback still
            // releases the player and deletes the file.
            try {
                player.setDataSource(file.getPath());
                TTLogUtil.i("语音播放路径：  " + file.getPath());
                player.prepare();
                player.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adapter for the photo dialog: one row per url in the list it was given, each loaded by
     * Picasso into the row's image view.
     */
    class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
        private Context context;
        private List<String> urlLists;

        public PhotoAdapter(Context context, List<String> urlLists) {
            this.context = context;
            this.urlLists = urlLists;
        }

        @Override
        public int getItemCount() {
            return urlLists.size();
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            // Picasso fetches the url in the background and sets the image on the view when it
            // arrives.
            Picasso.with(context).load(urlLists.get(position)).into(holder.iView);
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, viewGroup, false));
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView iView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            iView = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }

    /**
     * Replaced with a new dialog on each showPhoto call.
     */
    private Dialog photoDialog;
    private PhotoAdapter photoAdapter;
    /**
     * Stays null until the first voice download succeeds; from then on onPostExecute always
     * assigns it together with voiceFile, the file it plays.
     */
    private MediaPlayer player;
    private File voiceFile;
}
