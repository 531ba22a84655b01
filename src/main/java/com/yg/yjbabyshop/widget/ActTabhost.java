/*
 * Tab host activity that builds four tabs, each with an inflated title-and-icon indicator and an
 * intent-launched content activity. onCreate sets up the window and layout, fetches the TabHost
 * and registers a broadcast receiver. A subclass then sets titles and icons and calls
 * initTabItems. The receiver switches the visible tab or closes the activity when the matching
 * broadcast arrives, and is unregistered in onDestroy.
 */
package com.yg.yjbabyshop.widget;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.yg.yjbabyshop.R;

public class ActTabhost extends TabActivity {
	private static final String TAG = ActTabhost.class.getSimpleName();
	/**
	 * Null until onCreate runs; changeTab checks for that.
	 */
	public TabHost mTabHost;

	Window window;
	/**
	 * Defaults used when a subclass does not call the setters; each array needs at least four
	 * entries for initTabItems.
	 */
	public String[] tabTexts = new String[] { "首页", "问答", "同城", "我的" };
	public int[] tabIcons = new int[] { R.drawable.tab_first_selector,
			R.drawable.tab_second_selector, R.drawable.tab_three_selector,
			R.drawable.tab_four_selector };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		window = getWindow();
		WindowManager.LayoutParams localLayoutParams = window
				.getAttributes();
		// Low-profile mode dims the system bars rather than hiding them.
		localLayoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
		window.setAttributes(localLayoutParams);
		// 4.4 修改状态栏颜色
		setContentView(R.layout.tabhost_main);
		// FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices skip it.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} 

		mTabHost = getTabHost();
		mTabHost.setCurrentTab(0);
		registerTABReceiver();
	}

	/**
	 * 设置Tab标题
	 */
	public void setTabTitles(String[] str) {
		// Stores the array reference as given; it is read only when initTabItems runs.
		this.tabTexts = str;
	}

	/**
	 * 设置Tab图标
	 */
	public void setTabIcons(int[] str) {
		this.tabIcons = str;
	}

	/**
	 * 创建tabitem
	 * 
	 */
	public void initTabItems() {

		// Each tab's content intent carries the action "<package name>" plus a suffix, for example
		// "<package>.action_one" for tab 0, so the activity started in the tab is whichever one
		// declares that action.
		Intent intentOne = new Intent(getPackageName() + ".action_one");
		createTab(tabTexts[0], tabIcons[0], intentOne);

		Intent intentThere = new Intent(getPackageName() + ".action_two");
		createTab(tabTexts[1], tabIcons[1], intentThere);

		Intent intentTwo = new Intent(getPackageName() + ".action_three");
		createTab(tabTexts[2], tabIcons[2], intentTwo);

		Intent intentFour = new Intent(getPackageName() + ".action_four");
		createTab(tabTexts[3], tabIcons[3], intentFour);
	}

	/**
	 * 添加tab
	 * 
	 * @param text
	 * @param imgIcon
	 * @param intent
	 */
	private void createTab(String text, int imgIcon, Intent intent) {
		// The title doubles as the tab tag, so two tabs with equal titles would share a tag.
		mTabHost.addTab(mTabHost
				.newTabSpec(text)
				.setIndicator(createTabView(text, imgIcon))
				.setContent(intent));
	}

	/**
	 * 设置tabitem item
	 * 
	 * @param text
	 * @param imgId
	 * @return
	 */
	private View createTabView(String text, int imgId) {
		// Inflated with no parent; the TabHost attaches the view as the indicator.
		View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
		TextView tv = (TextView) view.findViewById(R.id.tab_title_tv);
		tv.setText(text);
		ImageView imgview = (ImageView) view
				.findViewById(R.id.tab_title_imgView);
		imgview.setImageResource(imgId);
		return view;
	}

	/**
	 * 动态切换tab
	 * 
	 * @param index
	 * 
	 */
	public void changeTab(int index) {
		if (mTabHost != null) {
			// The index is passed straight to the TabHost, so an out-of-range value is not checked
			// here.
			mTabHost.setCurrentTab(index);
		}

	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; the receiver is registered only there.
		unregisterReceiver(changeTabReceiver);
		super.onDestroy();
	}

	/***
	 * 注册广播监听
	 */
	private void registerTABReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(TAB_BROADCAST_ACTION);
		intentFilter.addAction(TAB_BROADCAST_FINISH);
		registerReceiver(changeTabReceiver, intentFilter);
	}

	/***
	 * 广播消息接收
	 */
	private BroadcastReceiver changeTabReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (TAB_BROADCAST_ACTION.equals(action)) {
				// A broadcast without the index extra falls back to 3, the fourth tab.
				int tab_index = intent.getIntExtra(TAB_BROADCAST_TABKEY, 3);
				changeTab(tab_index);
			}
			if (TAB_BROADCAST_FINISH.equals(action)) {
				// A finish broadcast closes this activity, along with the tab host that holds the
				// embedded tab activities.
				finish();
			}

		}
	};
	
	
		   /**
		    * Action strings the receiver filters on; the tab index travels in the extra keyed by
		    * TAB_BROADCAST_TABKEY.
		    */
		   private final static String TAB_BROADCAST_ACTION = "tab_broadcast_action";
		    private final static String TAB_BROADCAST_FINISH = "tab_broadcast_finish";
		    private final static String TAB_BROADCAST_TABKEY = "tab_broadcast_tabkey";
		    private void switchTab(int tabID) {
		        Intent intent = new Intent(TAB_BROADCAST_ACTION);
		        intent.putExtra(TAB_BROADCAST_TABKEY, tabID);
		        sendBroadcast(intent);
		    }
}
