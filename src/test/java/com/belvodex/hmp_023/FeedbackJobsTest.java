/*
 * Exercises the feedback tab and the new-feedback form under Robolectric, using the store in front
 * of the API. The first test fills the form, refuses incomplete submits, attaches a camera photo,
 * a gallery picture and a held-to-talk recording. It then checks the upload and plays the
 * attachments back from the list. The second test pages through seeded entries, checks reply rows
 * and recycled attachment icons, and reloads by pulling. Reflection reaches the recorder, its
 * MediaRecorder and the list's player, and onStop wraps the recorder's listener to capture the
 * recorded path.
 */
package com.belvodex.hmp_023;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.belvodex.hmp_023.activity.MainActivity;
import com.belvodex.hmp_023.activity.ProblemFeedbackActivity;
import com.belvodex.hmp_023.util.AudioRecoderUtils;
import com.belvodex.hmp_023.util.AudioRecoderUtils.OnAudioStatusUpdateListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;


/** The feedback list (tab 3) and a new feedback (ProblemFeedbackActivity) with photos and voice. */
public class FeedbackJobsTest extends ScreenJobs {
    /**
     * Starts with the AMR file header; it is written as the recording and later compared byte for
     * byte after upload and after download.
     */
    static final byte[] VOICE = "#!AMR\n<voice>".getBytes();

