/*
 * Fetches the user's factory list through BaseAsyncTask; the execute arguments are ignored.
 */
package com.belvodex.hmp_023.anystask;

import android.content.Context;

import com.belvodex.hmp_023.okhttpnetwork.ThgCommonService;
import com.belvodex.hmp_023.util.GlobleAPP;
import com.belvodex.hmp_023.view.vo.entity.UserFactory;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

import java.util.ArrayList;

public class GetUserFactoryListAsyncTask extends BaseAsyncTask<String, ArrayList<UserFactory>> {


    public GetUserFactoryListAsyncTask(Context context, Boolean waitLayer) {
        super(context, waitLayer);
    }

    @Override
    protected void OnpostEx(BaseInputEntity<ArrayList<UserFactory>> result) {
        // Writes the first factory into the static GlobleAPP.userFactory, the same field
        // FactoryBaseAsyncTask checks before its calls; an empty list leaves any earlier value in
        // place.
        if(result.getResult().size()>0) GlobleAPP.userFactory=result.getResult().get(0);
    }

    @Override
    protected BaseInputEntity<ArrayList<UserFactory>> doBack(ThgCommonService commonService, String... params) {
        return commonService.GetUserFactoryList();
    }


}
