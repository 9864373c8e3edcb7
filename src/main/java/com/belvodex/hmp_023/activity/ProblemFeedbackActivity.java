/*
 * Lets a user write a problem report, pick engineers to receive it, and attach photos and a voice
 * recording. At startup it prepares an emptied feedback folder on external storage. Photos that
 * are picked or taken are written there as PNG files, and the same folder path is handed to the
 * audio recorder. The engineer list is fetched into one shared list that a grid adapter draws and
 * toggles. Submitting saves the text and the chosen engineers first. If the folder then holds
 * anything, it calls the zip helper and posts the archive named after the returned id; on success
 * it clears the form, empties the folder and finishes.
 */
package com.belvodex.hmp_023.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.anystask.LBaseAsyncTask;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.belvodex.hmp_023.okhttpnetwork.CommonService;
import com.belvodex.hmp_023.okhttpnetwork.MyRequestCallBack;
import com.belvodex.hmp_023.okhttpnetwork.OkhttpHelper;
import com.belvodex.hmp_023.util.AudioRecoderUtils;
import com.belvodex.hmp_023.util.PopupWindowFactory;
import com.belvodex.hmp_023.util.ZipUtil;
import com.belvodex.hmp_023.view.vo.entity.FeedBackInfoEntity;
import com.belvodex.hmp_023.view.vo.entity.GetEngineerListEntity;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.WaitLayer;
import com.squareup.picasso.Picasso;
import com.tt.android.http.TTHttpBaseHelper;
import com.tt.android.http.TTHttpPostCommand;
import com.tt.android.http.TTHttpRequest;
import com.tt.android.http.TTRequestCallBack;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProblemFeedbackActivity extends AppBaseActivity {

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private static final int REQUEST_CODE_TAKEEPIC = 1;
    private static final int REQUEST_CODE_CHOOSEPIC = 0;
    private PopupWindowFactory mPop;

    private CheckBox addMore;
    private EditText edt_content, edt_title;
    private RecyclerView recy_engineer, recy_photo;
    private StringAdapter adapter;
    private List<GetEngineerListEntity> datalist;
    private TextView tv_choosePhoto, tv_takePhoto, tv_voice, tv_fujian;
    private ImageView iv_photo,iv_voice, mImageView;
    private TextView mTextView;
    private LinearLayout lin_other, rl;
    private Context context;
    private Dialog photoDialog;
    private String type;
    private FeedBackInfoEntity infoEntity;
    private WaitLayer mWaitLayer;
    private AudioRecoderUtils mAudioRecoderUtils;

    /**
     * Absolute path of the feedback folder, set by createDir. Camera captures, gallery copies and
     * the zip archive are all built from this path, and it is also passed to the recorder.
     */
    private String Path;
    /**
     * Prefilled report title built from the launching intent in initFindViewById.
     */
    private String title;

    /*photo*/
    private List<File> lists;
    private PhotoAdapter photoAdapter;


    @SuppressLint("NewApi")
    @Override
    protected void setLayout() {
        setTitleContentView(R.layout.activity_problem_feedback);
        hideRightButton();
        titleTextView.setText("我要反馈");
        showRightText();
        setRightText("提交");
        // The drawable's bounds are set by hand because setCompoundDrawables draws with the bounds
        // it is given. Without this step the icon would have no size.
        Drawable drawable = getResources().getDrawable(R.drawable.submit_ic,null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightTV.setCompoundDrawables(drawable, null, null, null);
        rightTV.setCompoundDrawablePadding(10);

        setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                saveFeedback();
            }
        });

    }

    @Override
    protected void initFindViewById() {
        // This must run first, because the recorder created below is given Path and needs the
        // folder path to already be set.
        createDir();
        context = ProblemFeedbackActivity.this;
        mWaitLayer = new WaitLayer(context, true, false);

        addMore = (CheckBox) findViewById(R.id.addMore);
        lin_other = (LinearLayout) findViewById(R.id.lin_other);
        edt_content = (EditText) findViewById(R.id.edt_content);
        edt_title = (EditText) findViewById(R.id.edt_title);
        recy_engineer = (RecyclerView) findViewById(R.id.feedback_engineer);


        tv_choosePhoto = (TextView) findViewById(R.id.choose_photo);
        tv_takePhoto = (TextView) findViewById(R.id.take_photo);
        tv_voice = (TextView) findViewById(R.id.voice);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        iv_voice = (ImageView) findViewById(R.id.iv_voice);
        tv_fujian = (TextView) findViewById(R.id.tv_fujian);
        rl = (LinearLayout) findViewById(R.id.rl);

        View view = View.inflate(this, R.layout.layout_microphone, null);
        mPop = new PopupWindowFactory(this,view);
        mImageView = (ImageView) view.findViewById(R.id.iv_recording_icon);
        mTextView = (TextView) view.findViewById(R.id.tv_recording_time);

        mAudioRecoderUtils = new AudioRecoderUtils(Path);
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {

            @Override
            public void onUpdate(double db, long time) {
                // Maps the reported decibel value onto the drawable's level. For example, 0 dB
                // gives 3000, 50 dB gives 6000 and 100 dB gives 9000.
                int level = (int) (3000 + 6000 * db / 100);
                mImageView.getDrawable().setLevel(level);
                mTextView.setText(long2String(time));
            }

            @Override
            public void onStop(String filePath) {
                // Resets the timer text to 00:00 and shows the voice icon and attachment label,
                // which marks that a recording now exists.
                mTextView.setText(long2String(0));
                iv_voice.setVisibility(View.VISIBLE);
                tv_fujian.setVisibility(View.VISIBLE);
            }
        });

        Intent intent = getIntent();
        // TYPE picks the title template. "0" leaves the title empty, "1" names a process step of a
        // routing and "2" names only the routing.
        type = intent.getStringExtra("TYPE");
        if(type.equals("0")){
            title = "";
        } else if(type.equals("1")){
            // The greeting is added only when CompilePerson is not empty. Otherwise the title
            // starts directly with the routing details.
            String compiledPerson = intent.getStringExtra("CompilePerson").equals("") ? "" : intent.getStringExtra("CompilePerson") + "，您好:";
            title = compiledPerson + "关于工艺【" + intent.getStringExtra("MaterielCode") + "】版本日期【"
                    + intent.getStringExtra("DateVersion") + "】中的工序【"+ intent.getStringExtra("Vornr") + "】版本日期【"
                    + intent.getStringExtra("PDateVersion") + "】的问题";
        } else if(type.equals("2")){
            title = "关于工艺【" + intent.getStringExtra("MaterielCode") + "】版本日期【"
                    + intent.getStringExtra("DateVersion") + "】的问题";
        }
        edt_title.setText(title);
    }

    @Override
    protected void initEvent() {

        /**
         * 选择是否添加附件
         */
        addMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The attachment area is only hidden, not cleared, so photos already taken stay in
                // the folder and are still uploaded.
                if (isChecked) {
                    lin_other.setVisibility(View.VISIBLE);
                } else {
                    lin_other.setVisibility(View.GONE);
                }
            }
        });

        iv_photo.setOnClickListener(this);
        tv_choosePhoto.setOnClickListener(this);
        tv_takePhoto.setOnClickListener(this);

        // Push-to-talk: recording starts on press and stops on release or cancel. Returning true
        // for every event consumes ACTION_DOWN, which Android requires before it delivers the
        // later ACTION_UP and ACTION_CANCEL to this listener.
        tv_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // 显示
                        mPop.showAtLocation(rl, Gravity.CENTER, 0, 0);
                        tv_voice.setText("松开保存");
                        mAudioRecoderUtils.startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mAudioRecoderUtils.stopRecord();
                        mPop.dismiss();
                        tv_voice.setText("按住说话");
                        break;
                }
                return true;
            }
        });
    }

    // 将时间long转换为String
    public String long2String(long time) {
        // 由于音频时间都不会特别长，因此只保留分秒，不保留时分秒
        int ms = (int) time;
        // Works in whole seconds and drops any remainder. For example, 75000 ms gives minute 1 and
        // second 15, which is formatted as "01:15". Also, 605000 ms gives "10:05".
        int second = ms / 1000;
        int minute = second / 60;
        second = second % 60;
        // Pads the minute and the second to two digits when they are below 10. A minute count of
        // 10 or more is printed as it is.
        if (minute < 10) {
            return second < 10 ? "0" + minute + ":0" + second : "0" + minute + ":" + second;
        } else {
            return second < 10 ? minute + ":0" + second : minute + ":" + second;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        datalist = new ArrayList<>();
        // Overrides the adapter's click hook so that a tap flips the engineer's checked flag in
        // the shared list and redraws. saveFeedback later reads these flags.
        adapter = new StringAdapter(this, datalist){
            @Override
            protected void OnClick(int p) {
                datalist.get(p).setChecked(!datalist.get(p).isChecked());
                adapter.notifyDataSetChanged();
                TTLogUtil.i(datalist.get(p).getEngineerRealName() + " : " + datalist.get(p).isChecked());
            }
        };
        recy_engineer.setAdapter(adapter);
        // The grid has 12 columns, one engineer name per cell.
        recy_engineer.setLayoutManager(new GridLayoutManager(this, 12));
        recy_engineer.setItemAnimator(new DefaultItemAnimator());
        getEngineerList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.choose_photo:
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent,REQUEST_CODE_CHOOSEPIC);
                break;
            case R.id.take_photo:
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image straight into the feedback folder under a
                // millisecond-stamped .png name. That is why the capture result case below only
                // reveals the icons.
                Uri uri = Uri.fromFile(new File(Path + File.separator + System.currentTimeMillis() + ".png"));
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(captureIntent, REQUEST_CODE_TAKEEPIC);
                break;
            case R.id.iv_photo:
                showPhoto();
                break;
            default:
                break;
        }
    }

    // 创建存放路径文件
    private void createDir(){
        // Uses the shared external storage root when it is mounted. Otherwise it uses the app's
        // external cache directory, with a "feedback" subfolder in both cases.
        if (Environment.getExternalStorageState().equals
                (Environment.MEDIA_MOUNTED)) {
            //如果SD卡可用，则文件存储在SD卡上
            Path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "feedback";
        } else {
            Path = getExternalCacheDir() + File.separator + "feedback";
        }
        Log.i("TT","path = " + Path);
        File file = new File(Path);
        if (!file.exists()) {
            file.mkdirs();
        }

        // 在创建时清除所有的文件防止上一次残殃
        File[] files = new File(Path).listFiles();
        for (File imgfile: files) {
            imgfile.delete();
        }
    }

    /**
     * 显示图片dialog
     */
    private void showPhoto(){
        photoDialog = new Dialog(context);
        View layout = getLayoutInflater().inflate(R.layout.dialog_photo, null);
        photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        photoDialog.setContentView(layout);
        Window window = photoDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        Point size = new Point();
        Display d = getWindowManager().getDefaultDisplay();
        d.getSize(size);
        // The dialog is sized to the screen. For example, a 1080x1920 display gives an 810x960
        // window.
        wl.width = (int) (size.x * 0.75);
        wl.height = (int) (size.y* 0.5);
        window.setAttributes(wl);

        recy_photo = (RecyclerView)layout.findViewById(R.id.recy_photo);
        recy_photo.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        // A new list and adapter are built every time the dialog opens, so deletions made in an
        // earlier dialog do not carry over as stale state.
        lists = new ArrayList<>();
        photoAdapter = new PhotoAdapter(context,lists);
        recy_photo.setAdapter(photoAdapter);
        initLists();
        photoDialog.show();
    }

    private void initLists(){
        lists.clear();
        File[] files = new File(Path).listFiles();
        for (int i = 0;i<files.length;i++){
            File imgfile = files[i];
            if(imgfile.isFile()){
                // Only files whose name ends in .png (any letter case) are shown. The zip archive
                // and any other files in the folder are left out.
                int idx = imgfile.getPath().lastIndexOf(".");
                if(idx > 0){
                    String suffix = imgfile.getPath().substring(idx);
                    if(suffix.toLowerCase().equals(".png")){
                        lists.add(imgfile);
                    }
                }
            }
        }
        photoAdapter.notifyDataSetChanged();
    }

    private void getEngineerList() {

        MyRequestCallBack<BaseInputEntity<List<GetEngineerListEntity>>> myRequestCallBack = new
                MyRequestCallBack<BaseInputEntity<List<GetEngineerListEntity>>>(new
                        TypeToken<BaseInputEntity<List<GetEngineerListEntity>>>() {
                        }.getType()) {

                    @Override
                    protected void onPostSucess(BaseInputEntity<List<GetEngineerListEntity>> returnResult) {
                        // Results are used only when the tag is "1". They are appended to the same
                        // list the adapter holds, so the notify call shows them. A failure leaves
                        // the grid empty.
                        if (returnResult.getTag().equals("1")) {
                            List<GetEngineerListEntity> result = returnResult.getResult();
                            for (int i = 0; i < result.size(); i++) {
                                datalist.add(result.get(i));
                            }
                            TTLogUtil.i("数据长度 = " + result.size());
                            adapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    protected void onPostFailed(String errorMsg) {

                    }

                    @Override
                    protected void EndPost() {}


                };

        CommonService.getCommonService(this).GetEngineerList(myRequestCallBack);

    }

    /**
     * First step of submission. It shows the wait layer, saves the report through the service off
     * the main thread, and on a "1" tag passes the new id to PostZipFile, which closes the wait
     * layer once the upload is done.
     */
    class SaveFeedbackTask extends LBaseAsyncTask<FeedBackInfoEntity, String> {

        public SaveFeedbackTask(Context context, Boolean waitLayer) {
            super(context, waitLayer);
        }

        @Override
        protected void onPreExecute() {
            mWaitLayer.show();
        }

        @Override
        protected BaseInputEntity<String> doBack(CommonService commonService, FeedBackInfoEntity... params) {
            return commonService.SaveFeedback(params[0]);
        }

        @Override
        protected void OnpostEx(BaseInputEntity<String> result) {
            if (result.getTag().equals("1")) {
                String id = result.getResult();
                TTLogUtil.i("id =  " + id);
                PostZipFile(id);
            } else {
                // The wait layer is closed here only when the save fails. On success it stays open
                // until PostZipFile finishes.
                mWaitLayer.close();
                TTDialogUtil.showMyToast(context, result.getMessage());
            }
        }
    }
    /**
     save feedback
     */
    private void saveFeedback(){
        infoEntity = new FeedBackInfoEntity();
        List<FeedBackInfoEntity.EngineerListEntity> engineers = new ArrayList<>();
        // Only engineers whose checked flag is set become recipients. Their user name and real
        // name are copied into the request entity.
        FeedBackInfoEntity.EngineerListEntity engineer = null;
        for(int i=0; i<datalist.size(); i++) {
            if(datalist.get(i).isChecked()){
                engineer = new FeedBackInfoEntity.EngineerListEntity();
                engineer.setEngineerUserName(datalist.get(i).getEngineerUserName());
                engineer.setEngineerRealName(datalist.get(i).getEngineerRealName());
                engineers.add(engineer);
            }
        }
        // Routing, process step and drawing fields are sent as empty strings. The routing details
        // reach the server only through the title text.
        infoEntity.setMaterielCode("");
        infoEntity.setProcedureCode("");
        infoEntity.setDrawingNumber("");
        infoEntity.setFeedbackTitle(edt_title.getText().toString());
        infoEntity.setFeedbackContent(edt_content.getText().toString());
        infoEntity.setFeedbackRealName(LoginApplication.getInstance().getUserinfo().get_user().getRealName());
        infoEntity.setFeedbackOrgid(LoginApplication.getInstance().getUserinfo().get_user().getOrgName());
        infoEntity.setFeedbackType(type);
        infoEntity.setEngineerList(engineers);
        infoEntity.setFeedbackUserName(LoginApplication.getInstance().getUserinfo().get_user().getUserName());
        TTLogUtil.i(infoEntity.toString());

        // A report needs a title, content and at least one engineer. If any is missing, the user
        // gets a toast and nothing is sent.
        if(infoEntity.getFeedbackTitle().equals("") ||
                infoEntity.getFeedbackContent().equals("") ||
                infoEntity.getEngineerList() == null || infoEntity.getEngineerList().size() == 0) {
            TTDialogUtil.showMyToast(context, "请补全反馈信息");
        } else {
            new SaveFeedbackTask(context, false).execute(infoEntity);
        }
    }

    private void PostZipFile(final String id){
        try {
            File newFile = new File(Path);
            if(newFile.exists() && newFile.isDirectory()){
                // When the folder is empty, nothing is uploaded and the report counts as complete.
                // When it has entries, the zip helper is called with the folder and the id, and
                // the file at Path/id.zip is posted.
                if(newFile.list().length > 0){
                    File file = new File(Path + File.separator + id + ".zip");
                    ZipUtil.fileToZip(Path,id);
                    // The id is sent both in the query string and as the form key of the file
                    // part, which ties the archive to the saved report.
                    final String url = OkhttpHelper.getOkhttpHelper(this).createURL("HMP_023/api/PostZipFile", "id=" + id);
                    TTHttpBaseHelper tHttpBaseHelper = TTHttpBaseHelper.getInstance();
                    TTHttpPostCommand tHttpPostCommand = TTHttpPostCommand.getInstance(this);
                    tHttpBaseHelper.setTTHttpPostCommand(tHttpPostCommand);
                    TTHttpRequest ttHttpRequest = TTHttpRequest.getInstance(1);
                    ttHttpRequest.setUrl(url);
                    TTLogUtil.i("url ： " + url);
                    TTLogUtil.i("开始提交 ： " + file.getName());
                    Map<String, File> param_file = new HashMap<>();
                    param_file.put(id, file);
                    ttHttpRequest.setParam_file(param_file);
                    TTRequestCallBack<String> ttRequestCallBack = new TTRequestCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            TTLogUtil.i(result);
                            mWaitLayer.close();
                            TTDialogUtil.showMyToast(context,"提交成功");
                            reSetView();
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            TTLogUtil.i(errorMsg);
                            mWaitLayer.close();
                            TTDialogUtil.showMyToast(context, "上传失败");
                            // On a failed upload, the archive is deleted while the photos stay in
                            // the folder.
                            file.delete();
                        }
                    };
                    tHttpBaseHelper.doHttpPost(ttHttpRequest, ttRequestCallBack);
                } else {
                    mWaitLayer.close();
                    TTDialogUtil.showMyToast(context, "提交成功");
                    reSetView();
                }
            }

        } catch (Exception e){
            e.printStackTrace();
            mWaitLayer.close();
            TTDialogUtil.showMyToast(context, "上传失败");
        }
    }

    /**
     * Runs after a successful submission. It unchecks every engineer, clears the text fields,
     * hides the attachment views, deletes every file in the folder and closes the screen.
     */
    private void reSetView(){
        for(int i=0; i<datalist.size(); i++){
            datalist.get(i).setChecked(false);
        }
        edt_title.setText("");
        edt_content.setText("");
        lin_other.setVisibility(View.GONE);
        iv_photo.setVisibility(View.GONE);
        iv_voice.setVisibility(View.GONE);
        tv_fujian.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        File[] files = new File(Path).listFiles();
        for (File f: files) {
            f.delete();
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);

        // Returns early on a cancelled or failed result, so the attachment icons appear only when
        // an image was actually obtained.
        if(resultCode != RESULT_OK){
            return;
        }
        //处理结果
        switch (requestCode) {
            case REQUEST_CODE_CHOOSEPIC:
                // A gallery image lives outside the feedback folder. It is decoded and saved into
                // the folder as a PNG so that the preview and the upload include it.
                ContentResolver resolver = getContentResolver();
                Uri uri = data.getData();
                try {
                    Bitmap photo = MediaStore.Images.Media.getBitmap(resolver,uri);

                    if (photo != null) {
                        saveBitmapToSDCard(photo);
                        iv_photo.setVisibility(View.VISIBLE);
                        tv_fujian.setVisibility(View.VISIBLE);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_CODE_TAKEEPIC:
                iv_photo.setVisibility(View.VISIBLE);
                tv_fujian.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 保存文件
     *
     * @param bm
     */
    public void saveBitmapToSDCard(Bitmap bm) {
        // The current time in milliseconds is used as the file name, and the .png ending lets
        // initLists pick the file up.
        File file = new File(Path + File.separator + System.currentTimeMillis() + ".png");

        BufferedOutputStream bos = null;

        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so the quality value of 90 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 90, bos);
            bos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private class StringViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView iv_checked;

        public StringViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.text);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
        }
    }

    /**
     * Draws each engineer as a name cell. Checked entries get white text on a red background with
     * a check icon, and unchecked ones get black text on light gray. Taps are routed to the
     * overridable OnClick hook.
     */
    private class StringAdapter extends RecyclerView.Adapter<StringViewHolder>implements View.OnClickListener {
        private Context context;
        private List<GetEngineerListEntity> datalist;

        @Override
        public int getItemCount() {
            return datalist.size();
        }

        public StringAdapter(Context context, List<GetEngineerListEntity> datalist) {
            this.context = context;
            this.datalist = datalist;
        }

        @Override
        public void onBindViewHolder(StringViewHolder holder, int position) {
            holder.textView.setText(datalist.get(position).getEngineerRealName());
            // Stores the adapter position on the view so the shared click listener can tell which
            // engineer was tapped.
            holder.textView.setTag(position);
            holder.textView.setOnClickListener(this);

            boolean b = datalist.get(position).isChecked();
            holder.iv_checked.setVisibility(b ? View.VISIBLE : View.GONE);
            holder.textView.setTextColor( b ? Color.WHITE: Color.BLACK);
            holder.textView.setBackgroundResource(b ? R.color.my_red: R.color.light_gray);
        }

        @Override
        public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StringViewHolder(LayoutInflater.from(context).inflate(R.layout.item_engineer, parent, false));
        }

        @Override
        public void onClick(View v) {
            // Reads back the position stored in onBindViewHolder and passes it to the hook.
            int p = (int) v.getTag();
            OnClick(p);
        }

        /**
         * Does nothing by default. The anonymous subclass in initData supplies the toggle
         * behavior.
         */
        protected void OnClick(int p){}
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView iView;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            iView = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }

    /**
     * Shows the folder's PNG files in a horizontal strip, loaded with Picasso. A long press asks
     * for confirmation and then deletes that photo from disk.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder>{
        private Context context;
        private List<File> fileList;

        public PhotoAdapter(Context context, List<File> fileList) {
            this.context = context;
            this.fileList = fileList;
        }

        @Override
        public int getItemCount() {
            return fileList.size();
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, final int position) {
            Picasso.with(context).load(fileList.get(position)).into(holder.iView);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(context)
                            .setTitle("是否删除？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deleting removes the file from disk, so the photo is also
                                    // left out of the later upload.
                                    fileList.get(position).delete();
                                    fileList.remove(lists.get(position));
                                    photoAdapter.notifyDataSetChanged();
                                    // After the last photo is removed, the photo icon and
                                    // attachment label are hidden and the dialog closes.
                                    if(fileList.size() <= 0 || fileList == null) {
                                        iv_photo.setVisibility(View.GONE);
                                        tv_fujian.setVisibility(View.GONE);
                                        photoDialog.dismiss();
                                    }
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                    return false;
                }
            });
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
        }
    }
}
