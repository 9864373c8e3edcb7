/*
 * Two-tab container for the user's collections, showing a CustomViewPager with two collection
 * fragments under a TabIndicatorView bound to it. All setup runs in initFindViewById: it fills the
 * fragment array, reads the tab titles from the collection_title string array, attaches the pager
 * adapter and links the indicator to the pager. Like the other fragments, it is reached through a
 * single shared instance from getInstance.
 */
package com.belvodex.hmp_023.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.adapter.AppBaseTabPagerAdapter;
import com.belvodex.hmp_023.base.APPBaseFragment;
import com.belvodex.hmp_023.view.CustomViewPager;
import com.rey.material.widget.TabIndicatorView;

/**
 * 我的收藏
 */
public class MyColection extends APPBaseFragment{
	
	private TabIndicatorView tiv_title;
	private CustomViewPager viewPager;
	private AppBaseTabPagerAdapter pagerAdapter;
	/**
	 * Two page slots filled in initFindViewById, where the index order sets the tab order.
	 */
	private Fragment[] fragments = new Fragment[2];
	
	private static volatile MyColection instance;
	
	private MyColection() {}
	 
	public static MyColection getInstance() {
		if (instance == null)
			instance = new MyColection();
		return instance;
	}

	

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_mycolection, null);
	}

	@Override
	protected void initFindViewById(View view) {
		 tiv_title = (TabIndicatorView) view.findViewById(R.id.mycustomertiv);
	    viewPager = (CustomViewPager) view.findViewById(R.id.viewPager_customer);
	    
	    fragments[0] = MyTechnologicalCollectionFragment.getInstance();
	    fragments[1] = MyProcedureCollectionFragment.getInstance();
	    String[] menuName = getResources().getStringArray(R.array.collection_title);
	    
	    // The child fragment manager is used because the pages are nested inside this fragment.
	    pagerAdapter = new AppBaseTabPagerAdapter(fragments, getChildFragmentManager(), menuName);
	    viewPager.setAdapter(pagerAdapter);
	    
	    // The factory builds the tab indicators from the pager and keeps them in step with it.
	    tiv_title.setTabIndicatorFactory(new TabIndicatorView.ViewPagerIndicatorFactory(viewPager));
	    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	    // Opens on the first tab.
	    viewPager.setCurrentItem(0);
	}

	/**
	 * Nothing to load here, because initFindViewById does all the setup.
	 */
	@Override
	public void initData() {
	}
	
	
}
