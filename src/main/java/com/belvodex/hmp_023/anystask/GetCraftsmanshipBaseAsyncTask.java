/*
 * Fetches a list of TechnologicalEntity through GetCraftsmanshipList, passing every execute
 * argument as given, and relies on BaseAsyncTask for the network check and toasts. OnpostEx is
 * empty, so success does nothing here unless a subclass overrides it.
 */
package com.belvodex.hmp_023.anystask;

import android.content.Context;

import com.belvodex.hmp_023.okhttpnetwork.ThgCommonService;
import com.belvodex.hmp_023.view.vo.entity.TechnologicalEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

import java.util.ArrayList;

public class GetCraftsmanshipBaseAsyncTask extends BaseAsyncTask<String, ArrayList<TechnologicalEntity>> {
    public GetCraftsmanshipBaseAsyncTask(Context context, Boolean waitLayer) {
        super(context, waitLayer);
    }

    @Override
    protected void OnpostEx(BaseInputEntity<ArrayList<TechnologicalEntity>> result) {

    }

    @Override
    protected BaseInputEntity<ArrayList<TechnologicalEntity>> doBack(ThgCommonService commonService, String... params) {
        return commonService.GetCraftsmanshipList(params);
    }
}
