/*
 * Saves the first IrregularitiesEntity passed to execute through SaveWarningRecord, using
 * BaseAsyncTask's network check and toasts; OnpostEx is empty.
 */
package com.belvodex.hmp_023.anystask;

import android.content.Context;

import com.belvodex.hmp_023.okhttpnetwork.ThgCommonService;
import com.belvodex.hmp_023.view.vo.entity.IrregularitiesEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

public class SaveWarningRecordAsyncTask extends BaseAsyncTask<IrregularitiesEntity, String> {
    
    
    public SaveWarningRecordAsyncTask(Context context, Boolean waitLayer) {
        // Passes false whatever the caller gives, so this task never shows a wait layer.
        super(context, false);
    }
    
    @Override
    protected void OnpostEx(BaseInputEntity<String> result) {
    
    }


    @Override
    protected BaseInputEntity<String> doBack(ThgCommonService commonService, IrregularitiesEntity... params) {
        return commonService.SaveWarningRecord(params[0]);
    }
    
    @Override
    protected void onPostExecute(BaseInputEntity<String> result) {
        super.onPostExecute(result);
    }
}