    @Test
    public void newFeedbackWithPhotosAndVoiceIsListedAndItsAttachmentsOpen() throws Exception {
        server.store().table("feedback").add(feedback("反馈11")); // its voice is not on the server
        MainActivity main = main("zhangwei", "123456");
        tab(main, 3);
        waitFor("my feedback", () -> texts(main).contains("车架焊接变形"));
        main.findViewById(R.id.iv_feedback).performClick();
        // Peeked before next() takes it, so the same intent can deliver the form's result back to
        // the main screen later.
        Intent started = shadowOf(main).peekNextStartedActivity();
        ProblemFeedbackActivity form = keep(next(main, ProblemFeedbackActivity.class));
        waitFor("engineers", () -> texts(form).contains("孙丽"));
        assertEquals("", text(form, R.id.edt_title));
        // The second engineer row is the engineer that gets selected.
        View submit = form.findViewById(R.id.rigthTV), sunli = row(form, R.id.feedback_engineer, 1).findViewById(R.id.text);
        submit.performClick();
        waitForToast("请补全反馈信息");
        ((EditText) form.findViewById(R.id.edt_title)).setText("叉车门架异响");
        ((EditText) form.findViewById(R.id.edt_content)).setText("起升时门架异响");
        sunli.performClick();
        // A second tap deselects the engineer, so the following submit is still refused.
        sunli.performClick();
        // Clears earlier toasts so waitForToast has to see a new one.
        ShadowToast.reset();
        submit.performClick();
        waitForToast("请补全反馈信息");
        sunli.performClick();
        form.findViewById(R.id.addMore).performClick();
        // The camera writes its photo where the app asked.
        form.findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(form).getNextStartedActivity();
        // The camera's result carries no data, so the form reads the photo from the EXTRA_OUTPUT
        // path it supplied.
        Files.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), png(0xFFE53935));
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // The gallery hands back a picked picture.
        form.findViewById(R.id.choose_photo).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivity();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers the picked uri's bytes with the content resolver, so the form can open it as a
        // stream.
        shadowOf(form.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(0xFF43A047)));
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // Hold to talk. MediaRecorder is shadowed and writes nothing: the microphone's recording is put into its file.
        AudioRecoderUtils recorder = (AudioRecoderUtils) field(form, "mAudioRecoderUtils");
        // Installed before recording, so the path passed to onStop is captured.
        List<String> stopped = onStop(recorder);
        View talk = form.findViewById(R.id.voice);
        touch(talk, MotionEvent.ACTION_DOWN);
        // The output path is only known after ACTION_DOWN has started the recorder.
        String recording = shadowOf((MediaRecorder) field(recorder, "mMediaRecorder")).getOutputPath();
        Files.write(new File(recording).toPath(), VOICE);
        touch(talk, MotionEvent.ACTION_UP);
        // Releasing the button stops the recording once and reports its file.
        assertEquals(List.of(recording), stopped);
        assertTrue(recording.endsWith(".amr"));

        submit.performClick();
        waitForToast("提交成功");
        assertTrue(form.isFinishing());
        // Delivers the form's result to the main screen, which reloads its list.
        shadowOf(main).receiveResult(started, shadowOf(form).getResultCode(), null);
        waitFor("the new entry listed", () -> texts(main).contains("叉车门架异响"));
        JsonArray feedback = server.store().table("feedback");
        JsonObject sent = feedback.get(feedback.size() - 1).getAsJsonObject();
        assertEquals("[{\"EngineerUserName\":\"sunli\",\"EngineerRealName\":\"孙丽\"}]", sent.get("EngineerList").toString());
        // Three files: the two photos and the voice recording.
        assertEquals(3, sent.getAsJsonArray("FileList").size());
        // The voice is stored under the feedback id and keeps the recording's file name.
        assertArrayEquals(VOICE, server.store().file("Upload/Feedback/" + sent.get("FeedbackID").getAsString() + "/" + new File(recording).getName()));

        // The new entry is listed first.
        View entry = row(main, R.id.recycler_problem_feedback, 0);
        assertEquals(View.VISIBLE, entry.findViewById(R.id.iv_voice).getVisibility());
        entry.findViewById(R.id.iv_picture).performClick();
        RecyclerView photos = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recy_photo);
        // The photo dialog fetches each image from the API root; until waits for both to be drawn.
        until("both photos fetched from the API root", () -> photos.getChildCount() == 2
                && ((ImageView) photos.getChildAt(0)).getDrawable() != null && ((ImageView) photos.getChildAt(1)).getDrawable() != null);
        PLAYED.clear();
        row(main, R.id.recycler_problem_feedback, 1).findViewById(R.id.iv_voice).performClick(); // HTTP 404: nothing plays
        entry.findViewById(R.id.iv_voice).performClick();
        waitFor("the voice fetched and played", () -> !PLAYED.isEmpty());
        // The voice is downloaded into the external cache under a name starting with "voice"
        // before it is played.
        File[] voice = main.getExternalCacheDir().listFiles((d, n) -> n.startsWith("voice"));
        assertEquals(List.of(DataSource.toDataSource(voice[0].getPath())), PLAYED);
        assertArrayEquals(VOICE, Files.readAllBytes(voice[0].toPath()));
        // A second tap plays its own file and frees the first player with its file.
        MediaPlayer first = (MediaPlayer) field(((RecyclerView) main.findViewById(R.id.recycler_problem_feedback)).getAdapter(), "player");
        entry.findViewById(R.id.iv_voice).performClick();
        waitFor("the voice played again", () -> PLAYED.size() == 2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // The second play used a different file, and the first file was deleted.
        assertFalse(voice[0].exists() || PLAYED.get(0).equals(PLAYED.get(1)));
    }

    @Test
    public void feedbackListShowsRepliesPagesAndReloads() throws Exception {
        // Ten seeded entries, from 10 to 19, push the list past its first page.
        for (int i = 10; i < 20; i++) server.store().table("feedback").add(feedback("反馈" + i));
        MainActivity main = main("zhangwei", "123456");
        tab(main, 3);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_problem_feedback);
        waitFor("first page", () -> texts(list).contains("反馈19"));
        scrollToEnd(main, R.id.recycler_problem_feedback, "车架焊接变形", "已加载完毕");
        int n = list.getChildCount();
        // The row three from the end has no reply, so it shows only three texts.
        assertEquals("unanswered: title, date, content", 3, texts(list.getChildAt(n - 3)).size());
        // The next row carries the reply: name, phone, time and text.
        assertEquals(List.of("陈杰", "13800000001", "2019-05-12 15:00:00", "请按新版工艺调整焊接顺序并加装夹具"), texts(list.getChildAt(n - 2)).subList(3, 7));
        list.scrollBy(0, -100000);
        settle(300);
        for (int i = 0; i < list.getChildCount(); i++) { // reused rows show only their own entry's attachment icons
            View r = list.getChildAt(i);
            // Seeded titles ending in an even digit have a png attachment and those ending in an
            // odd digit an amr one.
            boolean photo = texts(r).get(0).matches("反馈.[02468]");
            // Each visible row, even a reused one, shows only its own entry's icon.
            assertEquals(texts(r).get(0), List.of(photo, !photo), List.of(r.findViewById(R.id.iv_picture).isShown(), r.findViewById(R.id.iv_voice).isShown()));
        }
        server.store().table("feedback").add(feedback("反馈20"));
        // Pulling reloads from the first page, which brings in the newly added entry.
        pull(main, R.id.swipe_problem_feedback);
        waitFor("reloaded from page 1", () -> texts(list).contains("反馈20"));
    }

    /**
     * The day of the date comes from the digits after the two-character prefix. Titles ending in
     * 15 to 19 are marked replied, and the one attachment is a png for an even last digit and an
     * amr otherwise.
     */
    static JsonObject feedback(String title) {
        return json("{'FeedbackID':'" + title + "','FeedbackUserName':'zhangwei','FeedbackTitle':'" + title + "','FeedbackContent':'内容',"
                + "'FeedbackDate':'2019-06-" + title.substring(2) + " 08:00:00','ReplyState':'" + (title.matches(".*1[5-9]") ? 1 : 0)
                + "','FileList':[{'FileDir':'Upload/Feedback/" + title + "/gone','FileType':'" + (title.matches(".*[02468]") ? "png" : "amr") + "'}]}");
    }

    /**
     * A 40 by 30 bitmap filled with one ARGB color and encoded as PNG.
     */
    static byte[] png(int color) {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so the field must be declared
        // there and not in a superclass.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Notes the paths the recorder hands to onStop; the screen's own listener still runs. */
    static List<String> onStop(AudioRecoderUtils recorder) throws Exception {
        // The form's own listener, kept so that its updates and its stop handling still run.
        OnAudioStatusUpdateListener screen = (OnAudioStatusUpdateListener) field(recorder, "audioStatusUpdateListener");
        List<String> paths = new ArrayList<>();
        recorder.setOnAudioStatusUpdateListener(new OnAudioStatusUpdateListener() {
            @Override public void onUpdate(double db, long time) { screen.onUpdate(db, time); }
            @Override public void onStop(String filePath) { paths.add(filePath); screen.onStop(filePath); }
        });
        // The list fills when the recorder stops.
        return paths;
    }
}
