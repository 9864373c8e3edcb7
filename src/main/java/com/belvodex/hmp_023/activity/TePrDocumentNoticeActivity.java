/*
 * Shows one change notice in a fragment chosen by its type. setLayout reads the BaseNoticeEntitty
 * from the intent and puts its er into the title's right text. initData then adds a
 * TechnologicalDocumentNoticeFragment for type ZHL8 or a ProcedureNoticeFragment for ZHL2 to the
 * home_wecome container. Any other type adds no fragment.
 */
package com.belvodex.hmp_023.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.base.APPBaseFragment;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.belvodex.hmp_023.fragment.ProcedureNoticeFragment;
import com.belvodex.hmp_023.fragment.TechnologicalDocumentNoticeFragment;
import com.belvodex.hmp_023.view.vo.entity.BaseNoticeEntitty;

/**
 * 工艺科通知单主界面
 * 
 */
public class TePrDocumentNoticeActivity extends AppBaseActivity {

	public final static String BASENOTICEENTITTY = "BaseNoticeEntitty";

	private APPBaseFragment fragment;
	BaseNoticeEntitty noticeEntitty;

	@Override
	protected void initData(Bundle savedInstanceState) {
		// noticeEntitty is assigned only in setLayout, so without the intent extra no fragment is
		// added.
		if (noticeEntitty != null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			if ("ZHL8".equals(noticeEntitty.getErType())) {
				// 工艺通知单
				fragment = new TechnologicalDocumentNoticeFragment(
						noticeEntitty) {
					@Override
					protected void initEvent() {
						super.initEvent();

						// Set after the base initEvent, so this false replaces any value that call
						// assigns.
						mIsLazyInitData = false;
					}

					@Override
					public void initData() {
						super.initData();
						// Starts fetching the notice as soon as the base initData has finished.
						StartGetNotice();
					}
				};
				ft.add(R.id.home_wecome, fragment).show(fragment).commit();
			} else if ("ZHL2".equals(noticeEntitty.getErType())) {
				fragment = new ProcedureNoticeFragment(noticeEntitty) {
					@Override
					protected void initEvent() {
						super.initEvent();
						// Same override as in the ZHL8 branch: cleared after the base initEvent so
						// its value wins.
						mIsLazyInitData = false;
					}

					@Override
					public void initData() {
						super.initData();
						StartGetNotice();
					}
				};
				ft.add(R.id.home_wecome, fragment).show(fragment).commit();
			} 
			
		}
	}

	@Override
	protected void setLayout() {
		setv7TitleContentView(R.layout.activity_te_pr_document_notice);
		noticeEntitty = (BaseNoticeEntitty) this.getIntent()
				.getSerializableExtra(BASENOTICEENTITTY);
		if (noticeEntitty != null) {
			setRightText("变更编号：" + noticeEntitty.getEr());
		}
	}

	@Override
	protected void initFindViewById() {

	}

	@Override
	protected void initEvent() {
	}
}
