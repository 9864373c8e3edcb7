/*
 * Loads notices via GetNotificationList using only the first execute argument, so execute needs at
 * least one string or params[0] throws. The network check and error toasts come from
 * BaseAsyncTask; OnpostEx is empty unless overridden.
 */
package com.belvodex.hmp_023.anystask;

import android.content.Context;

import com.belvodex.hmp_023.okhttpnetwork.ThgCommonService;
import com.belvodex.hmp_023.view.vo.entity.BaseNoticeEntitty;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

import java.util.List;

public class GetNotificationListTask extends BaseAsyncTask<String, List<BaseNoticeEntitty>> {


    public GetNotificationListTask(Context context, Boolean waitLayer) {
        super(context, waitLayer);
    }

    @Override
    protected void OnpostEx(BaseInputEntity<List<BaseNoticeEntitty>> result) {

    }


    @Override
    protected BaseInputEntity<List<BaseNoticeEntitty>> doBack(ThgCommonService commonService, String... params) {
        return commonService.GetNotificationList(params[0]);
    }
}
