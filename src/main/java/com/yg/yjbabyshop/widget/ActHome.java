/*
 * Home screen: it sets four home tab titles and the shared icon selectors on the tab host base
 * activity, then builds the tabs.
 */
package com.yg.yjbabyshop.widget;

import android.os.Bundle;

import com.yg.yjbabyshop.R;

/**
 * 首页
 */
public class ActHome extends ActTabhost {

	private static final String TAG = ActHome.class.getSimpleName();
	public String[] tabTexts = new String[] { "今日关注", "问答百科", "同城团购", "我的宝贝" };
	public int[] tabIcons = new int[] { R.drawable.tab_first_selector,
			R.drawable.tab_second_selector, R.drawable.tab_three_selector,
			R.drawable.tab_four_selector };


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Titles and icons must be set before initTabItems, which reads indexes 0 to 3 of both
		// arrays.
		setTabTitles(tabTexts);
		setTabIcons(tabIcons);
		initTabItems();
	}
	
}
