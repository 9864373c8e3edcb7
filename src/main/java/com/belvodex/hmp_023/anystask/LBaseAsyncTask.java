/*
 * Runs one CommonService call off the main thread: onPreExecute shows the optional wait layer,
 * doInBackground hands the arguments to doBack, and onPostExecute closes the layer. Unlike
 * BaseAsyncTask, it checks neither the network nor the tag.
 */
package com.belvodex.hmp_023.anystask;

import android.content.Context;
import android.os.AsyncTask;

import com.belvodex.hmp_023.okhttpnetwork.CommonService;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.WaitLayer;
import com.tt.android.util.TTDialogUtil;

//泛型：继承AsyncTask 后面的为参数类型。

public abstract class LBaseAsyncTask<E, T> extends AsyncTask<E, Void,  BaseInputEntity<T>> {
    protected WaitLayer waitLayer = null;
    protected Context context;
    protected CommonService commonService;

    /**
     * false 无等待，true,有等待画面
     *
     * @param context
     */
    public LBaseAsyncTask(Context context, Boolean waitLayer) {
        this.context = context;
        if (waitLayer) {
            this.waitLayer = new WaitLayer(context, true, false);
        }
        // Subclasses receive this CommonService in doBack, not a ThgCommonService.
        commonService = CommonService.getCommonService(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (waitLayer != null) {
            this.waitLayer.show();
        }
    }


    @Override
    protected  BaseInputEntity<T> doInBackground(E... params) {
        return this.doBack(commonService, params);
    }

    @Override
    protected void onPostExecute( BaseInputEntity<T> result) {
        super.onPostExecute(result);
        if (waitLayer != null) {
            waitLayer.close();
        }
        // Any non-null result, whatever its tag or message, goes to OnpostEx, so subclasses must
        // judge the outcome themselves; only null gives the "接口调用失败" toast.
        if (result != null) {
            OnpostEx(result);
        }else {
            TTDialogUtil.showMyToast(context,"接口调用失败");
        }
    }
    protected abstract void OnpostEx( BaseInputEntity<T> result);
    protected abstract  BaseInputEntity<T> doBack(CommonService commonService, E... params);

}
