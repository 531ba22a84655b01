/*
 * Shows three coupon lists as swipeable pages under a three-button tab bar with a sliding
 * underline. Each page is a MyCouponsFragment built up front with 1, 2 or 3 and held in
 * fragmentList, which the pager adapter serves. The radio group and the pager each drive the
 * other, so tapping a tab turns the page and swiping checks the matching tab. onPageScrolled moves
 * the underline along with the swipe.
 */
package com.yg.yjbabyshop.activity.mine;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 我的优惠券
 */
public class MyCouponsActivity extends FragmentActivity {
	@ViewInject(click = "btnOnClick", id = R.id.title_bar_name)
	TextView title_bar_name;
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(id = R.id.my_coupons_navigation_bar_group)
	RadioGroup my_coupons_navigation_bar_group;
	@ViewInject(id = R.id.my_coupons_viewpager)
	ViewPager my_coupons_viewpager;
	@ViewInject(id = R.id.my_coupons_navigation_bar_line)
	ImageView my_coupons_navigation_bar_line;
	@ViewInject(id = R.id.my_coupons_navigation_bar_radiobutton_one)
	RadioButton my_coupons_navigation_bar_radiobutton_one;
	@ViewInject(id = R.id.my_coupons_navigation_bar_radiobutton_two)
	RadioButton my_coupons_navigation_bar_radiobutton_two;
	@ViewInject(id = R.id.my_coupons_navigation_bar_radiobutton_three)
	RadioButton my_coupons_navigation_bar_radiobutton_three;

	List<Fragment> fragmentList;
	MyCouponsFragment myCouponsFragmentOne;
	MyCouponsFragment myCouponsFragmentTwo;
	MyCouponsFragment myCouponsFragmentThree;
	
	private int screenWidth; // 屏幕的宽度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupons);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		// initView runs before the page listener is attached, so screenWidth is already measured
		// when onPageScrolled uses it.
		LoadViewPagerView();
		initView();
		setPagerChangeLister();
	}

	private void LoadViewPagerView() {
		fragmentList = new ArrayList<Fragment>();
		myCouponsFragmentOne = new MyCouponsFragment(1);
		myCouponsFragmentTwo = new MyCouponsFragment(2);
		myCouponsFragmentThree = new MyCouponsFragment(3);
		fragmentList.add(myCouponsFragmentOne);
		fragmentList.add(myCouponsFragmentTwo);
		fragmentList.add(myCouponsFragmentThree);
		my_coupons_viewpager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
	}

	private void initView() {
		// This activity extends FragmentActivity rather than BaseActivity, so the title is written
		// straight to the injected view.
		title_bar_name.setText("优惠券");
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) my_coupons_navigation_bar_line.getLayoutParams();
		// The underline spans one tab, a third of the screen width: 360 px on a 1080 px wide
		// screen.
		lp.width = screenWidth / 3;
		my_coupons_navigation_bar_line.setLayoutParams(lp);
		// On API 19 and later the status bar is made translucent, and the soild_title view, if the
		// layout has one, is shown.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		if (Build.VERSION.SDK_INT >= 19) {
			View soild_title = findViewById(R.id.soild_title);
			if (soild_title != null) {
				soild_title.setVisibility(View.VISIBLE);
			}
		}
		my_coupons_navigation_bar_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.my_coupons_navigation_bar_radiobutton_one:
					my_coupons_viewpager.setCurrentItem(0);
					break;
				case R.id.my_coupons_navigation_bar_radiobutton_two:
					my_coupons_viewpager.setCurrentItem(1);
					break;
				case R.id.my_coupons_navigation_bar_radiobutton_three:
					my_coupons_viewpager.setCurrentItem(2);
					break;
				default:
					break;
				}
			}
		});
	}

	// 改变标题
	private void setPagerChangeLister() {
		my_coupons_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the tab bar in step with swipes. Checking a button also fires the radio
				// group listener, which asks for the page already shown.
				switch (position) {
				case 0:
					my_coupons_navigation_bar_radiobutton_one.setChecked(true);
					break;
				case 1:
					my_coupons_navigation_bar_radiobutton_two.setChecked(true);
					break;
				case 2:
					my_coupons_navigation_bar_radiobutton_three.setChecked(true);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float ratio, int positionOffsetPixels) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) my_coupons_navigation_bar_line.getLayoutParams();
				// Offsets the underline by the fractional page position times one tab width. With
				// screenWidth 1080, position 1 and ratio 0.5, it sits 1.5 × 360 = 540 px from the
				// left.
				lp.leftMargin = (int) ((position + ratio) * screenWidth / 3);
				my_coupons_navigation_bar_line.setLayoutParams(lp);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Serves the fragments already built in fragmentList. getItem returns the stored instance for
	 * each position instead of creating a new one, and the count follows the list size, three
	 * here.
	 */
	class myPagerAdapter extends FragmentStatePagerAdapter {

		public myPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}
}
