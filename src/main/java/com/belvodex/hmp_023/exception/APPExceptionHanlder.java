/*
 * Catches uncaught throwables, writes a text report, hands it to an error screen and then ends the
 * process. uncaughtException collects a timestamp, the app label and version name, the device
 * model and OS release, and the stack trace chain into sbs. It wraps that report in an ErrorInfo,
 * logs it, and starts AppErrorActivity with it under the key ErrorInfo. crash then finishes the
 * context if it is an Activity and kills the current process. The Context given to the constructor
 * is used for every resource lookup and for launching the screen.
 */
package com.belvodex.hmp_023.exception;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.activity.AppErrorActivity;
import com.belvodex.hmp_tools.entity.ErrorInfo;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.tt.android.util.TTLogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class APPExceptionHanlder implements Thread.UncaughtExceptionHandler {

    private Context mContext = null;

    /**
     * Formats as year-month-day and hour:minute:second on a 24-hour clock.
     */
    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    StringBuffer sbs = new StringBuffer();
    public APPExceptionHanlder(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A null throwable returns at once, with nothing logged and no process kill.
        if(ex == null){
            return;
        }
        if( ex != null){
            String versioninfo = getVersionInfo();
            String mobileInfo = getMobileInfo();
            String errorinfo = getErrorInfo(ex);
            String time = formatter.format(new Date());
            sbs.append(time).append("\n");
            sbs.append(versioninfo).append("\n");
            sbs.append(mobileInfo).append("\n");
            sbs.append(errorinfo);

            ErrorInfo error = new ErrorInfo();
            error.setType(3);
            error.setAppId(BaseApplication.getInstance().getAppId());
            // The message field holds only the timestamp; the full report goes into the stack
            // trace field.
            error.setMessage(formatter.format(new Date()));
            error.setStackTrace(sbs.toString());

            TTLogUtil.i(error.getMessage());
            TTLogUtil.i(error.getStackTrace());
            Intent intent = new Intent(mContext,AppErrorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ErrorInfo",error);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            // Called after startActivity, so the launch request is issued before the process is
            // ended.
            crash(mContext);
        }
    }
    /**
     * Lets a caller report an exception it caught as if it were uncaught on the current thread,
     * which also ends the process.
     */
    public void uncaughtException(Exception ex) {
        uncaughtException(Thread.currentThread(), ex);
    }
   /**
    * Returns false, leaving the process alive, only when the context is null; otherwise it kills
    * the process of the caller.
    */
   private boolean crash(Context context){
        boolean result = false;
        if(context == null){
            return result;
        }
       if(context instanceof Activity){
           ((Activity) context).finish();
       }
       android.os.Process.killProcess(android.os.Process.myPid());
        result = true;
        return result;
    }
    /**
     * Wraps the app label and version name between two resource strings; if any step throws, the
     * text is replaced by version_info3.
     */
    private String getVersionInfo(){
        StringBuilder sb = new StringBuilder();
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            sb.append(mContext.getString(R.string.version_info1)).append(pi.applicationInfo.loadLabel(pm)).append(mContext.getString(R.string.version_info2));
            sb.append(pi.versionName);

        } catch (Exception ex) {
            ex.printStackTrace();
            // Discards any text appended before the failure, so no half-built line is kept.
            sb.setLength(0);
            sb.append(mContext.getString(R.string.version_info3));
        }
        return sb.toString();
    }
    private String getMobileInfo(){
        StringBuffer sb = new StringBuffer();
        // Model and OS release go between resource strings. The trailing newline, plus the one the
        // caller adds, leaves a blank line in the report.
        sb.append(mContext.getString(R.string.mobile_info1)).append(Build.MODEL).append(mContext.getString(R.string.mobile_info2)).append(Build.VERSION.RELEASE);
        sb.append("\n");
        return sb.toString();
    }
    private String getErrorInfo(Throwable throwable){
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        // Follows getCause until null and prints each cause in the chain as its own trace into the
        // same writer.
        while (cause != null){
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // Closing flushes the PrintWriter so that the StringWriter holds the full text.
        printWriter.close();
        return writer.toString();
    }


}
