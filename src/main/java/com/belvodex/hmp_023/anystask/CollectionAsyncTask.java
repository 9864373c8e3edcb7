/*
 * Sends the first CollectionEntity passed to execute to SaveDrawingCollection through
 * LBaseAsyncTask, so any non-null reply reaches OnpostEx; OnpostEx is empty, so success has no
 * visible effect beyond closing the wait layer.
 */
package com.belvodex.hmp_023.anystask;

import android.content.Context;

import com.belvodex.hmp_023.okhttpnetwork.CommonService;
import com.belvodex.hmp_023.view.vo.entity.CollectionEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

public class CollectionAsyncTask extends LBaseAsyncTask<CollectionEntity, String> {

    public CollectionAsyncTask(Context context, Boolean waitLayer) {
        super(context, waitLayer);
    }


    @Override
    protected BaseInputEntity<String> doBack(CommonService commonService, CollectionEntity... params) {
        return commonService.SaveDrawingCollection(params[0]);
    }

    @Override
    protected void OnpostEx(BaseInputEntity<String> result) {
    }
}
