/*
 * Fetches PdfStreamEntity lists through BaseAsyncTask, with the Tag given at construction choosing
 * the service call.
 */
package com.belvodex.hmp_023.anystask;

import android.content.Context;

import com.belvodex.hmp_023.base.AppBaseEntity;
import com.belvodex.hmp_023.okhttpnetwork.ThgCommonService;
import com.belvodex.hmp_023.view.vo.entity.PdfStreamEntity;
import com.belvodex.hmp_023.view.vo.entity.ProcedureEntity;
import com.belvodex.hmp_023.view.vo.entity.TechnologicalEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

import java.util.ArrayList;

public class getPdfSheetListAsyncTASK<E extends AppBaseEntity> extends BaseAsyncTask<E, ArrayList<PdfStreamEntity>> {
    public static final int GetDrawingSheetList = 0;
    public static final int GetDrawingVornrList = 1;
    /**
     * Stays -1 until the constructor sets it; any value other than the two constants makes doBack
     * return null, which BaseAsyncTask reports as "未查到数据" when the network is up.
     */
    private int GetTag = -1;

    public getPdfSheetListAsyncTASK(Context context, Boolean waitLayer,int Tag) {
        super(context, waitLayer);
        GetTag=Tag;
    }

    @Override
    protected void OnpostEx(BaseInputEntity<ArrayList<PdfStreamEntity>> result) {

    }


    @Override
    protected BaseInputEntity<ArrayList<PdfStreamEntity>> doBack(ThgCommonService commonService, E... params) {
        // params[0] must match the tag: a TechnologicalEntity for GetDrawingSheetList or a
        // ProcedureEntity for GetDrawingVornrList, or the cast throws ClassCastException.
        switch (GetTag) {
            case GetDrawingSheetList:
                TechnologicalEntity tel = (TechnologicalEntity) params[0];
                return commonService.GetDrawingSheetList(tel);
                
            case GetDrawingVornrList:
                ProcedureEntity pro = (ProcedureEntity) params[0];
                return commonService.GetDrawingVornrList(pro);
                
            default:
                return null;
        }
    }
}
