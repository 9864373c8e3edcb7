/*
 * Runs one ThgCommonService call in the background, but first makes sure a user factory with a
 * factory code is known. doInBackground calls CheckWerks and only then doBack; without a factory
 * it returns null. onPostExecute closes the wait layer and passes a result tagged "1" to OnpostEx;
 * otherwise it shows "接口调用失败", with the result's message appended when there is a result.
 */
package com.belvodex.hmp_023.anystask;

import android.content.Context;
import android.os.AsyncTask;

import com.belvodex.hmp_023.okhttpnetwork.ThgCommonService;
import com.belvodex.hmp_023.util.GlobleAPP;
import com.belvodex.hmp_023.view.vo.entity.UserFactory;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.WaitLayer;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;

//泛型：继承AsyncTask 后面的为参数类型。

public abstract class FactoryBaseAsyncTask<E, T> extends AsyncTask<E, Void, BaseInputEntity<T>> {
    protected WaitLayer waitLayer = null;
    protected Context context;
    protected ThgCommonService commonService;

    /**
     * false 无等待，true,有等待画面
     *
     * @param context
     */
    public FactoryBaseAsyncTask(Context context, Boolean waitLayer) {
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
        return CheckWerks(commonService) ? doBack(commonService, params) : null;
    }

    /**
     * Returns true at once when GlobleAPP already holds a factory with a non-empty code. Otherwise
     * it calls GetUserFactoryList on this background thread and keeps the first entry: of two
     * factories, the first becomes the global one. An empty list leaves it unchanged, so the final
     * check fails and doBack is skipped.
     */
    private boolean CheckWerks(ThgCommonService commonService) {

        if (GlobleAPP.getInstance().userFactory != null && !TTStringUtil.isNullorEmpty(GlobleAPP.getInstance().userFactory.getFactoryCode())) {
            return true;
        }
        BaseInputEntity<ArrayList<UserFactory>> userfactory = commonService.GetUserFactoryList();
        if (userfactory != null) {
            if (userfactory.getResult().size() > 0) {
                GlobleAPP.getInstance().userFactory = userfactory.getResult().get(0);
            }
        }
        if (GlobleAPP.getInstance().userFactory != null && !TTStringUtil.isNullorEmpty(GlobleAPP.getInstance().userFactory.getFactoryCode())) {
            return true;
        } else return false;
    }

    @Override
    protected void onPostExecute(BaseInputEntity<T> result) {
        super.onPostExecute(result);
        if (waitLayer != null) {
            waitLayer.close();
        }

            // A null here means either that no factory was found or that doBack returned null;
            // both give the same toast.
            if (result != null) {
                if (result.getTag() != null && result.getTag().equals("1")) {
                    OnpostEx(result);
                } else {
                    TTDialogUtil.showMyToast(context, "接口调用失败"+result.getMessage());
                }
            } else {
                TTDialogUtil.showMyToast(context, "接口调用失败");
            }

    }

    protected abstract void OnpostEx(BaseInputEntity<T> result);

    protected abstract BaseInputEntity<T> doBack(ThgCommonService commonService, E... params);

}
