/*
 * Runs one ThgCommonService call off the main thread and routes its result to the subclass.
 * onPreExecute shows the optional wait layer, doInBackground checks connectivity and then calls
 * doBack, and onPostExecute closes the layer and picks one outcome: a "请检查网络" toast, OnpostEx for
 * a tag of "1", a toast of the result's message for any other tag, or "未查到数据" for a null result.
 */
package com.belvodex.hmp_023.anystask;

import android.content.Context;
import android.os.AsyncTask;

import com.belvodex.hmp_023.okhttpnetwork.ThgCommonService;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.WaitLayer;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTNetWorkUtil;

//泛型：继承AsyncTask 后面的为参数类型。

public abstract class BaseAsyncTask<E, T> extends AsyncTask<E, Void, BaseInputEntity<T>> {
    protected WaitLayer waitLayer = null;
    protected Context context;
    protected ThgCommonService commonService;
/**
 * Set false on the background thread only when there is no connection, and read afterwards in
 * onPostExecute, so that null result can be told apart from a null returned by doBack.
 */
private  boolean  networkAvailable=true;
    /**
     * false 无等待，true,有等待画面
     *
     * @param context
     */
    public BaseAsyncTask(Context context, Boolean waitLayer) {
        this.context = context;
        if (waitLayer) {
            this.waitLayer = new WaitLayer(context, true, false);
        }
        commonService = ThgCommonService.getCommonService(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (waitLayer != null) {
            this.waitLayer.show();
        }
    }



    @Override
    protected BaseInputEntity<T> doInBackground(E... params) {
        if (!TTNetWorkUtil.isNetworkConnected(context)) {
            networkAvailable=false;
            return null;
        } else {
            // doBack gets the shared service and the execute arguments unchanged.
            return this.doBack(commonService, params);
        }
    }

    @Override
    protected void onPostExecute(BaseInputEntity<T> result) {
        super.onPostExecute(result);
        if (waitLayer != null) {
            waitLayer.close();
        }
        if(!networkAvailable){
            TTDialogUtil.showMyToast(context, "请检查网络");
        }else {
            if (result != null) {
                if (result.getTag() != null && result.getTag().equals("1")) {
                    OnpostEx(result);
                } else {
                    TTDialogUtil.showMyToast(context, result.getMessage());
                }
            } else {
                TTDialogUtil.showMyToast(context, "未查到数据");
            }
        }
    }

    protected abstract void OnpostEx(BaseInputEntity<T> result);

    protected abstract BaseInputEntity<T> doBack(ThgCommonService commonService, E... params);

}
