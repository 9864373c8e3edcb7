/*
 * Displays a procedure drawing as a PDF for the ProcedureEntity passed in the launching intent.
 * setLayout reads that entity and shows its matnr and date in the title's right text. initData
 * then adds a BasePdfFragment whose initDownLoad hook runs getPdfSheetListAsyncTASK for the
 * entity. The returned pieces are joined into one string and handed to initPdfFile, with a toast
 * if that fails.
 */
package com.belvodex.hmp_023.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.github.barteksc.pdfviewer.PDFView;
import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.anystask.getPdfSheetListAsyncTASK;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.belvodex.hmp_023.fragment.BasePdfFragment;
import com.belvodex.hmp_023.view.vo.entity.PdfStreamEntity;
import com.belvodex.hmp_023.view.vo.entity.ProcedureEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;

/**
 * 工序图查看详情
 *
 */
public class ProcedurePDFActivity extends AppBaseActivity {

	public final static String PROCEDUREENTITY = "PROCEDUREENTITY";
	private ProcedureEntity procedureEntity;

	private BasePdfFragment pdffragment;

	@Override
	protected void initData(Bundle savedInstanceState) {
		 pdffragment = new BasePdfFragment() {
			
			@Override
			protected void initDownLoad(PDFView pdfView, BasePdfFragment pdfFragment) {
				new getPdfSheetListAsyncTASK<ProcedureEntity>(getActivity(), true, getPdfSheetListAsyncTASK.GetDrawingVornrList) {
					@Override
					protected void OnpostEx(
							BaseInputEntity<ArrayList<PdfStreamEntity>> result) {
						super.OnpostEx(result);
						// Only a non-null result with at least one item is used; otherwise nothing
						// is loaded into the viewer.
						if(result!=null&&result.getResult().size()>0){
							String pdfstreams = "";
							// Joins each item's orblk in list order, so pieces "AB" then "CD" give
							// "ABCD" and the order of the pieces decides the content.
							for(PdfStreamEntity item : result.getResult()){
								pdfstreams+= item.getOrblk();
							}
							if(!TTStringUtil.isNullorEmpty(pdfstreams)){
								try {
									// The content is written under the fixed name myhelipdf1.pdf.
									// A parse or write failure shows a file parse error toast
									// instead of crashing.
									initPdfFile(pdfstreams,"myhelipdf1.pdf");
								} catch (Exception e) {
									e.printStackTrace();
									TTDialogUtil.showMyToast(ProcedurePDFActivity.this, "文件解析错误");
								}
							}
							
						}
					}
				}.execute(procedureEntity);

			}
		};
		
		FragmentTransaction transaction = getSupportFragmentManager()
		.beginTransaction();
		transaction.add(R.id.pdffragment1, pdffragment).commit();
	}

	@Override
	protected void setLayout() {
		setTitleContentView(R.layout.activity_procedure_pdf);
		hideRightButton();
		procedureEntity = (ProcedureEntity) this.getIntent()
				.getSerializableExtra(PROCEDUREENTITY);
		if (procedureEntity != null) {
			setRightText("物料号" + procedureEntity.getMatnr() + "版本日期"
					+ procedureEntity.getDate());
		}

	}

	@Override
	protected void initFindViewById() {

	}

	@Override
	protected void initEvent() {

	}
	
	

}
